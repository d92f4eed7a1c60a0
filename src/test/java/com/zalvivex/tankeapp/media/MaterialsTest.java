/*
 * Checks the material screens. PictureMaterialActivity must build one tab per poster type and fill
 * a MaterialFragment grid, and a poster click opens a preview dialog. A VideoMaterialFragment
 * hosted alone lists videos, and a click starts VideoDetailsActivity with the clip's url, which is
 * fetched to prove a real MP4 is served there. Two further tests check that the fragment still
 * lists its type after the host activity is recreated, and that a failed refresh returns the
 * SmartRefreshLayout to RefreshState.None. Fragment views appear only after attachment, so every
 * grid lookup goes through the grid helper.
 */
package com.zalvivex.tankeapp.media;

import static com.zalvivex.tankeapp.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.activity.MaterialFragment;
import com.zalvivex.tankeapp.activity.PictureMaterialActivity;
import com.zalvivex.tankeapp.activity.VideoDetailsActivity;
import com.zalvivex.tankeapp.activity.VideoMaterialFragment;

import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pulltorefresh.RefreshState;
import stub.server.StubServer;

/** Picture materials (图片素材): a tab per poster type, its grid, a poster opened in the preview; video materials. */
@RunWith(RobolectricTestRunner.class)
public class MaterialsTest {

    @Rule
    public final Server server = new Server();

    /**
     * Waits until the fragment's view exists, since getView() is null before onCreateView. The
     * grid's id is lv_listView even though it is a GridView.
     */
    private static GridView grid(Fragment fragment) throws InterruptedException {
        await(() -> fragment.getView() != null);
        GridView grid = fragment.getView().findViewById(R.id.lv_listView);
        return grid;
    }

    @Test
    public void pictureMaterialsAreListedByTypeAndAPosterOpensInThePreview() throws Exception {
        signIn("13700001401");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureMaterialActivity.class)
                .putExtra("navigationItemtitle", "图片素材").putExtra("mark_name", "图片素材");
        PictureMaterialActivity screen = Robolectric.buildActivity(PictureMaterialActivity.class, intent).setup().get();
        TabLayout tabs = screen.findViewById(R.id.mSubTabLayout);
        // Two poster types are expected from the server, in the order checked below.
        await(() -> tabs.getTabCount() == 2);
        assertEquals("早安海报", tabs.getTabAt(0).getText().toString());
        assertEquals("节日海报", tabs.getTabAt(1).getText().toString());

        // Waits until the pager has added a fragment. Index 0 is then taken as the first tab's
        // page.
        await(() -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        GridView grid = grid(screen.getSupportFragmentManager().getFragments().get(0));
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof MaterialFragment);
        await(() -> grid.getAdapter().getCount() == 2);
        TextView name = grid.getAdapter().getView(1, null, grid).findViewById(R.id.xingming);
        assertEquals("早安2", name.getText().toString());
        // Checks a laid-out child rather than an adapter-made view, so that the cover bitmap has
        // really been loaded into the grid.
        await(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(1).findViewById(R.id.iv_cover)).getDrawable() != null);

        // The click works on a detached view from getView, so the cover's listener must be set
        // while the adapter builds the view.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_cover).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
    }

    @Test
    public void videoMaterialsAreListedAndAVideoOpensInThePlayer() throws Exception {
        signIn("13700001402");
        // Same type as in the recreate and refresh tests below, each of which expects two items.
        VideoMaterialFragment fragment = VideoMaterialFragment.getInstance(0, "mt1");
        FragmentActivity host = host(fragment);
        GridView grid = grid(fragment);
        await(() -> grid.getAdapter().getCount() == 2);
        TextView name = grid.getAdapter().getView(0, null, grid).findViewById(R.id.xingming);
        assertEquals("门店开业宣传", name.getText().toString());

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_cover).performClick();
        VideoDetailsActivity player = next(host, VideoDetailsActivity.class);
        String url = player.getIntent().getStringExtra("url");
        // Fetching the url proves the server serves an MP4 there. ftyp is the MP4 file-type box,
        // and the marker names the clip.
        assertEquals("https://files.example/media/videos/vm1.mp4", url);
        String clip = new String(MediaTestSupport.download(url), StandardCharsets.ISO_8859_1);
        assertTrue(clip.contains("ftyp") && clip.contains("tanke-media:vm1;"));
    }

    /** Rebuilt by the system (e.g. on rotation), the page still lists the materials of its type. */
    @Test
    public void aRecreatedVideoMaterialPageListsItsOwnType() throws Exception {
        signIn("13700001402");
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, VideoMaterialFragment.getInstance(0, "mt1")).commitNow();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // fragment. The restored page must still know which type to list.
        host.recreate();
        // The restored fragment is a new instance, so it is looked up again instead of reusing the
        // one added above.
        GridView grid = grid(host.get().getSupportFragmentManager().getFragments().get(0));
        await(() -> grid.getAdapter().getCount() == 2);
    }

    /** A refresh that cannot reach the server ends, so the list can be pulled again. */
    @Test
    public void aVideoMaterialRefreshThatFailsEnds() throws Exception {
        signIn("13700001402");
        VideoMaterialFragment fragment = VideoMaterialFragment.getInstance(0, "mt1");
        host(fragment);
        GridView grid = grid(fragment);
        await(() -> grid.getAdapter().getCount() == 2);
        // The first load's own finish comes due first.
        later(1000);
        // The server is stopped after the first load, so only the refresh's own request fails.
        StubServer.stop();
        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.refreshlayout);
        // Puts the layout into Refreshing by hand before calling the listener, as a pull would.
        // The wait below then shows that the failure ends the refresh.
        refresh.notifyStateChanged(RefreshState.Refreshing);
        refresh.mRefreshListener.onRefresh(refresh);
        await(() -> refresh.getState() == RefreshState.None);
    }
}
