/*
 * Fires one ACTION_VIEW intent for a store entry and reports whether the system accepted it.
 * openStore calls it once per candidate until one returns true.
 */
package app.rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/** 试着调起一个应用商店,没有或系统不允许时返回 false。 */
public final class StoreLauncher {
  public final Activity activity;

  public StoreLauncher(Activity activity) {
    this.activity = activity;
  }

  public boolean tryLaunch(Vendors.StoreInfo info) {
    Activity host = activity;
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.uri));
    // A set package pins the intent to that one store app; without one, the system resolves any
    // handler for the URI.
    if (info.packageName != null) {
      intent.setPackage(info.packageName);
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      host.startActivity(intent);
      return true;
    } catch (ActivityNotFoundException e) {
      Log.i("RatingPrompt", "cannot open " + info);
    } catch (SecurityException e) {
      Log.i("RatingPrompt", "not allowed to open " + info);
    }
    return false;
  }
}
