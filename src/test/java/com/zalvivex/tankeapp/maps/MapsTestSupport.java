package com.zalvivex.tankeapp.maps;

import static com.zalvivex.tankeapp.TestSupport.latestDialog;
import static com.zalvivex.tankeapp.TestSupport.openDialog;
import static com.zalvivex.tankeapp.TestSupport.pick;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.zalvivex.tankeapp.R;

/** What the store-search tests share: the area picker. */
final class MapsTestSupport {

    private MapsTestSupport() {
    }

    /** Opens the area picker and chooses the three names (province, city, district) as a user turns the wheels. */
    static void pickArea(Activity activity, String... names) throws Exception {
        // The picker opens once the area list has come from the server.
        openDialog(activity.findViewById(R.id.ll_district));
        Dialog dialog = latestDialog();
        pick("确定", names);
        assertFalse(dialog.isShowing());
    }
}
