/*
 * Decides whether and when to show a rating dialog after the user launches a contact action.
 * onContactLaunched updates the ledger and registers a ResumeWatcher. When the same activity
 * resumes, the watcher posts an AttemptRunnable 800 ms later, and that calls tryPrompt. tryPrompt
 * combines elapsed time, call state, window focus and the ledger into a verdict, and from it shows
 * the dialog, reposts itself, registers a new watcher or stops. Every registration first
 * unregisters the watcher held in pendingWatcher, so repeated launches and retries do not stack
 * listeners.
 */
package app.rating;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import display.ScreenUtils;

import app.login.funnel.TrackEvents;
import app.login.funnel.TrainTracker;
import tasks.RelayoutTask;

import com.zalvivex.tankeapp.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 评价请求的主入口:{@link #onContactLaunched}。
 *
 * <p>流程:唤起联系方式 → 用户回到页面 → {@link ResumeWatcher} 监听 → 800ms 后尝试提示 →
 * 多闸门判定 → 过了弹窗,不过就稍后重试、等下次回到页面或放弃(最多尝试 4 次)。
 */
public final class RatingPrompt {

  private static final String TAG = "RatingPrompt";

  /** 防止反复唤起时叠加注册监听。 */
  public static ResumeWatcher pendingWatcher;

  static {
    new Object() {};
  }

  /** 记录一次联系方式的唤起,并挂上"回到页面后提示"的监听。 */
  public static void onContactLaunched(Activity activity) {
    // A null activity is ignored, so callers need no check.
    if (activity == null) {
      return;
    }
    try {
      PromptStore store = new PromptStore(activity);
      PromptState old = store.load();
      long now = System.currentTimeMillis();
      boolean touched = false;
      // firstContactAt is set only on the first launch and contactCount stops at 3, so once both
      // are settled nothing is written. Example: a stored count of 2 becomes 3 and is saved; a
      // stored 3 stays 3 and, with firstContactAt set, the save is skipped.
      long firstAt = old.firstContactAt;
      if (firstAt <= 0) {
        firstAt = now;
        touched = true;
      }
      int cc = old.contactCount;
      if (cc < 3) {
        cc++;
        touched = true;
      }
      PromptState next = touched
          ? new PromptState(firstAt, cc, old.recentPrompts, old.optOutReason)
          : old;
      if (next != old) {
        store.save(next);
      }
      // 已选过「去评价」或「不再询问」,或一年内已弹满 3 次,就不再监听回流。
      boolean watch = false;
      // These are the same opt-out and yearly checks tryPrompt makes. 31536000000 ms is 365 ×
      // 86400000, so only prompts from the last 365 days count toward the limit of three.
      if (next.optOutReason == null) {
        int yearPrompts = 0;
        for (long ts : next.recentPrompts) {
          if (now - ts < 31536000000L) {
            yearPrompts++;
          }
        }
        if (yearPrompts < 3) {
          watch = true;
        }
      }
      if (!watch) {
        Log.i(TAG, "contact launched; not watching (opted out or yearly limit reached)");
        return;
      }
      // elapsedRealtime keeps counting through sleep and ignores wall-clock changes. This start
      // value is carried unchanged through every later attempt and watcher.
      long startedAt = SystemClock.elapsedRealtime();
      Application app = activity.getApplication();
      if (app != null) {
        // The earlier watcher is unregistered from the Application it was added to, so only the
        // newest launch is left listening.
        ResumeWatcher previous = pendingWatcher;
        if (previous != null) {
          previous.application.unregisterActivityLifecycleCallbacks(previous);
          if (pendingWatcher == previous) {
            pendingWatcher = null;
          }
        }
        pendingWatcher = new ResumeWatcher(app, activity, startedAt);
        app.registerActivityLifecycleCallbacks(pendingWatcher);
      }
      Log.i(TAG, "contact launched; watching return to " + activity.getClass().getSimpleName());
    } catch (RuntimeException e) {
      Log.w(TAG, "afterLeadContact failed", e);
    }
  }

  /** 一次尝试:评估(真实离开时长 + 账本回读)→ 弹窗 / 稍后重试 / 等回流 / 放弃。 */
  public static void tryPrompt(Activity activity, long startedAt, int attempt) {
    // tryPrompt is reached only through AttemptRunnable, which is posted on the decor view and so
    // runs on the UI thread; attempt counts from 1.
    PromptStore store = new PromptStore(activity);
    // awaySec holds milliseconds since the contact launch, not seconds, and every threshold below
    // is in milliseconds.
    long awaySec = SystemClock.elapsedRealtime() - startedAt;

    // 音频模式不是普通模式(通话、语音通话等)就算通话中;拿不到 AudioManager 或出错也按通话中算。
    boolean callActive;
    try {
      AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
      callActive = am == null || am.getMode() != AudioManager.MODE_NORMAL;
    } catch (RuntimeException ignored) {
      callActive = true;
    }
    // A finishing or destroyed activity overrides every verdict later on and ends in giving up.
    boolean destroyed = activity.isFinishing() || activity.isDestroyed();
    // Without window focus a passing verdict is retried rather than shown.
    boolean focused = activity.hasWindowFocus();

    // The checks run in a fixed order and the first match sets the verdict. Too long away beats an
    // active call, which beats too short, so a 40-minute absence during a call yields 4, not 2.
    int verdict;
    if (awaySec > 1800000L) {
      // 离开超过 30 分钟
      verdict = 4;
    } else if (callActive) {
      verdict = 2;
    } else if (awaySec < 15000L) {
      // 离开不足 15 秒
      verdict = 3;
    } else {
      // The ledger and the install time are read only once the timing and call checks have passed.
      PromptState old = store.load();
      // installMs stays 0 if the package lookup fails, which leaves firstContactAt alone to decide
      // the age check.
      long installMs = 0;
      try {
        PackageInfo pi = store.context.getPackageManager()
            .getPackageInfo(store.context.getPackageName(), 0);
        installMs = pi.firstInstallTime;
      } catch (Exception ignored) {
      }
      long now = System.currentTimeMillis();
      // Either stored reason blocks the prompt; choosing later never writes a reason, so it does
      // not.
      if (old.optOutReason != null) {
        verdict = 5;
      } else {
        long[] prompts = old.recentPrompts;
        int yearPrompts = 0;
        for (long ts : prompts) {
          if (now - ts < 31536000000L) {
            yearPrompts++;
          }
        }
        // Because PromptState keeps only three timestamps, this block lifts once the oldest of
        // them is more than 365 days old.
        if (yearPrompts >= 3) {
          verdict = 6;
        } else {
          // 首次联系时间与安装时间取较晚者,距今不足一天不弹。
          long since = Math.max(installMs, old.firstContactAt);
          // since is 0 or less only when both the install time and the first contact time are
          // unknown.
          if (since <= 0) {
            verdict = 7;
          } else if (now - since < 86400000L) {
            verdict = 8;
          } else if (old.contactCount < 3) {
            // contactCount is capped at 3 by onContactLaunched, so passing here needs three
            // recorded launches.
            verdict = 9;
          } else {
            // The last element is the newest because PromptState keeps timestamps sorted.
            // 2592000000 ms is 30 days: a prompt 29 days ago gives 10, while one 31 days ago
            // passes.
            long lastPrompt = prompts.length == 0 ? 0L : prompts[prompts.length - 1];
            // 距上次弹窗不足 30 天不弹
            if (lastPrompt > 0 && now - lastPrompt < 2592000000L) {
              verdict = 10;
            } else {
              verdict = 1;
            }
          }
        }
      }
    }
    // 页面已关闭就放弃;通话中或页面没焦点时,尝试不足 4 次就稍后重试,
    // 通话中用满次数则等下次回到页面。
    int decision;
    // Example traces: an in-call attempt 2 retries; an in-call attempt 4 waits for the next
    // return; a pass on attempt 4 without focus gives up. A watcher always starts at attempt 1, so
    // at most four attempts run per return.
    if (destroyed) {
      decision = 4;
    } else if (verdict == 2) {
      decision = (attempt < 4) ? 2 : 3;
    } else if (verdict != 1) {
      decision = 4;
    } else if (focused) {
      decision = 1;
    } else {
      decision = (attempt < 4) ? 2 : 4;
    }

    Log.i(TAG, "attempt " + attempt + ": away=" + awaySec + "ms inCall=" + callActive
        + " focused=" + focused + " gone=" + destroyed
        + " verdict=" + verdictName(verdict)
        + " -> " + decisionName(decision));
    // decision - 1 maps SHOW to case 0, RETRY to case 1 and WAIT_RETURN to case 2; GIVE_UP falls
    // through to default.
    switch (decision - 1) {
      case 0:
        // The lowercased vendor name is the brand tag for every event this dialog produces,
        // including those from its buttons and its cancel.
        String deviceBrand = Vendors.vendorName(Vendors.vendorCode(Build.MANUFACTURER, Build.BRAND)).toLowerCase(Locale.ROOT);
        final Dialog dialog = new Dialog(activity, R.style.Alert_Dialog_Style);
        final View view = View.inflate(activity, R.layout.dialog_rating_prompt, null);
        dialog.setContentView(view);
        // The back key cancels the dialog and is routed to CancelListener, while touches outside
        // the dialog do not dismiss it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new CancelListener(deviceBrand));

        bindChoice(dialog, view, R.id.btn_rating_rate, 1, activity, store, deviceBrand);
        bindChoice(dialog, view, R.id.btn_rating_later, 2, activity, store, deviceBrand);
        bindChoice(dialog, view, R.id.btn_rating_never, 3, activity, store, deviceBrand);

        // The window is centered and given the shared dialog width; if getWindow returns null, the
        // default layout is kept.
        Window window = dialog.getWindow();
        if (window != null) {
          WindowManager.LayoutParams lp = window.getAttributes();
          lp.gravity = Gravity.CENTER;
          int winW = ScreenUtils.getDialogWidth();
          lp.width = winW;
          window.setAttributes(lp);
        }
        dialog.show();

        // 记下"刚弹过"——年度最多 3 次靠它数
        PromptState cur = store.load();
        long nowMs = System.currentTimeMillis();
        long[] olds = cur.recentPrompts;
        long[] grown = Arrays.copyOf(olds, olds.length + 1);
        grown[olds.length] = nowMs;
        store.save(new PromptState(cur.firstContactAt, cur.contactCount, grown, cur.optOutReason));

        // A tracker failure is swallowed, so it cannot interrupt the case after the dialog is
        // shown and the timestamp saved.
        try {
          TrainTracker tracker = TrackEvents.reporter;
          RelayoutTask.Params params = new RelayoutTask.Params();
          params.put("b", deviceBrand);
          tracker.send("14", "rating_prompt_shown", params);
        } catch (RuntimeException ignored) {
        }
        Log.i(TAG, "shown");
        break;
      case 1:
        // The retry keeps the original startedAt, so each 800 ms delay adds to the measured away
        // time.
        int nextAttempt = attempt + 1;
        try {
          // Posting on the decor view schedules the next attempt on the UI thread. If posting
          // throws, the error is only logged and the retries end.
          activity.getWindow().getDecorView()
              .postDelayed(new AttemptRunnable(activity, startedAt, nextAttempt), 800L);
        } catch (RuntimeException e) {
          Log.w(TAG, "scheduleAttempt failed", e);
        }
        break;
      case 2:
        // WAIT_RETURN registers a new watcher with the same startedAt. If the call ends more than
        // 30 minutes after the launch, the next return yields TOO_LONG.
        Application app = activity.getApplication();
        if (app == null) {
          break;
        }
        ResumeWatcher previous = pendingWatcher;
        if (previous != null) {
          previous.application.unregisterActivityLifecycleCallbacks(previous);
          if (pendingWatcher == previous) {
            pendingWatcher = null;
          }
        }
        ResumeWatcher resumeWatcher = new ResumeWatcher(app, activity, startedAt);
        pendingWatcher = resumeWatcher;
        app.registerActivityLifecycleCallbacks(resumeWatcher);
        break;
      default:
        // 其余情况不提示
        break;
    }
  }

  /** 盯住用户的回流:先回到的是原页面就排期尝试,否则放弃。 */
  public static final class ResumeWatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * The Application is kept so this watcher unregisters from the same object it was registered
     * on.
     */
    public final Application application;
    /**
     * A weak reference, so a pending watcher does not keep a finished activity reachable.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * The elapsedRealtime value at contact launch, handed to attempt 1 and then to every retry.
     */
    public final long startedAt;

    public ResumeWatcher(Application app, Activity activity, long startedAt) {
      application = app;
      activityRef = new WeakReference<>(activity);
      this.startedAt = startedAt;
    }

    @Override
    public void onActivityResumed(Activity resumed) {
      // The watcher is one-shot: it unregisters on the first resume of any activity, and only a
      // resume of the original activity schedules attempt 1.
      Activity mine = activityRef.get();
      application.unregisterActivityLifecycleCallbacks(this);
      if (pendingWatcher == this) {
        pendingWatcher = null;
      }
      // A cleared reference also takes the else branch and is logged as another page.
      if (mine != null && resumed == mine) {
        long started = startedAt;
        try {
          mine.getWindow().getDecorView()
              .postDelayed(new AttemptRunnable(mine, started, 1), 800L);
        } catch (RuntimeException e) {
          Log.w(TAG, "scheduleAttempt failed", e);
        }
      } else {
        Log.i(TAG, "returned to another page first; not prompting");
      }
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
      // The watcher unregisters when its reference has been cleared or when the watched activity
      // itself is destroyed; the destruction of any other activity is ignored.
      Activity mine = activityRef.get();
      if (mine != null && destroyed != mine) {
        return;
      }
      application.unregisterActivityLifecycleCallbacks(this);
      if (pendingWatcher == this) {
        pendingWatcher = null;
      }
    }

    /**
     * The remaining callbacks exist only to satisfy the interface and do nothing.
     */
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override public void onActivityStarted(Activity activity) {
    }

    @Override public void onActivityPaused(Activity activity) {
    }

    @Override public void onActivityStopped(Activity activity) {
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
  }

  /** 给选择按钮绑上点击处理。 */
  public static void bindChoice(
      Dialog dialog,
      View root,
      int viewId,
      int choice,
      Activity activity,
      PromptStore store,
      String deviceBrand) {
    // The layout must contain viewId, because the result is used without a null check.
    View button = root.findViewById(viewId);
    button.setOnClickListener(new ChoiceClickListener(dialog, choice, store, activity, deviceBrand));
  }

  /** 去应用商店开 App 的详情页(手机哪个商店能开用哪个);开不动就弹一句指路提示。 */
  public static Vendors.StoreInfo openStore(Activity host) {
    String manufacturer = Build.MANUFACTURER;
    String brand = Build.BRAND;
    ArrayList<Vendors.StoreInfo> candidates = new ArrayList<>();
    // vendorCode is shifted down by one, so case 0 is code 1, cases 1 to 4 are codes 2 to 5, and
    // code 6 falls to default with only the generic entry.
    int vendor = Vendors.vendorCode(manufacturer, brand) - 1;
    List<Vendors.StoreInfo> targets;
    // Code 1 gets a single web-page entry with no package and, unlike the other codes, no generic
    // market fallback.
    if (vendor == 0) {
      targets = Collections.singletonList(
          new Vendors.StoreInfo("https://app.mi.com/details?id=com.example.client", null, "xiaomi"));
    } else {
      switch (vendor) {
        case 1:
          candidates.add(new Vendors.StoreInfo("market://details?id=com.example.client", "com.huawei.appmarket", "huawei"));
          candidates.add(new Vendors.StoreInfo("appmarket://details?id=com.example.client", "com.huawei.appmarket", "huawei_am"));
          break;
        case 2:
          candidates.add(new Vendors.StoreInfo("market://details?id=com.example.client", "com.hihonor.appmarket", "honor"));
          candidates.add(new Vendors.StoreInfo("market://details?id=com.example.client", "com.huawei.appmarket", "huawei"));
          break;
        case 3:
          candidates.add(new Vendors.StoreInfo("market://details?id=com.example.client", "com.heytap.market", "oppo"));
          candidates.add(new Vendors.StoreInfo("market://details?id=com.example.client", "com.oppo.market", "oppo_legacy"));
          break;
        case 4:
          candidates.add(new Vendors.StoreInfo("market://details?id=com.example.client", "com.bbk.appstore", "vivo"));
          break;
        default:
          break;
      }
      // 最后交给系统默认的商店
      candidates.add(new Vendors.StoreInfo("market://details?id=com.example.client", null, "default"));
      targets = Collections.unmodifiableList(candidates);
    }

    Vendors.StoreInfo opened = null;
    StoreLauncher launcher = new StoreLauncher(host);
    // Candidates are tried in list order and the first launch that does not throw wins. Any other
    // RuntimeException thrown by tryLaunch counts as a failure, and the loop moves on to the next
    // entry.
    for (Vendors.StoreInfo info : targets) {
      boolean ok = false;
      try {
        ok = launcher.tryLaunch(info);
      } catch (RuntimeException e) {
      }
      if (ok) {
        opened = info;
        break;
      }
    }
    // When nothing opens, a Toast tells the user to search the phone's own store. The null return
    // also makes the rate event report the store as none.
    if (opened != null) {
      Log.i(TAG, "store opened: " + opened);
    } else {
      Log.i(TAG, "no store could be opened; fallback hint shown");
      Toast.makeText(host, "没能打开应用商店，可以在手机自带的应用商店里搜索「示例应用」给我们评价", Toast.LENGTH_LONG).show();
    }
    return opened;
  }

  /** 用 SharedPreferences 持久化的小账本。 */
  public static final class PromptStore {

    /**
     * Always the application context, so holding a store does not keep an activity alive.
     */
    public final Context context;
    public final SharedPreferences prefs;

    public PromptStore(Context context) {
      this.context = context.getApplicationContext();
      // A single private preferences file holds all four ledger keys.
      prefs = this.context.getSharedPreferences("zalvivex_rating_prompt", Context.MODE_PRIVATE);
    }

    public PromptState load() {
      long first = prefs.getLong("first_contact_at", 0);
      int count = prefs.getInt("contact_count", 0);
      // Timestamps are stored as one comma-separated string such as 100,200,300. Parts that fail
      // to parse, including blank ones, are dropped one by one instead of discarding the whole
      // list.
      String raw = prefs.getString("recent_prompts", null);
      long[] prompts;
      if (raw == null || raw.trim().isEmpty()) {
        prompts = new long[0];
      } else {
        ArrayList<Long> nums = new ArrayList<>();
        for (String s : raw.split(",")) {
          try {
            nums.add(Long.parseLong(s.trim()));
          } catch (NumberFormatException ignored) {
          }
        }
        prompts = new long[nums.size()];
        for (int i = 0; i < prompts.length; i++) {
          prompts[i] = nums.get(i);
        }
      }
      String reason = prefs.getString("opt_out_reason", null);
      // The PromptState constructor then drops non-positive values and keeps only the newest
      // three.
      return new PromptState(first, count, prompts, reason);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so a load right
     * after save already sees the new values.
     */
    public void save(PromptState next) {
      SharedPreferences.Editor edit =
          prefs
              .edit()
              .putLong("first_contact_at", next.firstContactAt)
              .putInt("contact_count", next.contactCount);
      // An empty array is saved as an empty string, which load reads back as no prompts.
      long[] copy = next.recentPrompts.clone();
      StringBuilder sb = new StringBuilder();
      for (long v : copy) {
        if (sb.length() > 0) {
          sb.append(',');
        }
        sb.append(v);
      }
      edit.putString("recent_prompts", sb.toString())
          .putString("opt_out_reason", next.optOutReason)
          .apply();
    }
  }

  /** Log name of a verdict: 1 passes, 2 waits for the call to end, the others block the prompt. */
  public static String verdictName(int verdict) {
    switch (verdict) {
      case 1: return "PASS";
      case 2: return "IN_CALL";
      case 3: return "TOO_SHORT";
      case 4: return "TOO_LONG";
      case 5: return "OPTED_OUT";
      case 6: return "YEAR_LIMIT";
      case 7: return "NO_TIME";
      case 8: return "TOO_NEW";
      case 9: return "FEW_CONTACTS";
      case 10: return "RECENT_PROMPT";
      default: return "null";
    }
  }

  /** Log name of a decision: 1 show, 2 retry soon, 3 wait for the next return, 4 give up. */
  public static String decisionName(int decision) {
    switch (decision) {
      case 1: return "SHOW";
      case 2: return "RETRY";
      case 3: return "WAIT_RETURN";
      case 4: return "GIVE_UP";
      default: return "null";
    }
  }

  /** Log name of a dialog choice: 1 rate, 2 later, 3 never. */
  public static String choiceName(int choice) {
    // Codes outside 1 to 3, such as 0, log as the text null.
    switch (choice) {
      case 1: return "RATE";
      case 2: return "LATER";
      case 3: return "NEVER";
      default: return "null";
    }
  }
}
