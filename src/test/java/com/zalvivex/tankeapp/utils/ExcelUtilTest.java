/*
 * Writes MapInfoEntity rows through ExcelUtil into a temporary folder, once as .xlsx and once as
 * .xls, then reopens each file with the matching POI workbook class. The tests pin down how a
 * comma-separated phone field is handled by the two export paths: split into rows in one, kept
 * whole in the other.
 */
package com.zalvivex.tankeapp.utils;

import static org.junit.Assert.assertEquals;

import com.zalvivex.tankeapp.dao.MapInfoEntity;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.FileInputStream;
import java.util.Arrays;

/** Exports rows through ExcelUtil, the way the record screens do, and reads the file back with POI. */
public class ExcelUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static MapInfoEntity entity(String phone, String name, String addr) {
        MapInfoEntity e = new MapInfoEntity();
        e.setPhone(phone);
        e.setEntName(name);
        e.setRegAddr(addr);
        return e;
    }

    /**
     * A missing row or cell makes getRow or getCell return null and the test fail, so absent cells
     * are never read as empty.
     */
    private static String cell(Sheet sheet, int row, int col) {
        return sheet.getRow(row).getCell(col).getStringCellValue();
    }

    @Test
    public void exportWritesHeaderAndOneRowPerNumberToXlsx() throws Exception {
        // The file name holds a space and Chinese characters, so such paths are covered too.
        String path = tmp.getRoot() + "/记录 2024-01-01.xlsx";
        ExcelUtil.initExcelFile(path, new String[]{"*号码", "公司", "地址"});
        ExcelUtil.writeEntitiesToExcel(Arrays.asList(entity("13800000001,13800000002", "甲公司", "北京"),
                entity("13900000003", "乙公司", null)), path, true);

        try (Workbook wb = new XSSFWorkbook(new FileInputStream(path))) {
            Sheet sheet = wb.getSheetAt(0);
            // getLastRowNum is zero-based: 3 means the header plus three rows, because the first
            // entity's two numbers fill rows 1 and 2, and row 2 still carries its company and
            // address.
            assertEquals(3, sheet.getLastRowNum());
            assertEquals("*号码", cell(sheet, 0, 0));
            assertEquals("13800000001", cell(sheet, 1, 0));
            assertEquals("13800000002", cell(sheet, 2, 0));
            assertEquals("甲公司", cell(sheet, 2, 1));
            assertEquals("北京", cell(sheet, 2, 2));
            assertEquals("乙公司", cell(sheet, 3, 1));
            // The null address comes back as an empty string cell.
            assertEquals("", cell(sheet, 3, 2));
        }
    }

    @Test
    public void exportToXlsKeepsSheetNameAndColumns() throws Exception {
        String path = tmp.getRoot() + "/collect.xls";
        ExcelUtil.initExcel(path, "demoSheetName", new String[]{"名称", "联系方式"});
        ExcelUtil.writeObjListToExcel(Arrays.asList(entity("13800000001,13800000002", "丙店", "")), path, false, null);

        try (Workbook wb = new HSSFWorkbook(new FileInputStream(path))) {
            Sheet sheet = wb.getSheet("demoSheetName");
            // Here the last row is 1: the same two-number field stays one row, with both numbers
            // in one cell, and the name comes first.
            assertEquals(1, sheet.getLastRowNum());
            assertEquals("丙店", cell(sheet, 1, 0));
            assertEquals("13800000001,13800000002", cell(sheet, 1, 1));
        }
    }
}
