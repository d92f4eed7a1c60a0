/*
 * Checks the industry record screen InduRecordDetailsActivity with records written straight into
 * the local database, with no search involved. openRecord inserts a type 2 MapDataEntity for the
 * current user, reads back its id as the last of that user's records, links the given companies to
 * it and opens the screen with that id. Export writes an .xlsx file, read back here with Apache
 * POI, and starts ExcelData_InduActivity to preview it. The other tests cover handing numbers back
 * for group SMS, an empty selection and the member-only gate.
 */
package com.zalvivex.tankeapp.industry;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.BuyMemberActivity;
import com.zalvivex.tankeapp.activity.ExcelData_InduActivity;
import com.zalvivex.tankeapp.activity.InduRecordDetailsActivity;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;

import prefs.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A saved industry record (type 2) as the records tab opens it, and its Excel export. */
@RunWith(RobolectricTestRunner.class)
public class RecordExportTest {

    /**
     * The server is set up for MEMBER; exportIsForMembersOnly signs in a new phone instead.
     */
    @Rule
    public final Server server = new Server(MEMBER);

    private static MapInfoEntity company(String name, String phone, String boss) {
        // Only name, phone and the boss argument vary between companies; a phone may hold several
        // numbers joined by commas, as the second default company's does.
        return new MapInfoEntity(null, 7L, null, "批发零售", "有限责任公司", phone, name, "北京市东城区示例路1号", "", "110101",
                "100万", boss, "2020-01-02", "010-6500", "", "存续", "", 2, 0, 0,
                false, false, false, false, false, false, false);
    }

    /** Saves a record of two companies as an industry search does and opens it from the records tab. */
    private InduRecordDetailsActivity openRecord() {
        // The second company carries two numbers, which the export tests count as separate rows.
        return openRecord(company("示例建材有限公司", "13900001234", "张三"), company("示例五金商行", "13900005678,13900009999", "李四"));
    }

    private InduRecordDetailsActivity openRecord(MapInfoEntity... companies) {
        MapDataDaoUtil records = new MapDataDaoUtil(RuntimeEnvironment.getApplication());
        records.insertMapData(new MapDataEntity("建材", null, userId(), "2024-06-01 10:00:00", "北京市-北京市-东城区", 2,
                "工商客源", "工商客源", "0", "0", "0"));
        // The new id is read back as the last of the user's records, so this depends on
        // queryAllMapDataEntity listing them in insertion order.
        List<MapDataEntity> all = records.queryAllMapDataEntity(userId());
        long id = all.get(all.size() - 1).getId();
        List<MapInfoEntity> rows = Arrays.asList(companies);
        for (MapInfoEntity row : rows) {
            // setmId links each company to the new record before the batch insert; without it the
            // screen would not find them under that id.
            row.setmId(id);
        }
        new MapInfoDaoUtil(RuntimeEnvironment.getApplication()).insertMultiMapInfoEntity(rows);
        // The screen gets only the id and loads the record and its companies itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InduRecordDetailsActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(InduRecordDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void exportWritesTheCheckedCompaniesToAnExcelFileAndPreviewsIt() throws Exception {
        becomeMember(MEMBER);
        InduRecordDetailsActivity record = openRecord();
        RecyclerView list = record.findViewById(R.id.recycler_view2);
        // Each company is one item, even the one with two numbers.
        assertEquals(2, list.getAdapter().getItemCount());

        // The record opens with every shown company checked.
        assertEquals("2个", text(record, R.id.tv_count));
        // Export works on the checked companies; here both are checked, so both go to the file.
        record.findViewById(R.id.tv_export_form).performClick();
        // The preview starts only after export, so once it has started the file is on disk to
        // read.
        await(() -> startedOne(record, ExcelData_InduActivity.class) != null);

        Intent preview = startedOne(record, ExcelData_InduActivity.class);
        File file = new File(preview.getStringExtra("file"));
        // The file name is the record title 建材 and a space, ending in .xlsx.
        assertTrue(file.getName().startsWith("建材 ") && file.getName().endsWith(".xlsx"));
        try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = workbook.getSheetAt(0);
            // The header and one row per number: the second company has two.
            assertEquals(3, sheet.getLastRowNum());
            // getLastRowNum counts from 0, so 3 means four rows: the header, the first company,
            // then the second company's 13900005678 and 13900009999.
            assertEquals("*号码", sheet.getRow(0).getCell(0).getStringCellValue());
            // Column 0 holds the number and column 1 the company name, so row 3 is the second
            // company's second number.
            assertEquals("13900005678", sheet.getRow(2).getCell(0).getStringCellValue());
            assertEquals("示例五金商行", sheet.getRow(3).getCell(1).getStringCellValue());
        }

