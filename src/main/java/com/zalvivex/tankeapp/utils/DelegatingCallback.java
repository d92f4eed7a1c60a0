package com.zalvivex.tankeapp.utils;

import java.io.OutputStream;

import org.apache.poi.common.usermodel.PictureType;
import org.apache.poi.poifs.crypt.dsig.SignatureLine;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.xssf.streaming.DeferredSXSSFSheet;
import org.apache.poi.xssf.streaming.DeferredSXSSFWorkbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFPivotTable;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFSignatureLine;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheetSource;

/**
 * Adapter for several callback interfaces around one target. Each method casts target to the type
 * it needs, so an instance works only through the interface that matches what it was built with.
 * Any other call throws ClassCastException.
 */
public final class DelegatingCallback
implements RetryQueue.Dispatcher,
SignatureLine.AddPictureData,
m0.c_2,
eb.c_2.b_2,
SXSSFWorkbook.ISheetInjector,
XSSFPivotTable.PivotTableReferenceConfigurator {
    public final Object target;

    public DelegatingCallback(Object object) {
        this.target = object;
    }

    @Override
    public void a(int n, long l2, long l3) {
        // Only the first argument is used, and the two longs are ignored. For example, 42 is shown
        // as "42%" and also passed as the progress value 42.
        b7.c_2 progressHolder = (b7.c_2)this.target;
        progressHolder.g.setText(n + "%");
        progressHolder.k.setProgress(n);
    }

    @Override
    public String addPictureData(byte[] byArray, PictureType pictureType) {
        return XWPFSignatureLine.a((XWPFParagraph)this.target, byArray, pictureType);
    }

    @Override
    public void configureReference(CTWorksheetSource cTWorksheetSource) {
        XSSFSheet.a((Name)this.target, cTWorksheetSource);
    }

    @Override
    public void writeSheetData(OutputStream outputStream) {
        DeferredSXSSFWorkbook.b((DeferredSXSSFSheet)this.target, outputStream);
    }
}
