package com.zalvivex.tankeapp.ai;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.orhanobut.hawk.Hawk;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.ChatGptActivity;
import com.zalvivex.tankeapp.activity.SearchResultActivity;
import com.zalvivex.tankeapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The whole-web lead chat, from the tool "全网客源": a prompt is answered with what the map and the
 * enterprise register hold for it in the chosen area; an empty prompt is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private ChatGptActivity chat;
    private ListView rows;

    @Rule
    public final Server server = new Server("13900000731");

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // the splash screen sets up the app's stores once the privacy terms are agreed
        AppUtils.init(RuntimeEnvironment.getApplication());
        Hawk.delete("chatgpt");
        // as MainTowFragment starts it for the tool "全网客源"
        chat = Robolectric.buildActivity(ChatGptActivity.class, new Intent()
                .putExtra("navigationItemtitle", "全网客源").putExtra("mark_name", "全网客源")).setup().get();
        rows = chat.findViewById(R.id.listView);
        // the located area fills the area row once the area list is in
        await(() -> "北京市北京市东城区".equals(text(chat, R.id.tv_district)));
    }

    /** The rows' texts: a message's text, or a result card's first name. */
    private List<String> shown() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = row(rows, i);
            if (row.findViewById(R.id.ll_left2).getVisibility() == View.VISIBLE) {
                out.add(text(row, R.id.tv_title1));
            } else {
                out.add(text(row, row.findViewById(R.id.ll_right).getVisibility() == View.VISIBLE ? R.id.tv_content2 : R.id.tv_content));
            }
        }
        return out;
    }

    private void send(String prompt) {
        type(chat, R.id.et_content, prompt);
        click(chat, R.id.tv_confirm);
        later(600);
    }

    @Test
    public void aPromptIsAnsweredWithWhatMatchesItInTheArea() throws Exception {
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(shown().get(0).startsWith("欢迎使用全网客源"));

        send("餐饮");
        // the prompt, the waiting note, then the answer: a card of what the register holds for it here
        await(() -> shown().contains("名称：北京香满楼餐饮管理有限公司"));
        List<String> shown = shown();
        assertEquals("餐饮", shown.get(1));
        assertTrue(shown.get(2).startsWith("稍等，全网客源正在查找"));

        // "查看全部" of the register card repeats the search on the result screen
        View card = row(rows, shown.indexOf("名称：北京香满楼餐饮管理有限公司"));
        assertEquals("已经为您找到1家相关企业", text(card, R.id.tv_count1));
        card.findViewById(R.id.tv_count2).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("餐饮", next.getStringExtra("tv_guanjianzi"));
        assertEquals("110101", next.getStringExtra("districtCode"));
    }

    @Test
    public void aPromptIsAnsweredWithThePlacesOfTheMap() throws Exception {
        send("咖啡");
        // one place on the map's first page holds it: a card of the places found
        await(() -> shown().contains("名称：示例咖啡(王府井店)"));
        View card = row(rows, shown().indexOf("名称：示例咖啡(王府井店)"));
        assertEquals("电话：010-65003003", text(card, R.id.tv_phone1));
    }

    @Test
    public void aPromptNothingMatchesGetsTheNotFoundAnswer() throws Exception {
        send("量子隧穿显微镜");
        await(() -> rows.getAdapter().getCount() == 4);
        assertEquals("抱歉，智能拓客无法找到\n该数据", shown().get(3));
    }

    @Test
    public void anEmptyPromptGetsTheAppsMessage() throws Exception {
        click(chat, R.id.tv_confirm);
        awaitToast("请输入内容");
        assertEquals(1, rows.getAdapter().getCount());
    }
}
