/*
 * Covers the word-art tool: the types on WordsArtActivity, the texts of one type on
 * WordsArt2Activity, and adding or editing a text through AddWordsArtActivity. The add screen is
 * reached from the texts list, or from WordsArtDetailsActivity when editing. types() signs in with
 * the given phone and waits for the three starting types, so each test begins from that state.
 * Screens started by a tap are obtained with next(). After a text is saved, the texts screen is
 * paused and resumed so that its list loads again. Adding an own type either leads to
 * BuyMemberActivity or, for a current member, adds a fourth type.
 */
package com.zalvivex.tankeapp.content;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.AddWordsArtActivity;
import com.zalvivex.tankeapp.activity.BuyMemberActivity;
import com.zalvivex.tankeapp.activity.WordsArt2Activity;
import com.zalvivex.tankeapp.activity.WordsArtActivity;
import com.zalvivex.tankeapp.activity.WordsArtDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.InputDialog;
import stub.server.StubServer;

/** Word art (常用话术): types, the texts of a type, adding and editing a text; own types are a member's. */
@RunWith(RobolectricTestRunner.class)
public class WordsArtTest {

    @Rule
    public final Server server = new Server();

    /** The tool as the tool tab opens it. */
    private WordsArtActivity types(String phone) throws Exception {
        // This Server rule has no phone, so each test signs in with the number it passes here.
        signIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordsArtActivity.class)
                .putExtra("navigationItemtitle", "常用话术").putExtra("mark_name", "常用话术");
        WordsArtActivity types = Robolectric.buildActivity(WordsArtActivity.class, intent).setup().get();
        ListView list = types.findViewById(R.id.list_view1);
        // The three starting types, which the tests index as rows 0 to 2.
        await(() -> rows(list) == 3);
        return types;
    }

    /** "+" of the types screen: a type of one's own named 跟进话术. */
    private static void addType(WordsArtActivity types) {
        // tv_right opens an InputDialog, and the dialog's input view and sure button are used as
        // fields.
        types.findViewById(R.id.tv_right).performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        dialog.inputView.setText("跟进话术");
        dialog.sureButton.performClick();
    }

    /**
     * Builds a new row view each time, so the text returned matches the adapter's current data.
     */
    private static String text(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void aTextIsAddedEditedAndListedUnderItsType() throws Exception {
        WordsArtActivity types = types("13700000301");
        ListView typeList = types.findViewById(R.id.list_view1);
        assertEquals("开场白", text(typeList, 0));
        // Tapping the first type starts WordsArt2Activity. Its intent is taken from the shadow so
        // that a controller can pause and resume that screen later.
        typeList.getAdapter().getView(0, null, typeList).findViewById(R.id.ll_Layout).performClick();
        Intent open = shadowOf(types).getNextStartedActivity();
        ActivityController<WordsArt2Activity> controller = Robolectric.buildActivity(WordsArt2Activity.class, open).setup();
        WordsArt2Activity texts = controller.get();
        ListView list = texts.findViewById(R.id.list_view1);
        // The first type already holds one text, so a newly added text becomes row 1.
        await(() -> rows(list) == 1);

        texts.findViewById(R.id.tv_right).performClick();
        AddWordsArtActivity add = next(texts, AddWordsArtActivity.class);
        ((EditText) add.findViewById(R.id.et_content)).setText("您好，打扰一下，给您介绍一款获客工具。");
        // Saving closes the add screen. Waiting for it to finish means the text is stored before
        // the list is loaded again.
        add.findViewById(R.id.tv_right).performClick();
        await(add::isFinishing);
        // The list loads again on resume, so pause followed by resume brings in the new text.
        controller.pause().resume();
        await(() -> rows(list) == 2 && text(list, 1).equals("您好，打扰一下，给您介绍一款获客工具。"));

        list.getAdapter().getView(1, null, list).findViewById(R.id.ll_Layout).performClick();
        WordsArtDetailsActivity detail = next(texts, WordsArtDetailsActivity.class);
        detail.findViewById(R.id.tv_edit).performClick();
        AddWordsArtActivity edit = next(detail, AddWordsArtActivity.class);
        // Opened from the details screen, the add screen shows the 编辑话术 header.
        assertEquals("编辑话术", ((TextView) edit.findViewById(R.id.tv_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_content)).setText("您好，给您介绍一款找客户的工具。");
        edit.findViewById(R.id.tv_right).performClick();
        await(edit::isFinishing);
        controller.pause().resume();
        await(() -> rows(list) == 2 && text(list, 1).equals("您好，给您介绍一款找客户的工具。"));
    }

    @Test
    public void twoTypesDeletedOneAfterTheOtherAreBothRemoved() throws Exception {
        WordsArtActivity types = types("13700000303");
        ListView list = types.findViewById(R.id.list_view1);
        // Rows 1 and 2 are deleted one right after the other, without waiting in between. Both
        // must be removed, leaving only 开场白.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btnDelete).performClick();
        list.getAdapter().getView(2, null, list).findViewById(R.id.btnDelete).performClick();
        await(() -> rows(list) == 1);
        assertEquals("开场白", text(list, 0));
    }

    @Test
    public void addingAnOwnTypeIsForMembersAndAnEmptyTextIsRefused() throws Exception {
        WordsArtActivity types = types("13700000302");
        addType(types);
        // The refusal arrives asynchronously, so the test waits until some activity is started and
        // then checks that it is the membership purchase screen.
        await(() -> shadowOf(types).peekNextStartedActivity() != null);
        assertEquals(BuyMemberActivity.class.getName(), shadowOf(types).getNextStartedActivity().getComponent().getClassName());

        Intent addText = new Intent(RuntimeEnvironment.getApplication(), AddWordsArtActivity.class).putExtra("wordsarttype_id", "x");
        // The add screen is opened directly. Tapping save with nothing typed must show 请输入内容.
        AddWordsArtActivity add = Robolectric.buildActivity(AddWordsArtActivity.class, addText).setup().get();
        add.findViewById(R.id.tv_right).performClick();
        await(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aMemberAddsAnOwnType() throws Exception {
        // a membership that has lapsed is none: the server refuses
        StubServer.grant(MEMBER, "vip_time_end", "2020-01-01 00:00:00");
        // A membership whose end time has passed counts as none, so this first add leads to
        // BuyMemberActivity.
        WordsArtActivity types = types(MEMBER);
        addType(types);
        await(() -> shadowOf(types).peekNextStartedActivity() != null);
        assertEquals(BuyMemberActivity.class.getName(), shadowOf(types).getNextStartedActivity().getComponent().getClassName());

        // After membership is granted, the same types screen is used again. This time the add
        // succeeds and 跟进话术 appears as the fourth row.
        becomeMember(MEMBER);
        addType(types);
        ListView list = types.findViewById(R.id.list_view1);
        await(() -> rows(list) == 4 && text(list, 3).equals("跟进话术"));

        list.getAdapter().getView(3, null, list).findViewById(R.id.ll_Layout).performClick();
        WordsArt2Activity texts = next(types, WordsArt2Activity.class);
        // A new own type has no texts, so the empty view ll_enpty5 shows and the list has zero
        // rows.
        await(() -> texts.findViewById(R.id.ll_enpty5).getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, rows((ListView) texts.findViewById(R.id.list_view1)));
    }
}
