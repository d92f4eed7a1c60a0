/*
 * Removes unwanted entries from home-screen lists in place. It drops categories and tools that
 * match one fixed name, and tools of type "1" or "2" whose link points at a blocked host. Each
 * method ignores a null list and null elements. Each removes through the iterator, so the list can
 * be changed while it is walked.
 */
package app.home;

import com.zalvivex.tankeapp.model.home.category.HomeCategory;
import com.zalvivex.tankeapp.model.home.tool.HomeToolItem;

import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ListFilters {

    public static final HashSet blockedHosts = new HashSet(Arrays.asList("apps.apple.com", "itunes.apple.com"));

    public static void removeFirmCategories(List<HomeCategory> categories) {
        if (categories == null) {
            return;
        }
        Iterator<HomeCategory> iterator = categories.iterator();
        while (iterator.hasNext()) {
            HomeCategory category = iterator.next();
            boolean remove = category != null && "工程招标".equals(category.getFirm_name());
            if (remove) {
                iterator.remove();
            }
        }
    }

    public static void removeFirmTools(List<HomeToolItem> tools) {
        if (tools == null) {
            return;
        }
        Iterator<HomeToolItem> iterator = tools.iterator();
        while (iterator.hasNext()) {
            HomeToolItem tool = iterator.next();
            // A tool is dropped when either its name or its mark name equals the fixed name.
            boolean remove = tool != null && ("工程招标".equals(tool.getName())
                    || "工程招标".equals(tool.getMark_name()));
            if (remove) {
                iterator.remove();
            }
        }
    }

    public static void removeBlockedLinks(List<HomeToolItem> tools) {
        if (tools == null) {
            return;
        }
        Iterator<HomeToolItem> iterator = tools.iterator();
        while (iterator.hasNext()) {
            HomeToolItem tool = iterator.next();
            // Tools of any other type are kept whatever their link.
            boolean remove = tool != null && ("1".equals(tool.getType())
                    || "2".equals(tool.getType())) && isBlockedUrl(tool.getLink_url());
            if (remove) {
                iterator.remove();
            }
        }
    }

    private static boolean isBlockedUrl(String raw_url) {
        if (raw_url != null && !raw_url.trim().isEmpty()) {
            try {
                // URI.create throws IllegalArgumentException on malformed text, which is caught
                // below. A relative or host-less link yields a null host and is kept.
                String host = URI.create(raw_url.trim()).getHost();
                if (host == null) {
                    return false;
                }
                String lowerHost;
                // Lowercases the host and strips trailing dots, e.g. "Apps.Apple.COM." becomes
                // "apps.apple.com", which is blocked.
                for (
                        lowerHost = host.toLowerCase(Locale.US);
                        lowerHost.endsWith(".");
                        lowerHost = lowerHost.substring(0, lowerHost.length() - 1)) {
                }
                return blockedHosts.contains(lowerHost);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }
}
