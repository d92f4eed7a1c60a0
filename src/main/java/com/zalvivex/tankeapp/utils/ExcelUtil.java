package com.zalvivex.tankeapp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.zalvivex.tankeapp.dao.MapInfoEntity;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 导出Excel：先用表头建好文件（initExcelFile / initExcel），再把选中的记录逐行追加进去
 * （writeEntitiesToExcel / writeObjListToExcel）。文件名以 .xlsx 结尾时写 Excel 2007 格式，
 * 其余（.xls）写 Excel 97-2003 格式。每一列按表头文字取记录的字段。
 */
public final class ExcelUtil {

    private static final String TAG = "ExcelUtil";

    private ExcelUtil() {
    }

    /** 新建只有表头一行的表格文件，工作表用默认名称。 */
    public static void initExcelFile(String filePath, String[] colName) {
        initExcel(filePath, null, colName);
    }

    /** 新建表格文件：名为 sheetName 的工作表，第一行是表头 colName。 */
    public static void initExcel(String filePath, String sheetName, String[] colName) {
        try (Workbook workbook = filePath.toLowerCase().endsWith(".xlsx") ? new XSSFWorkbook() : new HSSFWorkbook()) {
            Sheet sheet = sheetName == null ? workbook.createSheet() : workbook.createSheet(sheetName);
            Row header = sheet.createRow(0);
            for (int i = 0; i < colName.length; i++) {
                header.createCell(i).setCellValue(colName[i]);
            }
            save(workbook, filePath);
        } catch (IOException e) {
            Log.e(TAG, "initExcel " + filePath, e);
        }
    }

    /**
     * 把记录接在已有表格的最后一行后面。splitPhones 为 true 时，号码里用逗号隔开的几个号码各占一行，
     * 其余各列相同。
     */
    public static void writeEntitiesToExcel(List<MapInfoEntity> list, String filePath, Boolean splitPhones) {
        writeEntities(list, filePath, splitPhones);
    }

    private static boolean writeEntities(List<MapInfoEntity> list, String filePath, Boolean splitPhones) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        try (Workbook workbook = open(filePath)) {
            Sheet sheet = workbook.getSheetAt(0);
            Row header = sheet.getRow(0);
            int rowIndex = sheet.getLastRowNum() + 1;
            for (MapInfoEntity entity : list) {
                for (String phone : phonesOf(entity, Boolean.TRUE.equals(splitPhones))) {
                    Row row = sheet.createRow(rowIndex++);
                    for (int i = 0; i < header.getLastCellNum(); i++) {
                        String value = valueOf(entity, header.getCell(i).getStringCellValue(), phone);
                        row.createCell(i).setCellValue(value == null ? "" : value);
                    }
                }
            }
            save(workbook, filePath);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "writeEntitiesToExcel " + filePath, e);
            return false;
        }
    }

    /** 同 writeEntitiesToExcel，写完后提示导出成功。 */
    public static void writeObjListToExcel(List<MapInfoEntity> list, String filePath, boolean splitPhones, Context c) {
        boolean written = writeEntities(list, filePath, splitPhones);
        if (written && c != null && new File(filePath).exists()) {
            final Context context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "导出Excel成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private static List<String> phonesOf(MapInfoEntity entity, boolean split) {
        List<String> phones = new ArrayList<>();
        String phone = entity.getPhone();
        if (split && phone != null && phone.contains(",")) {
            for (String one : phone.split(",")) {
                phones.add(one.trim());
            }
        } else {
            phones.add(phone);
        }
        return phones;
    }

    /** 表头文字对应的字段。 */
    private static String valueOf(MapInfoEntity entity, String column, String phone) {
        switch (column.trim()) {
            case "*号码":
            case "号码":
            case "联系方式":
                return phone;
            case "公司":
            case "名称":
                return entity.getEntName();
            case "座机号码":
                return entity.getTelephone();
            case "地址":
                return entity.getRegAddr();
            case "法定代表人":
                return entity.getLegalPerson();
            case "注册时间":
                return entity.getStartDate();
            case "注册资本":
                return entity.getRegCapital();
            default:
                return "";
        }
    }

    private static Workbook open(String filePath) throws IOException {
        try (InputStream in = new FileInputStream(filePath)) {
            return filePath.toLowerCase().endsWith(".xlsx") ? new XSSFWorkbook(in) : new HSSFWorkbook(in);
        }
    }

    private static void save(Workbook workbook, String filePath) throws IOException {
        try (OutputStream out = new FileOutputStream(filePath)) {
            workbook.write(out);
        }
    }
}
