/*
 * Checks the store finder's limits. Empty input on MapStoresActivity, Meituan2Activity and
 * PoiSearchActivity only raises a toast, and an offline keyword search on Meituan2Activity asks
 * for an area. A user who was never made a member sees masked numbers and is routed to
 * BuyMemberActivity on dialing. A session id that was ended brings up a TipDialog notice when the
 * search screen starts.
 */
package com.zalvivex.tankeapp.maps;

import static com.zalvivex.tankeapp.TestSupport.*;
import static com.zalvivex.tankeapp.maps.MapsTestSupport.pickArea;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.BuyMemberActivity;
import com.zalvivex.tankeapp.activity.MapRecordDetailsActivity;
import com.zalvivex.tankeapp.activity.MapStoreCustomControllerActivity;
import com.zalvivex.tankeapp.activity.MapStoreResultDetailActivity;
import com.zalvivex.tankeapp.activity.MapStoresActivity;
import com.zalvivex.tankeapp.activity.Meituan2Activity;
import com.zalvivex.tankeapp.activity.PoiSearchActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the store finder rests on: empty input gets the app's prompt; a user who is no member sees masked numbers and meets the membership check. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {

    @Rule
    public final Server server = new Server(newPhone());

    @Test
    public void emptyInputGetsTheAppsPrompt() throws Exception {
        MapStoresActivity finder = Robolectric.buildActivity(MapStoresActivity.class, new Intent(RuntimeEnvironment.getApplication(), MapStoresActivity.class)
                .putExtra("navigationItemtitle", "找门店")).setup().get();
        finder.findViewById(R.id.tv_search).performClick();
        // No looper idle comes before this check, so the prompt must be raised within the click
        // itself.
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(started(finder));

        Meituan2Activity meituan = Robolectric.buildActivity(Meituan2Activity.class, new Intent(RuntimeEnvironment.getApplication(), Meituan2Activity.class)
                .putExtra("navigationItemtitle", "美团商家")).setup().get();
        // The reset keeps the next check from passing on the prompt the finder already showed.
        ShadowToast.reset();
        meituan.findViewById(R.id.tv_ljcj).performClick();
        // Here the main looper runs before the check, so a prompt posted from the click is also
        // seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        assertEquals("立即查询", text(meituan, R.id.tv_ljcj));

        PoiSearchActivity places = Robolectric.buildActivity(PoiSearchActivity.class).setup().get();
        places.findViewById(R.id.tv_search).performClick();
        // An empty address search on this screen gets its own prompt, not the keyword one.
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineTheMeituanSearchAsksForAnArea() throws Exception {
        // With no active network info, the screen is built while the device appears offline.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Meituan2Activity meituan = Robolectric.buildActivity(Meituan2Activity.class, new Intent(RuntimeEnvironment.getApplication(), Meituan2Activity.class)
                .putExtra("navigationItemtitle", "美团商家")).setup().get();
        ((android.widget.EditText) meituan.findViewById(R.id.input_fd)).setText("大厦");
        meituan.findViewById(R.id.tv_ljcj).performClick();
        // A keyword is present, yet with no network the search is refused with the area prompt.
        assertEquals("请选择地区", toast());
    }

    @Test
    public void aNonMemberSeesMaskedNumbersAndIsSentToBuyMembership() throws Exception {
        // Unlike StoreResultTest, becomeMember is never called, so this user is not a member.
        MapStoreCustomControllerActivity stores = Robolectric.buildActivity(MapStoreCustomControllerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapStoreCustomControllerActivity.class).putExtra("keywords", "示例")).setup().get();
        await(() -> text(stores, R.id.tv_district).contains("东城区"));
        pickArea(stores, "广东省", "广州市", "全部");
        stores.findViewById(R.id.tv_ljcj).performClick();
        await(() -> startedOne(stores, MapRecordDetailsActivity.class) != null);
        // Only the first two rows show the full number.
        ListView list = stores.findViewById(R.id.lv_ListView);
        // Row 0 shows 020-86003003 in full here, yet the detail screen opened from it below shows
        // 020****03003, so the list's unmasked rows do not carry over to the detail screen.
        assertEquals(Arrays.asList("020-86003003", "020-38001001", "020****02002"), rows(list, R.id.tv_phone));

        list.performItemClick(null, 0, 0);
        MapStoreResultDetailActivity detail = Robolectric.buildActivity(MapStoreResultDetailActivity.class, started(stores)).setup().get();
        assertEquals("020****03003", text(detail, R.id.tv_store_phone));
        detail.findViewById(R.id.tv_call_action).performClick();
        // For a non-member, the call action starts BuyMemberActivity with source blocked_dial
        // rather than a dial intent.
        Intent next = started(detail);
        assertEquals(BuyMemberActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("blocked_dial", next.getStringExtra(BuyMemberActivity.EXTRA_SOURCE));
    }

    @Test
    public void aSignedOutSessionGetsTheOtherDeviceNotice() throws Exception {
        // The session id is replaced before the screen is built, so the screen starts up with the
        // value "ended".
        com.zalvivex.tankeapp.base.SessionCache.getInstance().putString("session_id", "ended");
        MapStoreCustomControllerActivity stores = Robolectric.buildActivity(MapStoreCustomControllerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapStoreCustomControllerActivity.class)).setup().get();
        // The notice comes after startup, so the test waits for any dialog and only then casts it
        // to TipDialog.
        await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        app.dialog.TipDialog notice = (app.dialog.TipDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("您的账号在其他设备登录，如果这不是您的操作，请及时修改您的登录密码", notice.messageView.getText().toString());
    }
}
