package com.zalvivex.tankeapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalvivex.tankeapp.activity.X5WebViewActivity;

import dialog.ActionSheetDialog;

/**
 * The dial chooser of a lead's phone: "系统拨号" opens the phone's dialer with the number,
 * "电销外呼防封拨号" opens the guide of the app's 电销外呼 tool.
 */
public final class DialChooserListener implements ActionSheetDialog.OnItemSelectListener {

    public final Activity activity;
    public final Context context;
    public final String phoneNumber;

    public DialChooserListener(Activity activity, Context context, String phoneNumber) {
        this.activity = activity;
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSelectItem(String item, int position) {
        if (position == 0) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
        } else {
            activity.startActivity(new Intent(activity, X5WebViewActivity.class)
                    .putExtra("keywords", "电销外呼使用教程")
                    .putExtra("navigationItemtitle", "电销外呼")
                    .putExtra("show_serverBtn", "yes"));
        }
    }
}
