/*
 * Turns a dialog choice into one tracker event tagged with the device brand. Choice 1 sends the
 * rate event with the opened store's label, choice 3 sends the never event, and any other non-zero
 * choice sends the later event.
 */
package app.rating;

import app.login.funnel.TrackEvents;
import app.login.funnel.TrainTracker;
import tasks.RelayoutTask;

/** 按用户在评价弹窗里的选择上报对应的事件。 */
public final class RatingEvents {

  public static void recordChoice(int choice, String deviceBrand, Vendors.StoreInfo launched) {
    // Choice 0 returns before any tracker call.
    if (choice == 0) {
      return;
    }
    TrainTracker tracker = TrackEvents.reporter;
    // A runtime failure while sending, including one caused by a null reporter, is swallowed so
    // reporting cannot disturb the click or cancel flow.
    try {
      switch (choice - 1) {
        case 0: {
          Vendors.StoreInfo store = launched;
          String storeLabel = store == null ? "none" : store.label;
          RelayoutTask.Params params = new RelayoutTask.Params();
          params.put("b", deviceBrand);
          params.put("st", storeLabel);
          tracker.send("14", "rating_prompt_rate", params);
          break;
        }
        case 2: {
          RelayoutTask.Params params = new RelayoutTask.Params();
          params.put("b", deviceBrand);
          tracker.send("14", "rating_prompt_never", params);
          break;
        }
        default: {
          RelayoutTask.Params params = new RelayoutTask.Params();
          params.put("b", deviceBrand);
          tracker.send("14", "rating_prompt_later", params);
          break;
        }
      }
    } catch (RuntimeException ignored) {
      // 打点失败不影响用户
    }
  }
}
