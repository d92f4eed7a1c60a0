// Stand-in for Umeng's OnGetOaidListener (analytics service): receives the device OAID from UMConfigure.getOaid.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
