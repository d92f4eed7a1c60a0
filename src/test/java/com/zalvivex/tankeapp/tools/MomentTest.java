/*
 * Opens the moment-posting screen under Robolectric with its title extras, checks the title shown,
 * then presses the copy button twice: first with an empty field, which must show a toast and leave
 * the clipboard empty, then with multi-line text, whose copied form is checked.
 */
package com.zalvivex.tankeapp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.MomentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 不折叠发圈: the post text is copied with a zero-width space after each line break. */
@RunWith(RobolectricTestRunner.class)
public class MomentTest {

    @Test
    public void copiesThePostUnfoldedAndRefusesAnEmptyOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentActivity.class)
                .putExtra("navigationItemtitle", "不折叠发圈")
                .putExtra("mark_name", "不折叠发圈");
        MomentActivity screen = Robolectric.buildActivity(MomentActivity.class, intent).setup().get();
        assertEquals("不折叠发圈", ((TextView) screen.findViewById(R.id.title_lb)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);

        screen.findViewById(R.id.tv_copy).performClick();
        // Runs what the click queued on the main looper before the toast and the clipboard are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(clipboard.hasPrimaryClip());

        ((EditText) screen.findViewById(R.id.et_content)).setText("第一行\n第二行\n\n第四行");
        screen.findViewById(R.id.tv_copy).performClick();
        assertEquals("第一行\n\u200B第二行\n\u200B\n\u200B第四行",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
