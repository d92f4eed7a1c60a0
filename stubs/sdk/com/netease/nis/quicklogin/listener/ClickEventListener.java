// Part of the NetEase one-tap login stand-in (sign-in service): clicks on the one-tap auth page (never shown here).
package com.netease.nis.quicklogin.listener;

public interface ClickEventListener {
    void onClick(int viewType, int code);
}
