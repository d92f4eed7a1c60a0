/*
 * Treats a back-key cancel of the rating dialog as choice 2, so it is reported as the later event
 * and the stored ledger is left untouched.
 */
package app.rating;

import android.content.DialogInterface;
import android.util.Log;

/** 按返回键取消弹窗时,按「以后再说」上报。 */
public final class CancelListener implements DialogInterface.OnCancelListener {

  public final String deviceBrand;

  public CancelListener(String deviceBrand) {
    this.deviceBrand = deviceBrand;
  }

  @Override
  public void onCancel(DialogInterface di) {
    Log.i("RatingPrompt", "choice: LATER (back key)");
    RatingEvents.recordChoice(2, deviceBrand, null);
  }
}
