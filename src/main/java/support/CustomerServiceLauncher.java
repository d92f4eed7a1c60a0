package support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalvivex.tankeapp.activity.CustomerServiceActivity;
import com.zalvivex.tankeapp.dao.MapInfoEntity;
import com.zalvivex.tankeapp.utils.CompletionListener;
import com.zalvivex.tankeapp.utils.ContactsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The "联系客服" entry of the search and tool screens, and the address-book side of the lead
 * lists: writing picked leads into the phone's contacts and taking them out again.
 */
public final class CustomerServiceLauncher {

    private CustomerServiceLauncher() {
    }

    /**
     * Opens the customer service screen. source names the screen the user came from, title is
     * its display name; both go to the log.
     */
    public static void launch(Context context, String source, String title) {
        Log.i("CustomerService", "open from " + source + " (" + title + ")");
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Writes the leads into the address book (call it off the main thread), then tells the
     * listener on the main thread.
     */
    public static void exportContacts(Activity activity, List<MapInfoEntity> entities, final CompletionListener listener) {
        ContactsUtil.Companion.batchAddContact(activity, new ArrayList<>(entities));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }
        });
    }

    /** Deletes from the address book every contact the app has written there. */
    public static void clearExportedContacts(Context context) {
        ContactsUtil.Companion.deleteExportedContacts(context);
    }

    /**
     * Puts the leads not yet written to the address book before those that are, keeping the
     * order within each part.
     */
    public static void arrange(List<MapInfoEntity> entities) {
        Collections.sort(entities, new Comparator<MapInfoEntity>() {
            @Override
            public int compare(MapInfoEntity a, MapInfoEntity b) {
                return Boolean.compare(a.getIsExport(), b.getIsExport());
            }
        });
    }
}
