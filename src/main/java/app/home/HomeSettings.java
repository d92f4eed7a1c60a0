package app.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zalvivex.tankeapp.activity.LoginActivity;
import com.zalvivex.tankeapp.base.SessionCache;
import com.zalvivex.tankeapp.model.home.tool.HomeToolItem;

import java.util.Iterator;
import java.util.List;

/**
 * Home-screen rules: whether a user is signed in, and which tools a build shows.
 */
public final class HomeSettings {

    /**
     * Tools a download_type "1" build leaves out; MainTowFragment removes the first four.
     */
    public static final String[] TOOL_NAMES = {"短信群发", "短视频爆粉", "电销外呼", "数字人"};

    /**
     * Signed in means a session id was saved at login. When not signed in and goLogin is true,
     * the login screen is opened.
     */
    public static boolean isLoggedIn(Context context, boolean goLogin) {
        if (!TextUtils.isEmpty(SessionCache.getInstance().getSessionId())) {
            return true;
        }
        if (goLogin && context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return false;
    }

    /**
     * Removes the tools whose name or mark name is the given one: every match when all is true,
     * only the first when false. A null list is left alone.
     */
    public static void removeTool(List<HomeToolItem> tools, String name, boolean all) {
        if (tools == null) {
            return;
        }
        Iterator<HomeToolItem> iterator = tools.iterator();
        while (iterator.hasNext()) {
            HomeToolItem tool = iterator.next();
            if (tool != null && (name.equals(tool.getName()) || name.equals(tool.getMark_name()))) {
                iterator.remove();
                if (!all) {
                    return;
                }
            }
        }
    }
}
