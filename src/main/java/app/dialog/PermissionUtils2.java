/*
 * Helpers that send the user to the app's system settings page to grant a permission.
 * showPermissionDialog asks through DialogHelper and hands the ok tap to
 * PermissionSettingsListener. openPermissionSettings tries a vendor-specific permission activity
 * and falls back to the standard application details screen.
 */
package app.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionUtils2 {
	
	/**
	 * 权限申请弹窗
	 */
	public static void showPermissionDialog(final Context context, final String perName) {
		// perName is inserted into the message as given.
		String message = "请在设置中开启" + perName + "权限，以正常使用此功能";
		DialogHelper.showConfirmDialog(context, "权限申请", message, "取消", "去设置", new PermissionSettingsListener(context));
	}
	
	/**
	 * 跳转应用权限详细信息界面
	 */
	public static void openPermissionSettings(Context ctx) {
		try {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// NEW_TASK is required because ctx may not be an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("packageName", "com.zalvivex.tankeapp");
			//oppo罗列出的
			intent.setComponent(new ComponentName("com.coloros.securitypermission", "com.coloros.securitypermission.permission.PermissionAppAllPermissionActivity"));
			ctx.startActivity(intent);
		} catch (Exception oppoFailure) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package", "com.zalvivex.tankeapp", null));
			try {
				ctx.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Builds, without starting it, the same application-details intent used as the fallback above.
	 */
	public static Intent createAppSettingsIntent() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", "com.zalvivex.tankeapp", null);
		intent.setData(uri);
		return intent;
	}

}
