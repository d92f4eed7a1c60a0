/*
 * Drives the card editor, the style screen and the card display under Robolectric, against the
 * Server rule's backend. Robolectric does not run a screen that another one starts, so each next
 * screen is built from its captured Intent, and results go back through receiveResult. The tests
 * cover one full run from an empty card to an edited one, the form's order of checks, a refusal
 * from the server, and the card screen's "refresh" receiver being gone after destroy.
 */
package com.zalvivex.tankeapp.cards;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.CardInfoActivity;
import com.zalvivex.tankeapp.activity.CardPlateActivity;
import com.zalvivex.tankeapp.activity.MyCardActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** My business card: made with a chosen style, shown, edited from where it shows and saved; the form's rules. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {

    @Rule
    public final Server server = new Server("13900000041");

    @Test
    public void cardMadeInAChosenStyleShowsAndEditsSave() throws Exception {
        // No card yet: the home tool opens the editor (its check looks for "name" in the reply).
        assertFalse(call("https://api.service.example/app/cardinfo/getCardInfo").toString().contains("name"));
        CardInfoActivity info = Robolectric.buildActivity(CardInfoActivity.class,
                new Intent().putExtra("navigationItemtitle", "我的名片")).setup().get();
        type(info, R.id.et_name, "李四");
        type(info, R.id.et_phone, "13911112222");
        type(info, R.id.et_company, "四海贸易");
        type(info, R.id.et_wechat_no, "lisi88");
        type(info, R.id.et_company_address, "上海市浦东新区世纪大道 1 号");

        // The style screen shows the card as typed; the chosen style comes back.
        info.findViewById(R.id.ll_zxys).performClick();
        // The style screen is built from the exact Intent the editor started for a result, so it
        // shows whatever the editor put into that Intent.
        ShadowActivity.IntentForResult toPlate = shadowOf(info).getNextStartedActivityForResult();
        CardPlateActivity plate = Robolectric.buildActivity(CardPlateActivity.class, toPlate.intent).setup().get();
        // Tapping tv_kab switches the preview: rl_kab is shown and rl_qxb is hidden.
        plate.findViewById(R.id.tv_kab).performClick();
        assertEquals(View.VISIBLE, plate.findViewById(R.id.rl_kab).getVisibility());
        assertEquals(View.GONE, plate.findViewById(R.id.rl_qxb).getVisibility());
        assertEquals("李四", text(plate, R.id.tv_name_8));
        assertEquals("四海贸易", text(plate, R.id.tv_company_8));
        plate.findViewById(R.id.tv_bcmp).performClick();
        // The style screen's result code and data are passed back to the editor by hand; tv_style
        // shows the chosen style only after this.
        shadowOf(info).receiveResult(toPlate.intent, shadowOf(plate).getResultCode(), shadowOf(plate).getResultIntent());
        assertEquals("可爱版", text(info, R.id.tv_style));

        info.findViewById(R.id.tv_queding).performClick();
        // Saving waits for the server, and the editor finishes only once the reply is in, so the
        // toast is read after that.
        await(info::isFinishing);
        assertEquals("保存成功", toast());

        MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class,
                new Intent().putExtra("navigationItemtitle", "我的名片")).setup().get();
        // The card screen loads from the server, so the test waits for the chosen style's layout
        // to become visible; rl_jjb, a different style's layout, stays hidden.
        await(() -> card.findViewById(R.id.rl_kab).getVisibility() == View.VISIBLE);
        assertEquals("李四", text(card, R.id.tv_name_8));
        assertEquals("lisi88", text(card, R.id.tv_wechat_no_8));
        assertEquals(View.GONE, card.findViewById(R.id.rl_jjb).getVisibility());

        // Editing from the card: the editor opens filled in; saving refreshes the card shown.
        card.findViewById(R.id.tv_right).performClick();
        // The editor is opened with a plain start, not for a result, so nothing comes back to the
        // card screen from it.
        Intent toEdit = shadowOf(card).getNextStartedActivity();
        CardInfoActivity edit = Robolectric.buildActivity(CardInfoActivity.class, toEdit).setup().get();
        assertEquals("李四", text(edit, R.id.et_name));
        assertEquals("可爱版", text(edit, R.id.tv_style));
        type(edit, R.id.et_name, "李四海");
        edit.findViewById(R.id.tv_queding).performClick();
        await(edit::isFinishing);
        // No result is delivered here; the card screen has to update its name on its own after the
        // save, and the await watches for that.
        await(() -> "李四海".equals(text(card, R.id.tv_name_8)));
    }

    @Test
    public void formAsksForStyleThenNameBeforeSending() throws Exception {
        // With no card_style extra the editor has no style yet, so the first tap stops at the
        // style message before the name is checked.
        CardInfoActivity info = Robolectric.buildActivity(CardInfoActivity.class).setup().get();
        info.findViewById(R.id.tv_queding).performClick();
        assertEquals("请选择名片样式", toast());
        info.findViewById(R.id.ll_zxys).performClick();
        // A result with code 1, mes "3" and an empty file_url is delivered as the style screen's
        // answer; after it, the name check is the one that fails.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 1,
                new Intent().putExtra("mes", "3").putExtra("file_url", ""));
        info.findViewById(R.id.tv_queding).performClick();
        assertEquals("请输入姓名", toast());
        assertFalse(info.isFinishing());
        // Nothing reached the server: the stored card's data object has no keys.
        assertEquals(0, call("https://api.example/app/cardinfo/getCardInfo").getJSONObject("data").length());
    }

    @Test
    public void serverRefusalShowsItsMessageAndKeepsTheForm() throws Exception {
        // card_style is given up front, so the style check passes and the form is sent.
        CardInfoActivity info = Robolectric.buildActivity(CardInfoActivity.class,
                new Intent().putExtra("card_style", "1")).setup().get();
        type(info, R.id.et_name, "王五");
        // The five-digit phone is what the server refuses; its message is what the toast must
        // show.
        type(info, R.id.et_phone, "12345");
        type(info, R.id.et_wechat_no, "ww");
        type(info, R.id.et_company_address, "杭州");
        info.findViewById(R.id.tv_queding).performClick();
        View loading = info.findViewById(R.id.ll_loadingView);
        // The loading overlay hides once the reply has arrived, so the toast is read only after
        // that.
        await(() -> loading.getVisibility() == View.GONE);
        assertEquals("请输入正确的手机号", toast());
        assertFalse(info.isFinishing());
        assertTrue(call("https://api.example/app/cardinfo/getCardInfo").getJSONObject("data").length() == 0);
    }

    /** A closed card screen no longer reloads when a card is saved. */
    @Test
    public void aClosedCardStopsListeningForSaves() {
        Robolectric.buildActivity(MyCardActivity.class, new Intent().putExtra("navigationItemtitle", "我的名片"))
                .setup().pause().stop().destroy();
        // Counts the receivers still registered on the application for the "refresh" action; any
        // receiver left after destroy makes the count nonzero.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.intentFilter.hasAction("refresh")).count());
    }
}
