package com.zalvivex.tankeapp.model.home.tool;

import java.io.Serializable;

/**
 * One tool of the home tool page ("list" of a tool category), read by Gson under the server's key
 * names. unreadCount is not sent by the server: the screen sets it for the clue badge.
 */
public class HomeToolItem implements Serializable {
    private String name;
    private String mark_name;
    private String type;
    private String link_url;
    private String icon;
    private String hot_icon;
    private String unreadCount;
    private String sign;

    public String getName() {
        return name;
    }

    public String getMark_name() {
        return mark_name;
    }

    public String getType() {
        return type;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getIcon() {
        return icon;
    }

    public String getHot_icon() {
        return hot_icon;
    }

    public String getSign() {
        return sign;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }
}
