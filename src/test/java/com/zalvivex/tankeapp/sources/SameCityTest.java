/*
 * Checks the same-city numbers screen and the result screen it opens. generate picks a city, an
 * operator, a start segment, a count, a middle segment the server offers and a tail, then
 * generates numbers and builds the result screen from the intent that follows. The tests check the
 * stored record and its numbers, the Excel and address book exports and the membership check. They
 * also check the order in which the steps ask for their choices and what happens when the server
 * refuses a segment.
 */
package com.zalvivex.tankeapp.sources;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.BuyMemberActivity;
import com.zalvivex.tankeapp.activity.CollectResultActivity;
import com.zalvivex.tankeapp.activity.ExcelDataActivity;
import com.zalvivex.tankeapp.activity.SameCityActivity;
import com.zalvivex.tankeapp.dao.MapDataDaoUtil;
import com.zalvivex.tankeapp.dao.MapDataEntity;
import com.zalvivex.tankeapp.dao.MapInfoDaoUtil;
import com.zalvivex.tankeapp.dao.MapInfoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Same-city numbers: choosing the city and segments, generating the numbers and what the result screen does with them. */
@RunWith(RobolectricTestRunner.class)
public class SameCityTest {

    /**
     * No phone here: each test signs in or becomes a member itself.
     */
    @Rule
    public final Server server = new Server();

    /** The labels the wheel of the dialog showing now offers. */
    private static List<String> offered() {
        // Only the first wheel of the dialog is read, so in a dialog of several wheels it is the
        // first one collected.
        List<NumberPicker> wheels = new ArrayList<>();
        collect(latestDialog().getWindow().getDecorView(), NumberPicker.class, wheels);
        return Arrays.asList(wheels.get(0).getDisplayedValues());
    }

    /** Chooses 北京市, 中国移动, 138, the middle segment the server offers, 20 numbers ending in 88, and generates them. */
    static CollectResultActivity generate(SameCityActivity screen) throws Exception {
        // The city dialog has two wheels, so pick gets both a province and a city.
        openDialog(screen.findViewById(R.id.tv_xzcs));
        pick("确定", "北京市", "北京市");
        screen.findViewById(R.id.tv_xzyys).performClick();
        pick("确定", "中国移动");
        screen.findViewById(R.id.tv_kshd).performClick();
        pick("确定", "138");
        screen.findViewById(R.id.tv_xzsl).performClick();
        pick("确定", "20");
        screen.findViewById(R.id.tv_zjhd).performClick();
        // The middle segments come from the server, so the wait is until the wheel offers "0100".
        await(() -> offered().contains("0100"));
        // The server offers exactly two middle segments for this choice.
        assertEquals(Arrays.asList("0100", "0101"), offered());
        pick("确定", "0100");
        ((EditText) screen.findViewById(R.id.et_whbh)).setText("88");
        screen.findViewById(R.id.tv_ljsc).performClick();
        await(() -> startedOne(screen, CollectResultActivity.class) != null);
        Intent next = started(screen);
        // The result screen is built from the intent the same-city screen sent, which carries the
        // stored record's id.
        return Robolectric.buildActivity(CollectResultActivity.class, next).setup().get();
    }

    @Test
    public void generatesNumbersOfTheChosenSegmentAndKeepsThemAsARecord() throws Exception {
        signIn("13900000101");
        SameCityActivity screen = Robolectric.buildActivity(SameCityActivity.class).setup().get();
        CollectResultActivity result = generate(screen);

        // The chosen city stays on the same-city screen after generation.
        assertEquals("北京市", text(screen, R.id.tv_xzcs));
        ListView list = result.findViewById(R.id.lv_listView);
        // One row per generated number: the count chosen was 20.
        assertEquals(20, list.getAdapter().getCount());
        MapDataEntity record = new MapDataDaoUtil(RuntimeEnvironment.getApplication())
                .queryMapDataEntityById(result.getIntent().getLongExtra("id", 0));
        // The title is the operator followed by the city in square brackets.
        assertEquals("中国移动[北京市]", record.getTitle());
        assertEquals(20, record.getMapInfo().size());
        for (MapInfoEntity number : record.getMapInfo()) {
            // Each number is 138, the middle segment 0100, two free digits and the tail 88, for
            // example 13801001288; the number itself is the failure message.
            assertTrue(number.getPhone(), number.getPhone().matches("1380100[0-9]{2}88"));
        }
        // The count label has a leading space and spaces inside the parentheses.
        assertEquals(" ( 20 )", text(result, R.id.tv_count));
    }

    @Test
    public void aMemberExportsTheChosenNumbersToExcel() throws Exception {
        becomeMember(MEMBER);
        SameCityActivity screen = Robolectric.buildActivity(SameCityActivity.class).setup().get();
        CollectResultActivity result = generate(screen);

        // Select-all chooses every row before the export is tapped.
        result.findViewById(R.id.ll_selectall).performClick();
        result.findViewById(R.id.tv_export_form).performClick();
        await(() -> startedOne(result, ExcelDataActivity.class) != null);
        File file = new File(started(result).getStringExtra("file"));
        // The exported file must exist and not be empty.
        assertTrue(file.getPath(), file.isFile() && file.length() > 0);
        // the preview shows each number under 号码
        ExcelDataActivity preview = next(result, ExcelDataActivity.class);
        ListView rows = preview.findViewById(R.id.lv_listView);
        // The first preview row is the header, so the column text is read there.
        assertEquals("公司", text(row(rows, 0), R.id.tv_textview2));
        // The second row holds the first number, in the first column.
        assertTrue(text(row(rows, 1), R.id.tv_textview1).matches("1380100[0-9]{2}88"));
    }