        ExcelData_InduActivity table = Robolectric.buildActivity(ExcelData_InduActivity.class, preview).setup().get();
        ListView rows = table.findViewById(R.id.lv_listView);
        // The preview shows the same four rows as the sheet, header included.
        assertEquals(4, rows.getAdapter().getCount());
        // Position 3 is the last row, the second company's second number.
        TextView phone = rows.getAdapter().getView(3, null, rows).findViewById(R.id.tv_textview1);
        assertEquals("13900009999", phone.getText().toString());
    }

    @Test
    public void aCompanyWithoutLegalPersonPreviewsAndAPreviewOpenedAgainKeepsOneHeader() throws Exception {
        becomeMember(MEMBER);
        // One company with a null boss, the case under test.
        InduRecordDetailsActivity record = openRecord(company("示例建材有限公司", "13900001234", null));
        record.findViewById(R.id.tv_export_form).performClick();
        await(() -> startedOne(record, ExcelData_InduActivity.class) != null);
        Intent preview = startedOne(record, ExcelData_InduActivity.class);
        // The same Intent builds the preview twice; each time there must be one header and one
        // data row, with no header added again.
        for (int i = 0; i < 2; i++) {
            ExcelData_InduActivity table = Robolectric.buildActivity(ExcelData_InduActivity.class, preview).setup().get();
            ListView rows = table.findViewById(R.id.lv_listView);
            assertEquals(2, rows.getAdapter().getCount());
            // The missing legal person shows as empty text in the data row's tv_textview4.
            assertEquals("", text(row(rows, 1), R.id.tv_textview4));
        }
    }

    @Test
    public void openedForGroupSmsItHandsTheMobileNumbersBack() throws Exception {
        becomeMember(MEMBER);
        // Copies the record screen's own Intent, id included, and adds TYPE 短信群发 so the screen
        // opens as a number picker.
        Intent forSms = new Intent(openRecord().getIntent()).putExtra("TYPE", "短信群发");
        InduRecordDetailsActivity picker = Robolectric.buildActivity(InduRecordDetailsActivity.class, forSms).setup().get();
        // In this mode the screen finishes by itself during setup.
        assertTrue(picker.isFinishing());
        // The numbers come back through PreferenceStore under the 短信群发 key, one entry per company;
        // a phone with two numbers stays one comma-joined string.
        assertEquals(Arrays.asList("13900001234", "13900005678,13900009999"), PreferenceStore.get("短信群发"));
    }

    @Test
    public void exportWithNothingCheckedOnlyPrompts() throws Exception {
        becomeMember(MEMBER);
        InduRecordDetailsActivity record = openRecord();
        // Select-all on a fully checked list unchecks every row.
        record.findViewById(R.id.ll_selectall).performClick();
        // 0个 confirms nothing is checked before either export button is tried.
        assertEquals("0个", text(record, R.id.tv_count));
        record.findViewById(R.id.tv_export_form).performClick();
        // The two buttons prompt differently: tv_export_form asks for objects and ll_export asks
        // for contacts.
        await(() -> "请选择要导出的对象".equals(ShadowToast.getTextOfLatestToast()));
        record.findViewById(R.id.ll_export).performClick();
        await(() -> "请选择要导出的联系人".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(record).peekNextStartedActivity());
    }

    @Test
    public void exportIsForMembersOnly() throws Exception {
        // Signing in a new phone replaces the MEMBER account the rule set up.
        signIn(newPhone());
        InduRecordDetailsActivity record = openRecord();
        record.findViewById(R.id.tv_export_form).performClick();
        // A non-member tapping the export form is sent to BuyMemberActivity.
        assertTrue(startedOne(record, BuyMemberActivity.class) != null);
        // Clearing the queued start lets the next check see only what ll_export starts.
        shadowOf(record).clearNextStartedActivities();
        record.findViewById(R.id.ll_export).performClick();
        assertTrue(startedOne(record, BuyMemberActivity.class) != null);
    }
}
