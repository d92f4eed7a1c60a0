/*
 * Exercises the map-mark form from start to finish under Robolectric: an industry pick, a place
 * from the location picker (result code 1011), four photos each uploaded from an album reply
 * (request code 1001), two map types, then submit, the record list and the detail. Private state
 * such as the map type list, the uploaded URLs and the coordinates is read by reflection through
 * field. Other tests cover a camera photo that arrives after the screen is recreated, the form
 * refusing a blank name, a mark that belongs to another account, and the sign-in redirect.
 */
package com.zalvivex.tankeapp.cards;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.AddMarkActivity;
import com.zalvivex.tankeapp.activity.LoginActivity;
import com.zalvivex.tankeapp.activity.MapMarkDetailActivity;
import com.zalvivex.tankeapp.activity.MapMarkHomeActivity;
import com.zalvivex.tankeapp.activity.MapMarkRecordListActivity;
import com.zalvivex.tankeapp.activity.SelectMapMarkLocationActivity;
import com.zalvivex.tankeapp.base.SessionCache;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Map marking: a shop marked at a place picked on the map, with its photos, listed and opened; the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MapMarkTest {

    @Rule
    public final Server server = new Server("13900000031");

    @Test
    public void markAddedAtAChosenPlaceWithPhotosIsListedAndOpens() throws Exception {
        MapMarkHomeActivity home = Robolectric.buildActivity(MapMarkHomeActivity.class,
                new Intent().putExtra("navigationItemtitle", "地图标注")).setup().get();
        assertEquals("地图标注", ((TextView) home.findViewById(R.id.title_lb)).getText().toString());
        home.findViewById(R.id.tv_ckjg).performClick();
        AddMarkActivity add = next(home, AddMarkActivity.class);
        // The map type choices arrive from the server; waiting for all three keeps the later picks
        // of rows 0 and 2 from running against an empty list.
        await(() -> ((List<?>) field(add, "mapTypeDatas")).size() == 3);

        ((EditText) add.findViewById(R.id.name_fd)).setText("老王面馆");
        add.findViewById(R.id.industry_fd).performClick();
        // Pressing done without changing the wheel accepts the industry pair asserted next, shown
        // as category and subcategory joined by a dash.
        add.findViewById(R.id.industry_donebtn).performClick();
        assertEquals("餐饮美食-中餐厅", ((TextView) add.findViewById(R.id.industry_fd)).getText().toString());

        // The place: the picker opens on the device's position; confirming hands it back.
        add.findViewById(R.id.select_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        SelectMapMarkLocationActivity picker = Robolectric.buildActivity(SelectMapMarkLocationActivity.class, pick.intent).setup().get();
        TextView place = picker.findViewById(R.id.tv_address);
        // Waits until the picker shows an address; that text is what the form must show once the
        // result is back.
        await(() -> place.getText().length() > 0);
        picker.findViewById(R.id.tv_ljcj).performClick();
        // tv_ljcj asks for confirmation in a dialog, and the picker finishes only after the
        // dialog's sure button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        assertTrue(picker.isFinishing());
        // The picker finishes with code 1011, and the same code goes back to the form together
        // with the picker's data.
        assertEquals(1011, shadowOf(picker).getResultCode());
        shadowOf(add).receiveResult(pick.intent, 1011, shadowOf(picker).getResultIntent());
        assertEquals(place.getText().toString(), ((TextView) add.findViewById(R.id.address_fd)).getText().toString());

        ((EditText) add.findViewById(R.id.phone_fd)).setText("13912345678");
        ((EditText) add.findViewById(R.id.hours_fd)).setText("09:00-21:00");

        // The licence and the three shop photos, each from the album into its slot.
        int[] slots = {R.id.take_pic_1, R.id.take_pic_2, R.id.take_pic_3, R.id.take_pic_4};
        String[] urls = {"licenceUrl", "storeimage1Url", "storeimage2Url", "storeimage3Url"};
        // Each slot opens a choice sheet that is dismissed without an answer; the album reply is
        // then delivered straight to onActivityResult. The slots are handled one at a time: each
        // photo's upload has finished before the next photo starts.
        for (int i = 0; i < slots.length; i++) {
            add.findViewById(slots[i]).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.dismiss();
            add.onActivityResult(1001, Activity.RESULT_OK, new Intent().setData(picture("shop" + i + ".png", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))));
            // i changes on every pass, so its URL field name is copied into a local that the
            // lambda can capture.
            String url = urls[i];
            // The slot's URL field, empty at first, becomes non-empty once its upload returns.
            await(() -> !((String) field(add, url)).isEmpty());
        }

        add.findViewById(R.id.maptype_fd).performClick();
        ListView maps = add.findViewById(R.id.mapTypeTableView);
        maps.performItemClick(null, 0, 0);
        // Rows 0 and 2 are ticked; the field then shows the two names in list order, joined by a
        // full-width comma.
        maps.performItemClick(null, 2, 2);
        add.findViewById(R.id.mapType_donebtn).performClick();
        assertEquals("高德地图，百度地图", ((TextView) add.findViewById(R.id.maptype_fd)).getText().toString());

        add.findViewById(R.id.tv_ckjg).performClick();
        // Submitting waits for the server, so the form finishes only after the reply.
        await(add::isFinishing);
        assertEquals("提交成功", toast());

        MapMarkRecordListActivity list = Robolectric.buildActivity(MapMarkRecordListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.lv_listView);
        // The list loads in the background; exactly one row is expected, the mark just added.
        await(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        MapMarkDetailActivity detail = next(list, MapMarkDetailActivity.class);
        TextView name = detail.findViewById(R.id.name);
        await(() -> name.getText().length() > 0);
        assertEquals("老王面馆", name.getText().toString());
        assertEquals("餐饮美食-中餐厅", ((TextView) detail.findViewById(R.id.industry)).getText().toString());
        assertEquals("13912345678", ((TextView) detail.findViewById(R.id.phone)).getText().toString());
        assertEquals("09:00-21:00", ((TextView) detail.findViewById(R.id.business_hours)).getText().toString());
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_listView)).getAdapter().getCount());

        // What the server keeps is where the picker pointed, latitude as lat.
        String id = detail.getIntent().getStringExtra("mapmark_id");
        JSONObject kept = call("https://app.example/app/mapmark/applyInfo", "mapmark_id", id).getJSONObject("data");
        // The coordinates the form held after the picker's result must match what the server
        // stored, within 1e-9. latitude is compared with lat and longitude with lng, so a swap
        // between them fails the test.
        assertEquals((Double) field(add, "latitude"), Double.parseDouble(kept.getString("lat")), 1e-9);
        assertEquals((Double) field(add, "longitude"), Double.parseDouble(kept.getString("lng")), 1e-9);
    }

    @Test
    public void aLicencePhotoTakenWhileTheScreenIsRecreatedIsUploaded() throws Exception {
        ActivityController<AddMarkActivity> controller = Robolectric.buildActivity(AddMarkActivity.class).setup();
        controller.get().findViewById(R.id.take_pic_1).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        // "拍照" keeps the camera's file in tempFile (set here, as the camera path's FileProvider
        // would keep this test's roots), and the camera writes the photo there
        File photo = new File(controller.get().getFilesDir(), "choose_pic_cache.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Field tempFile = AddMarkActivity.class.getDeclaredField("tempFile");
        tempFile.setAccessible(true);
        // tempFile is set on the instance that existed before recreation. licenceUrl can only fill
        // in if the recreated instance still has that path.
        tempFile.set(controller.get(), photo);
        // meanwhile the screen behind the camera is recreated (a rotation, say)
        AddMarkActivity add = controller.recreate().get();
        // The data is null because a camera reply carries no Uri here; the photo exists only in
        // the file.
        add.onActivityResult(1002, Activity.RESULT_OK, null); // CAMERA_REQUEST_CODE
        await(() -> !((String) field(add, "licenceUrl")).isEmpty());
    }

    @Test
    public void markWithoutANameGetsTheFormsMessageAndIsNotSent() throws Exception {
        AddMarkActivity add = Robolectric.buildActivity(AddMarkActivity.class).setup().get();
        add.findViewById(R.id.tv_ckjg).performClick();
        assertEquals("请输入公司/店铺名", toast());
        assertFalse(add.isFinishing());
        // The empty list shows that the refused form sent nothing.
        assertEquals(0, call("https://app.example/app/mapmark/applyList").getJSONArray("data").length());
    }

    @Test
    public void someoneElsesMarkDoesNotOpen() throws Exception {
        // Posted directly under this class's account before switching accounts, so the mark
        // belongs to someone other than the user who then opens it.
        JSONObject added = call("https://api.example/app/mapmark/apply", "name", "别家小店", "industry", "购物-花店",
                "lat", "39.9", "lng", "116.4", "address", "北京市东城区", "phone", "13900000099",
                "business_licence", "https://files.example/a.png",
                "images", "https://files.example/1.png,https://files.example/2.png,https://files.example/3.png", "m_type", "1");
        String id = added.getJSONObject("data").getString("mapmark_id");
        signIn("13900000032");
        MapMarkDetailActivity detail = Robolectric.buildActivity(MapMarkDetailActivity.class,
                new Intent().putExtra("mapmark_id", id)).setup().get();
        // The detail requests the record, is refused, and shows the message once loading ends; the
        // check != 0 tests for "not View.VISIBLE", whose value is 0.
        assertEquals("标注记录不存在", toastAfter(() -> detail.findViewById(R.id.ll_loadingView).getVisibility() != 0));
        // The refused detail leaves the name field empty.
        assertEquals("", ((TextView) detail.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void markingAsksASignedOutUserToSignIn() throws Exception {
        // An empty session id counts as signed out; the home screen then starts the login screen
        // instead of the tool.
        SessionCache.getInstance().putString("session_id", "");
        MapMarkHomeActivity home = Robolectric.buildActivity(MapMarkHomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Waits for the condition and only then reads the latest toast, so a toast from before the
     * screen's work finished is not the one returned.
     */
    private static String toastAfter(java.util.function.BooleanSupplier done) throws InterruptedException {
        await(done);
        return toast();
    }
}