    @Test
    public void theContactsExportClearsItsOverlayAndWritesEveryChosenRowEachTime() throws Exception {
        becomeMember(MEMBER);
        // Both contacts permissions are granted so the address book export is not stopped by a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        CollectResultActivity small = generate(Robolectric.buildActivity(SameCityActivity.class).setup().get());
        small.findViewById(R.id.ll_export).performClick();
        // With no row chosen the export asks for a choice and must hide its loading overlay again.
        assertEquals("请选择要导出的联系人", toast());
        assertEquals(View.GONE, small.findViewById(R.id.ll_loadingView).getVisibility());

        // A record of more than 500 numbers is written to the address book in batches.
        MapDataDaoUtil records = new MapDataDaoUtil(RuntimeEnvironment.getApplication());
        // A record of 550 numbers is written directly, since the generate path makes only 20.
        records.insertMapData(new MapDataEntity("中国移动[北京市]", null, userId(), "2024-05-01 10:00:00", "北京市", 4, "同城号码", "同城号码", "0", "0", "0"));
        List<MapDataEntity> mine = records.queryAllMapDataEntity(userId());
        long id = mine.get(mine.size() - 1).getId();
        List<MapInfoEntity> numbers = new ArrayList<>();
        for (int i = 0; i < 550; i++) {
            MapInfoEntity number = new MapInfoEntity();
            // Phones run from 13801100000 for i = 0 to 13801100549 for i = 549, so each is
            // distinct.
            number.setPhone("13801" + (100000 + i));
            number.setStoreName("北京市" + (1000 + i));
            number.setMapType(4);
            number.setmId(id);
            numbers.add(number);
        }
        new MapInfoDaoUtil(RuntimeEnvironment.getApplication()).insertMultiMapInfoEntity(numbers);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CollectResultActivity.class).putExtra("id", id);
        CollectResultActivity large = Robolectric.buildActivity(CollectResultActivity.class, open).setup().get();
        ListView list = large.findViewById(R.id.lv_listView);
        @SuppressWarnings("unchecked")
        List<MapInfoEntity> shown = (List<MapInfoEntity>) field(large, "data");
        // Rows 520 and 540 are past the first 500, so they would be missed if only the first batch
        // were written.
        for (int position : new int[]{520, 540}) {
            row(list, position).findViewById(R.id.iv_select).performClick();
            large.findViewById(R.id.ll_export).performClick();
            // Each export runs until the overlay is gone, and the row's flag is checked only then.
            await(() -> large.findViewById(R.id.ll_loadingView).getVisibility() == View.GONE);
            assertTrue(shown.get(position).getIsExport());
        }
        // Exactly two rows are flagged after both exports: rows that were not chosen stay
        // unflagged.
        assertEquals(2, shown.stream().filter(MapInfoEntity::getIsExport).count());
    }

    @Test
    public void exportIsForMembersOnly() throws Exception {
        signIn("13900000102");
        SameCityActivity screen = Robolectric.buildActivity(SameCityActivity.class).setup().get();
        CollectResultActivity result = generate(screen);

        result.findViewById(R.id.ll_selectall).performClick();
        result.findViewById(R.id.tv_export_form).performClick();
        // A non-member gets no Excel screen.
        assertNull(startedOne(result, ExcelDataActivity.class));
        // The dialog's open button sends the user to buy membership.
        clickLabel(latestDialog().getWindow().getDecorView(), "立即开通");
        assertNotNull(startedOne(result, BuyMemberActivity.class));
    }

    @Test
    public void eachStepAsksForTheOnesBeforeIt() throws Exception {
        signIn("13900000103");
        SameCityActivity screen = Robolectric.buildActivity(SameCityActivity.class).setup().get();

        screen.findViewById(R.id.tv_ljsc).performClick();
        // Generating with nothing chosen asks for the city first.
        assertEquals("请选择城市", toast());
        openDialog(screen.findViewById(R.id.tv_xzcs));
        pick("确定", "上海市", "上海市");
        screen.findViewById(R.id.tv_zjhd).performClick();
        // The middle segment needs an operator first.
        assertEquals("请选择运营商", toast());
        screen.findViewById(R.id.tv_xzyys).performClick();
        pick("确定", "中国电信");
        screen.findViewById(R.id.tv_ljsc).performClick();
        // Generating with city and operator still needs the start segment.
        assertEquals("请选择开始号段", toast());
    }

    @Test
    public void aSegmentTheServerRefusesSavesNoRecord() throws Exception {
        // A fresh user starts with no records, so the single record counted at the end is the one
        // generate stored.
        signIn(newPhone());
        SameCityActivity screen = Robolectric.buildActivity(SameCityActivity.class).setup().get();
        generate(screen);
        openDialog(screen.findViewById(R.id.tv_xzcs));
        pick("确定", "上海市", "上海市");
        // The same segment is now sent for another city, which the server refuses.
        screen.findViewById(R.id.tv_ljsc).performClick();
        awaitToast("所选号段不属于该城市");
        // The refused request stores nothing, so the count stays at the one record from generate.
        assertEquals(1, new MapDataDaoUtil(RuntimeEnvironment.getApplication()).queryAllMapDataEntity(userId()).size());
    }

    @Test
    public void aSegmentOfAnotherCityIsRefusedByTheServer() throws Exception {
        signIn("13900000104");
        // The server is asked directly with a Beijing city and an area code it does not accept for
        // that city.
        org.json.JSONObject reply = call("https://api.example/app/phonenumber/getPhoneList", "province", "北京市", "city", "北京市",
                "operator", "1", "front_code", "138", "area_code", "2650", "num", "1");
        // The refusal comes back as result code "00" with the message that the apps shows as a
        // toast.
        assertEquals("00", reply.getString("resultCode"));
        assertEquals("所选号段不属于该城市", reply.getString("message"));
    }
}
