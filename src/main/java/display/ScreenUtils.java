package display;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen sizes for laying out dialogs and tab indicators, plus the small helpers the screens share
 * with them: the https form of an icon URL, the MD5 request sign and message-argument flattening.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    /** Height of the status bar in pixels, 0 where the system does not say. */
    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Centered dialogs take 80% of the screen width. */
    public static int getDialogWidth() {
        return (int) (getScreenWidth() * 0.8f);
    }

    /**
     * The https form of an http URL, for a second try when the plain one fails; null when there
     * is none.
     */
    public static String getFallbackUrl(String url) {
        if (url == null || !url.startsWith("http://")) {
            return null;
        }
        return "https://" + url.substring("http://".length());
    }

    /** Lower-case hex MD5 of the UTF-8 text, as the server checks its "sign" fields. */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The arguments with every nested Object[] spread out in place, so that a message pattern
     * sees them as one flat list.
     */
    public static Object[] toArgumentArray(Object[] array) {
        List<Object> list = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                if (o instanceof Object[]) {
                    for (Object inner : toArgumentArray((Object[]) o)) {
                        list.add(inner);
                    }
                } else {
                    list.add(o);
                }
            }
        }
        return list.toArray();
    }
}
