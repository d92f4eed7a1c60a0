package com.zalvivex.tankeapp.industry;

import static com.zalvivex.tankeapp.industry.IndustryTestSupport.await;
import static com.zalvivex.tankeapp.industry.IndustryTestSupport.rows;
import static com.zalvivex.tankeapp.industry.IndustryTestSupport.startedOne;
import static com.zalvivex.tankeapp.industry.IndustryTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.EnterpriseDetailActivity;
import com.zalvivex.tankeapp.activity.IndustryCustActivity;
import com.zalvivex.tankeapp.activity.SearchResultActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The business search with its options, as the business tab's "工商客源" and "AI扫楼" tiles open it. */
@RunWith(RobolectricTestRunner.class)
public class IndustryCustTest {

    @Before
    public void setUp() throws Exception {
        IndustryTestSupport.startServer();
        IndustryTestSupport.signIn(IndustryTestSupport.newPhone());
    }

    @After
    public void tearDown() {
        IndustryTestSupport.stopServer();
    }

    private IndustryCustActivity open(String extra) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndustryCustActivity.class)
                .putExtra("navigationItemtitle", "工商客源").putExtra("mark_name", "工商客源");
        if (extra != null) {
            intent.putExtra(extra, extra);
        }
        IndustryCustActivity screen = Robolectric.buildActivity(IndustryCustActivity.class, intent).setup().get();
        // The region list loads at once; the picker offers it once loaded.
        Field loaded = IndustryCustActivity.class.getDeclaredField("regionLoaded");
        loaded.setAccessible(true);
        await(() -> {
            try {
                return loaded.getBoolean(screen);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return screen;
    }

    /** Opens the region picker and turns its wheels to the names, then confirms. */
    private static void pickRegion(IndustryCustActivity screen, String... names) throws Exception {
        screen.findViewById(R.id.ll_ssq).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(root, NumberPicker.class, wheels);
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        for (int w = 0; w < names.length; w++) {
            NumberPicker wheel = wheels.get(w);
            int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(names[w]);
            assertTrue(names[w] + " not offered", index >= 0);
            int old = wheel.getValue();
            wheel.setValue(index);
            ((NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, old, index);
        }
        List<Button> buttons = new ArrayList<>();
        collect(root, Button.class, buttons);
        for (Button b : buttons) {
            if ("确定".contentEquals(b.getText())) {
                b.performClick();
            }
        }
    }

    private static <T> void collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    @Test
    public void chosenOptionsGoToTheSearchWhichListsMatchingCompaniesThatOpen() throws Exception {
        IndustryCustActivity screen = open(null);
        pickRegion(screen, "北京市", "北京城区", "海淀区");
        assertEquals("北京市北京城区海淀区", text(screen, R.id.tv_ssq));
        ((EditText) screen.findViewById(R.id.tv_guanjianzi)).setText("装饰");
        screen.findViewById(R.id.tv_wu1).performClick();
        screen.findViewById(R.id.tv_ckjg).performClick();

        Intent search = startedOne(screen, SearchResultActivity.class);
        assertEquals("装饰", search.getStringExtra("tv_guanjianzi"));
        assertEquals("110000", search.getStringExtra("provinceBase"));
        assertEquals("110108", search.getStringExtra("districtCode"));
        assertEquals("1", search.getStringExtra("phoneStatus"));

        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
        ListView list = results.findViewById(R.id.lv_listView);
        await(() -> list.getAdapter().getCount() > 0);
        assertEquals("共1家企业", text(results, R.id.total_lb));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("1001", startedOne(results, EnterpriseDetailActivity.class).getStringExtra("ID"));
    }

    @Test
    public void buildingSearchWithoutKeywordOnlyPrompts() throws Exception {
        IndustryCustActivity screen = open("SL");
        screen.findViewById(R.id.tv_ckjg).performClick();
        await(() -> "请输入关键字".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }
}
