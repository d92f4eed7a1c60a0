/*
 * Handles one dialog button. It dismisses the dialog, writes a permanent opt-out reason for choice
 * 1 or 3, opens a store only for choice 1, and then reports the choice along with whichever store
 * opened.
 */
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;

/**
 * 评价弹窗三个按钮的点击处理:选「去评价」或「不再询问」时写账本,
 * 「去评价」还会去开应用商店,最后上报选择。
 */
public final class ChoiceClickListener implements View.OnClickListener {

  public final Dialog dialog;
  public final int choice;
  public final RatingPrompt.PromptStore store;
  public final Activity activity;
  public final String deviceBrand;

  public ChoiceClickListener(
      Dialog dialog,
      int choice,
      RatingPrompt.PromptStore store,
      Activity activity,
      String deviceBrand) {
    this.dialog = dialog;
    this.choice = choice;
    this.store = store;
    this.activity = activity;
    this.deviceBrand = deviceBrand;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    int c = choice;
    Log.i("RatingPrompt", "choice: ".concat(RatingPrompt.choiceName(c)));
    try {
      // 写账本
      PromptState cur = store.load();
      PromptState next;
      // Switching on c - 1 sends choice 3 to case 2 and choice 1 to case 0. Choice 2 keeps the
      // loaded state, so choosing later writes nothing and future prompts stay possible.
      switch (c - 1) {
        case 2:
          next = new PromptState(
              cur.firstContactAt,
              cur.contactCount,
              cur.recentPrompts,
              "never");
          break;
        case 0:
          next = new PromptState(
              cur.firstContactAt,
              cur.contactCount,
              cur.recentPrompts,
              "rate");
          break;
        default:
          next = cur;
          break;
      }
      if (next != cur) {
        store.save(next);
      }
      // launched stays null for choices 2 and 3, or when no store could be opened; the rate event
      // then reports the store as none.
      Vendors.StoreInfo launched = (c == 1) ? RatingPrompt.openStore(activity) : null;
      RatingEvents.recordChoice(c, deviceBrand, launched);
    } catch (RuntimeException e) {
      Log.w("RatingPrompt", "choice failed", e);
    }
  }
}
