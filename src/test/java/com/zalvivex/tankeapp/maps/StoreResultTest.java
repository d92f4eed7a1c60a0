/*
 * Starts from a store search that has already run. The @Before step makes the phone in
 * SessionCache a member, opens MapStoreCustomControllerActivity with a keyword, waits for the
 * located district, picks 广东省/广州市/全部 and searches until a MapRecordDetailsActivity is started. One
 * test opens a listed store's detail screen and follows the call sheet to an ACTION_DIAL intent.
 * The other opens the saved run, copies a row's number and exports the run, then reads the
 * workbook with Apache POI.
 */
package com.zalvivex.tankeapp.maps;

import static com.zalvivex.tankeapp.TestSupport.*;
import static com.zalvivex.tankeapp.maps.MapsTestSupport.pickArea;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.MapRecordDetailsActivity;
import com.zalvivex.tankeapp.activity.MapStoreCustomControllerActivity;
import com.zalvivex.tankeapp.activity.MapStoreResultDetailActivity;
import com.zalvivex.tankeapp.base.SessionCache;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dialog.ActionSheetDialog;

/** What a member does with the stores a search found: open one, dial it, copy a number, export the run to Excel. */
@RunWith(RobolectricTestRunner.class)
public class StoreResultTest {

    @Rule
    public final Server server = new Server(newPhone());

    private MapStoreCustomControllerActivity stores;

    @Before
    public void searchGuangzhou() throws Exception {
        // A member, made so by the stand-in's test-only call (an unpaid one is stopped: StoreRulesTest).
        becomeMember(SessionCache.getInstance().getString("phone"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapStoreCustomControllerActivity.class)
                .putExtra("keywords", "示例").putExtra("source", "找门店");
        stores = Robolectric.buildActivity(MapStoreCustomControllerActivity.class, intent).setup().get();
        // The district must arrive first, because a search made before the location fix gets the
        // area prompt, as StoreSearchTest shows.
        await(() -> text(stores, R.id.tv_district).contains("东城区"));
        pickArea(stores, "广东省", "广州市", "全部");
        stores.findViewById(R.id.tv_ljcj).performClick();
        // That intent stays the latest started one, and theSavedRunCopiesANumberAndExportsToExcel
        // builds the record screen from it.
        await(() -> startedOne(stores, MapRecordDetailsActivity.class) != null);
    }

    @Test
    public void aStoreOpensItsDetailAndDials() throws Exception {
        ((ListView) stores.findViewById(R.id.lv_ListView)).performItemClick(null, 1, 1);
        Intent next = started(stores);
        assertEquals(MapStoreResultDetailActivity.class.getName(), next.getComponent().getClassName());
        MapStoreResultDetailActivity detail = Robolectric.buildActivity(MapStoreResultDetailActivity.class, next).setup().get();
        assertEquals("示例电子厂", text(detail, R.id.tv_store_name));
        assertEquals("020-38001001", text(detail, R.id.tv_store_phone));
        assertEquals("广东省广州市天河区天河路385号", text(detail, R.id.tv_store_address));

        detail.findViewById(R.id.tv_call_action).performClick();
        // The sheet's first entry is the system dialer, and picking it must build a tel: URI from
        // the shown number.
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals("系统拨号", sheet.items.get(0));
        sheet.listView.performItemClick(null, 0, 0);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-38001001", dial.getDataString());
    }

    @Test
    public void theSavedRunCopiesANumberAndExportsToExcel() throws Exception {
        MapRecordDetailsActivity record = Robolectric.buildActivity(MapRecordDetailsActivity.class, started(stores)).setup().get();
        RecyclerView list = record.findViewById(R.id.recycler_view1);
        // Both conditions are needed: three items is the Guangzhou result, and at least one
        // laid-out child is needed before getChildAt(0) returns a row.
        await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);

        View row = list.getChildAt(0);
        // The row shows "电话：<number>".
        String phone = ((TextView) row.findViewById(R.id.tv_phone)).getText().toString().replace("电话：", "");
        assertTrue(phone, phone.startsWith("020-"));
        row.findViewById(R.id.iv_jwx).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        ClipboardManager clipboard = (ClipboardManager) record.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(phone, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Clearing the queue means started(record) can only return what the export starts.
        shadowOf(record).clearNextStartedActivities();
        record.findViewById(R.id.tv_export_form).performClick();
        await(() -> started(record) != null && started(record).getComponent().getClassName().endsWith(".ExcelDataActivity"));
        File file = new File(started(record).getStringExtra("file"));
        assertTrue(file.getName().startsWith("示例 "));
        List<String> names = new ArrayList<>();
        try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = book.getSheetAt(0);
            for (Row line : sheet) {
                // Every row, a header row included, must have a string in cell 1, or the loop
                // throws.
                names.add(line.getCell(1).getStringCellValue());
            }
        }
        // containsAll is used rather than equals, so extra rows such as a header do not fail the
        // check.
        assertTrue(names.toString(), names.containsAll(List.of("示例服装批发市场", "示例电子厂", "示例茶餐厅(天河店)")));
    }
}
