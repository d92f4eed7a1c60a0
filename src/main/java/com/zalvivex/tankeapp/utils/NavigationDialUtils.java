/*
 * Offers two action-sheet pickers. One lists whichever of three known map apps are installed and
 * hands the target coordinates and name to MapNavigationListener. The other offers two dial modes
 * for a phone number through DialChooserListener. Installation is probed by package name, and a
 * toast replaces the sheet when no map app is found.
 */
package com.zalvivex.tankeapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.widget.Toast;

import dialog.ActionSheetDialog;

import java.util.ArrayList;

public final class NavigationDialUtils {

    /**
     * Reads the font from the app's assets on every call; nothing is cached here.
     */
    public static Typeface loadOpenSansTypeface(Context context) {
        return Typeface.createFromAsset(
                context.getAssets(),
                "OpenSans-Light.ttf"
        );
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // A missing package surfaces as NameNotFoundException, which becomes false after the
            // stack trace is printed.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 显示导航列表
     */
    public static void showNavigationChooser(double targetLatitude, double targetLongitude, Activity activity, String destinationName) {
        // Returns early with a toast when none of the three packages is present, before any dialog
        // is built.
        if (!NavigationDialUtils.isPackageInstalled(activity, "com.autonavi.minimap") &&
                !NavigationDialUtils.isPackageInstalled(activity, "com.baidu.BaiduMap") &&
                !NavigationDialUtils.isPackageInstalled(activity, "com.tencent.map")) {
            ToastHelper.showToast(Toast.LENGTH_SHORT, "您手机未安装导航软件，请安装后再使用此功能");
            return;
        }
        // 构建导航菜单项
        MapNavigationListener clickListener = new MapNavigationListener(targetLatitude, targetLongitude, activity, destinationName);
        ActionSheetDialog actionSheet = new ActionSheetDialog(activity, clickListener);

        ArrayList<String> navigationItems = new ArrayList<>();

        // Items are added in a fixed order, one per installed app, so the menu offers only apps
        // that are present.
        if (NavigationDialUtils.isPackageInstalled(activity, "com.baidu.BaiduMap")) {
            navigationItems.add("百度地图");
        }
        if (NavigationDialUtils.isPackageInstalled(activity, "com.autonavi.minimap")) {
            navigationItems.add("高德地图");
        }
        if (NavigationDialUtils.isPackageInstalled(activity, "com.tencent.map")) {
            navigationItems.add("腾讯地图");
        }

        if (navigationItems.isEmpty()) {
            ToastHelper.showToast(Toast.LENGTH_SHORT, "您手机未安装导航软件，请安装后再使用此功能");
            return;
        }

        actionSheet.setItems(navigationItems);
        actionSheet.show();
    }

    /**
     * 显示拨号选择对话框
     */
    public static void showDialChooser(Activity activity, Context context, String phoneNumber) {
        ArrayList<String> dialOptions = new ArrayList<>();
        dialOptions.add("系统拨号");
        dialOptions.add("电销外呼防封拨号");

        // 构建并显示选择菜单
        DialChooserListener clickListener = new DialChooserListener(activity, context, phoneNumber);
        // Unlike the navigation sheet, nothing is probed first: both options are always listed.
        ActionSheetDialog actionSheet = new ActionSheetDialog(context, clickListener);
        actionSheet.setItems(dialOptions);
        actionSheet.show();
    }

}
