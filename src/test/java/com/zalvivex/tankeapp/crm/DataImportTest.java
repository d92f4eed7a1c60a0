/*
 * Tests for the 数据导入 screen and the PC upload page behind its copied link. `open()` starts
 * DataImportActivity with the page's base address as its "link" extra, `sheet()` builds an .xlsx
 * in memory from string rows, and `upload()` posts it as a multipart form to a link carrying
 * `?userId=`. The tests make the user a member or only sign them in, then follow the flow from the
 * copied link through the upload to a reopened screen, and check export, clearing and both refusal
 * messages. In every sheet with data rows the first row is a header, and it is not counted among
 * the imported rows.
 */
package com.zalvivex.tankeapp.crm;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.DataImportActivity;
import com.zalvivex.tankeapp.activity.ExcelDataActivity;
import com.zalvivex.tankeapp.activity.OpenChatGuideActivity;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.MessageDialog;
import app.dialog.TipDialog2;
import app.network.HttpClientProvider;
import dialog.ActionSheetDialog;
import dialog.PopupWindowList;

/** 数据导入: the link the screen copies opens the PC upload page; a sheet posted there fills the screen's list. */
@RunWith(RobolectricTestRunner.class)
public class DataImportTest {

    /**
     * Unlike the data bank tests, this Server is built with no phone number; each test signs in or
     * becomes a member itself.
     */
    @Rule
    public final Server server = new Server();

    /** The screen as the home tool "数据导入" opens it, with the upload page's address as its link. */
    private static DataImportActivity open() {
        // The copied link is expected to start with this base plus "?userId=".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataImportActivity.class)
                .putExtra("navigationItemtitle", "数据导入").putExtra("mark_name", "数据导入")
                .putExtra("link", "https://server.example/web-import/");
        return Robolectric.buildActivity(DataImportActivity.class, intent).setup().get();
    }

    /**
     * Each String[] becomes one row, with index r giving row r and index c giving cell c, and
     * every cell is stored as a string; rows may differ in length. For example,
     * sheet({"a","b"},{"c"}) gives A1=a, B1=b, A2=c, and no rows give one empty sheet.
     */
    private static byte[] sheet(String[]... rows) throws Exception {
        try (XSSFWorkbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            Sheet sheet = workbook.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            // The bytes are taken after write and before the try closes the workbook and the
            // stream.
            workbook.write(out);
            return out.toByteArray();
        }
    }

