/*
 * Runs one delayed prompt attempt. It passes the activity, the elapsedRealtime value taken at
 * contact launch and the attempt number to tryPrompt, and it logs runtime failures instead of
 * throwing them.
 */
package app.rating;

import android.app.Activity;
import android.util.Log;

public final class AttemptRunnable implements Runnable {

  public final Activity activity;
  public final long time;
  public final int attempt;

  public AttemptRunnable(Activity activity, long time, int attempt) {
    this.activity = activity;
    this.time = time;
    this.attempt = attempt;
  }

  @Override
  public void run() {
    try {
      RatingPrompt.tryPrompt(activity, time, attempt);
    } catch (RuntimeException e) {
      Log.w("RatingPrompt", "attempt failed", e);
    }
  }
}
