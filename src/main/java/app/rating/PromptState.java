/*
 * Immutable snapshot of the prompt ledger. The constructor normalises the prompt timestamps so
 * that every instance holds at most three positive values in ascending order. Later code relies on
 * this when it reads the last entry as the newest.
 */
package app.rating;

import java.util.Arrays;

/**
 * 小账本的内存表示 —— 评估要用的状态全在这里,纯数据。
 *
 * @param firstContactAt 第一次记录联系的时间戳,0=从没记录过
 * @param contactCount 累计记录联系的次数,封顶 3
 * @param recentPrompts 弹窗时间戳(epoch ms),只留最近 3 条,递增
 * @param optOutReason 终身 opt-out 标记:null/"rate"/"never"
 */
public final class PromptState {
  public final long firstContactAt;
  public final int contactCount;
  public final long[] recentPrompts;
  public final String optOutReason;

  static {
    new PromptState(0, 0, new long[0], null);
  }

  public PromptState(
      long firstContactAt,
      int contactCount,
      long[] recentPrompts,
      String optOutReason) {
    this.firstContactAt = firstContactAt;
    this.contactCount = contactCount;
    long[] kept;
    if (recentPrompts == null || recentPrompts.length == 0) {
      kept = new long[0];
    } else {
      // Example: [5, 0, 9, 2, 7] keeps the positives [5, 9, 2, 7], sorts them to [2, 5, 7, 9], and
      // from = 1 leaves [5, 7, 9].
      long[] positive = new long[recentPrompts.length];
      int n = 0;
      for (long v : recentPrompts) {
        if (v > 0) {
          positive[n++] = v;
        }
      }
      long[] sorted = Arrays.copyOf(positive, n);
      Arrays.sort(sorted);
      int from = Math.max(0, sorted.length - 3);
      kept = Arrays.copyOfRange(sorted, from, sorted.length);
    }
    this.recentPrompts = kept;
    this.optOutReason = optOutReason;
  }
}