    /** Uploads the sheet as a PC browser does: a multipart form with the file. */
    private static JSONObject upload(String link, byte[] sheet) throws Exception {
        // The filename is always 客户.xlsx with the spreadsheet MIME type whatever bytes are passed,
        // so a non-sheet body is refused on its content, not on its name.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "客户.xlsx", RequestBody.create(
                        MediaType.parse("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"), sheet))
                .build();
        Request request = new Request.Builder().url(link).post(body).build();
        // The status code is not checked; any reply is parsed as a JSON object, and a body that is
        // not JSON throws JSONException.
        try (Response response = HttpClientProvider.getClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    @Test
    public void anExcelSheetImportsIntoTheList() throws Exception {
        // Membership is needed here; the non-member test below only signs in and meets the
        // membership dialog instead.
        becomeMember("13800000001");
        DataImportActivity screen = open();
        ListView rows = screen.findViewById(R.id.lv_listView);
        // 导入 is the label tv_import shows while the list is empty, as the clearing test also
        // relies on.
        await(() -> "导入".equals(((TextView) screen.findViewById(R.id.tv_import)).getText().toString()));

        // an empty list: 导入 offers the PC upload link and copies it
        screen.findViewById(R.id.tv_import).performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).okText.performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith("https://server.example/web-import/?userId="));

        // A header row plus two data rows; the reply counts 2, so the header is not imported.
        JSONObject reply = upload(link, sheet(new String[]{"*号码", "公司", "地址"},
                new String[]{"13933330001", "甲贸易公司", "-"}, new String[]{"13933330002", "乙科技公司", "-"}));
        assertEquals("成功导入2条", reply.getString("message"));

        // A second screen is opened because the first loaded its list before the upload.
        DataImportActivity again = open();
        ListView imported = again.findViewById(R.id.lv_listView);
        await(() -> imported.getAdapter().getCount() == 2);
        // Row 0 is the first data row, showing 名称： followed by its 公司 cell; tv_count shows the
        // total in full-width brackets.
        assertEquals("名称：甲贸易公司", ((TextView) imported.getAdapter().getView(0, null, imported).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("（2）", ((TextView) again.findViewById(R.id.tv_count)).getText().toString());

        // the imported rows (all selected after a load) export to a sheet that ExcelDataActivity shows
        again.findViewById(R.id.ll_export_form).performClick();
        // The export starts its activity later, so the test waits for it before taking it with
        // `next`.
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        ExcelDataActivity table = next(again, ExcelDataActivity.class);
        ListView cells = table.findViewById(R.id.lv_listView);
        assertEquals(3, cells.getAdapter().getCount());   // the header row and the two contacts
        // Row 2, column 1 holds the second contact's number, after the header and the first
        // contact.
        assertEquals("13933330002", ((TextView) cells.getAdapter().getView(2, null, cells).findViewById(R.id.tv_textview1)).getText().toString());
    }

    /** The screen of the member after two rows were imported through the upload page. */
    private static DataImportActivity openWithTwoImported() throws Exception {
        // appuser_id from the membership reply becomes the userId of the upload link.
        JSONObject me = becomeMember(MEMBER);
        // Posts to the page directly, skipping the copy dialog, with a link of the form the screen
        // copies.
        upload("https://server.example/web-import/?userId=" + me.getString("appuser_id"), sheet(new String[]{"*号码", "公司", "地址"},
                new String[]{"13933330004", "丁贸易公司", "-"}, new String[]{"13933330005", "戊科技公司", "-"}));
        DataImportActivity screen = open();
        ListView rows = screen.findViewById(R.id.lv_listView);
        // Returns only once both rows are listed, so callers can act on them at once.
        await(() -> rows.getAdapter().getCount() == 2);
        return screen;
    }

    @Test
    public void eachExportToTheAddressBookCountsTheChosenRowsOnce() throws Exception {
        // Both contacts permissions are granted up front, so the export to the address book runs
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        DataImportActivity screen = openWithTwoImported();
        // Runs the export twice and clears started activities each round, so `startedOne` sees
        // only that round's start and the second count of "2" shows the first export was not added
        // to it.
        for (int i = 0; i < 2; i++) {
            shadowOf(screen).clearNextStartedActivities();
            screen.findViewById(R.id.ll_export).performClick();
            ((ActionSheetDialog) latestDialog()).listView.performItemClick(null, 1, 1);   // 直接导入
            await(() -> startedOne(screen, OpenChatGuideActivity.class) != null);
            assertEquals("2", started(screen).getStringExtra("count"));
        }
    }

    @Test
    public void clearingEmptiesTheList() throws Exception {
        DataImportActivity screen = openWithTwoImported();
        // With rows present, tv_import opens the private popup menu read through `field`, rather
        // than the copy dialog, and item 1 clears the list.
        screen.findViewById(R.id.tv_import).performClick();
        ListView menu = ((PopupWindowList) field(screen, "mPopupWindowList")).listView;
        menu.performItemClick(row(menu, 1), 1, 1);
        ListView rows = screen.findViewById(R.id.lv_listView);
        await(() -> "导入".equals(text(screen, R.id.tv_import)));
        assertEquals(0, rows(rows));
    }

    // ---- the membership check ----

    @Test
    public void aNonMemberGetsTheMembershipDialogAndTheUploadPageRefusesThem() throws Exception {
        // `signIn` without `becomeMember` leaves this user a non-member.
        JSONObject me = signIn("13700000031");
        DataImportActivity screen = open();
        await(() -> "导入".equals(((TextView) screen.findViewById(R.id.tv_import)).getText().toString()));
        screen.findViewById(R.id.tv_import).performClick();
        assertEquals("此功能需开通会员方可使用", ((TipDialog2) ShadowDialog.getLatestDialog()).messageView.getText().toString());

        // The page applies the same check: an upload under the non-member's userId gets the same
        // message as the dialog.
        JSONObject reply = upload("https://server.example/web-import/?userId=" + me.getString("appuser_id"),
                sheet(new String[]{"号码", "公司"}, new String[]{"13933330003", "丙公司"}));
        assertEquals("此功能需开通会员方可使用", reply.getString("message"));
    }

    @Test
    public void aFileThatIsNoSheetIsRefused() throws Exception {
        JSONObject me = becomeMember("13800000001");
        // The bytes are not an xlsx file although they are named 客户.xlsx, so the reply is the
        // unreadable-sheet message.
        JSONObject reply = upload("https://server.example/web-import/?userId=" + me.getString("appuser_id"), "not a sheet".getBytes("UTF-8"));
        assertEquals("无法读取表格，请上传Excel文件", reply.getString("message"));
    }
}
