/*
 * Collects unrelated static helpers for logging, image loading, sorted-array search, animation
 * timing, device-identifier lookup, contact filtering, MD5 hashing and bar-pattern detection.
 * Instances also act as a Glide DiskCache that stores nothing and as a Gson ObjectConstructor that
 * yields empty lists. The pattern detector is layered: detectFinderPatterns runs
 * findPatternCandidates twice with different ratio tables, findPatternCandidates calls
 * findGuardPattern row by row, and findGuardPattern scores each window of runs with
 * patternVariance. The callers of the detector supply the scratch counter arrays and the ratio
 * tables.
 */
package com.zalvivex.tankeapp.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.google.gson.internal.ObjectConstructor;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.vivo.identifier.IdentifierIdClient;
import com.vivo.identifier.IdentifierIdObserver;
import com.zalvivex.tankeapp.R;
import com.zalvivex.tankeapp.dao.MapInfoEntity;

import app.glide.GlideRequestManager;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class CommonUtils implements ObjectConstructor, DiskCache {


  public static String callerTag() {
    // A fixed depth of 5 frames is read from the top of the current stack, so the frame reported
    // depends on how many wrapper calls sit between getStackTrace and the code being logged;
    // calling callerTag from a different depth reports a different frame, and a stack shallower
    // than six frames throws ArrayIndexOutOfBoundsException.
    StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
    String clsName = caller.getClassName();
    // lastIndexOf gives -1 for a class with no package, so +1 makes it 0 and the full name is
    // kept; "a.b.Foo" becomes "Foo".
    String shortName = clsName.substring(clsName.lastIndexOf(".") + 1);
    return "ZXingLite|" + String.format("%s.%s(L:%d)", shortName, caller.getMethodName(),
        caller.getLineNumber());
  }

  public static void logDebug(String flag) {
    // String.valueOf turns a null message into the text "null" before it reaches Log.
    Log.d(callerTag(), String.valueOf(flag));
  }

  public static void logInfo(String flag) {
    Log.i(callerTag(), String.valueOf(flag));
  }

  public static void logWarning(String flag) {
    Log.w(callerTag(), String.valueOf(flag));
  }

  public static GlideRequestManager glideWithContext(Context context) {
    // The cast succeeds only if the app's Glide setup creates GlideRequestManager instances;
    // otherwise it throws ClassCastException.
    return (GlideRequestManager) Glide.with(context);
  }

  public static GlideRequestManager glideWithActivity(FragmentActivity activity) {
    return (GlideRequestManager) Glide.with(activity);
  }

  public static final int ZERO = 0;

  public static final Object NO_DECISION = new Object();

  /**
   * Intentionally does nothing; get always returns null and construct returns a fresh list on each
   * call.
   */
  @Override
  public void put(Key key, DiskCache.Writer writer) {
    // No action needed for the default implementation.
  }

  @Override
  public File get(Key key) {
    // Nothing is ever stored, so every lookup misses.
    return null;
  }

  @Override
  public void delete(Key key) {
  }

  @Override
  public void clear() {
  }

  @Override
  public Object construct() {
    // A new raw list per call, so each collection Gson fills is a separate object.
    return new ArrayList();
  }

  /**
   * Holder for an empty object array.
   */
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];

  /**
   * Holder for an empty long array.
   */
  public static final long[] EMPTY_LONG_ARRAY = new long[0];

  /**
   * Holder for an empty integer array.
   */
  public static final int[] EMPTY_INT_ARRAY = new int[0];

  public static final int[] WHEEL_VIEW_ATTRS = {R.attr.wheelview_dividerColor, R.attr.wheelview_gravity,
      R.attr.wheelview_lineSpacingMultiplier, R.attr.wheelview_textColorCenter, R.attr.wheelview_textColorOut,
      R.attr.wheelview_textSize};




  /**
   * Search for the most suitable array index for the {@code key} in a sorted array in log(N) time.
   * Returns the index if the value is found or else -(offset+1) where offset was the point where it
   * would have been.
   *
   * @param array  The array must be sorted in ascending order.
   * @param size   The number of leading elements searched.
   * @param key    The value to look for
   * @return       The index of the key or the index where it would have been
   */
  public static int binarySearchLong(long[] array, int size, long key) {
    int lo = 0;
    int hi = size - 1;

    while (lo <= hi) {
      // The unsigned shift keeps the midpoint correct even when lo + hi overflows int.
      final int mid = (lo + hi) >>> 1;
      final long value = array[mid];
      if (value < key) {
        lo = mid + 1;
      } else if (value > key) {
        hi = mid - 1;
      } else {
        return mid;
      }
    }
    // ~lo equals -(lo + 1), so a miss is always negative. Searching 5 in {1, 3, 7}: mid 1 (3 < 5)
    // sets lo to 2, mid 2 (7 > 5) sets hi to 1, the loop ends and -3 is returned, from which
    // ~result recovers the insertion point 2. With size 0 the result is -1.
    return ~lo;
  }


  /**
   * Same search as binarySearchLong on an int array, with size and key before the array; only the
   * first size elements are searched, and they must be in ascending order.
   */
  public static int binarySearchInt(int size, int key, int[] array) {
    int lo = 0;
    int hi = size - 1;

    while (lo <= hi) {
      final int mid = (lo + hi) >>> 1;
      final int value = array[mid];
      if (value < key) {
        lo = mid + 1;
      } else if (value > key) {
        hi = mid - 1;
      } else {
        return mid;
      }
    }
    return ~lo;
  }

  /**
   * Pads an AnimatorSet so its length covers the child that ends last. The caller's list is
   * changed: a do-nothing animator is inserted at index 0 before the list goes to playTogether.
   */
  public static void playAnimatorsTogether(AnimatorSet animatorSet, ArrayList<Animator> animators) {
    int len = animators.size();
    long duration = 0L;

    // End time is startDelay + duration. Children (delay 100, 300 ms) and (delay 0, 350 ms) give
    // 400 ms for the placeholder.
    for(int i = 0; i < len; ++i) {
      Animator temp = animators.get(i);
      duration = Math.max(duration, temp.getStartDelay() + temp.getDuration());
    }

    // Placeholder animator that spans the longest child so the set lasts the full time
    Animator delay = ValueAnimator.ofInt(new int[]{0, 0});
    delay.setDuration(duration);
    // Because the caller's list is modified, calling this twice on the same list adds a second
    // placeholder.
    animators.add(0, delay);
    animatorSet.playTogether(animators);
  }

  /**
   * 获取Oaid
   */
  public static String getOaid(Context context) {
    // Reads the identifier straight from IdentifierIdClient's static fields. A cached mOAID is
    // returned at once. Otherwise a query is sent and this thread waits on mLock for up to 2000
    // ms, then a content observer is registered once so later changes reach the cache. The result
    // is null when getInstance returns null, and it can also be null when no value arrived before
    // the wait ended.
    IdentifierIdClient client = IdentifierIdClient.getInstance(context);
    String oaid = null;
    if (client != null) {
      String cachedOaid = IdentifierIdClient.mOAID;
      if (cachedOaid != null) {
        IdentifierIdClient.recordQuery(0, cachedOaid);
        oaid = IdentifierIdClient.mOAID;
      } else {
        Object lock = IdentifierIdClient.mLock;
        // The query is sent while mLock is held. Whoever answers must hold the same monitor to
        // notify, and it cannot get the monitor until wait releases it, so the reply cannot slip
        // in between sending and waiting.
        synchronized (lock) {
          IdentifierIdClient.sendMessageToDataBase(0, null);
          long start = SystemClock.uptimeMillis();
          try {
            // wait can also end early through notify or a spurious wakeup; the elapsed-time check
            // below only decides whether to log a timeout.
            lock.wait(2000L);
          } catch (InterruptedException e) {
            Log.e("VMS_SDK_Client", "queryId: lock error");
          }
          if (SystemClock.uptimeMillis() - start >= 2000L) {
            Log.d("VMS_SDK_Client", "query timeout");
          }
        }
        if (IdentifierIdClient.mOAIDObserver == null) {
          Context appContext = IdentifierIdClient.mContext;
          // Checking again under the class lock means concurrent callers create and register at
          // most one observer.
          synchronized (IdentifierIdClient.class) {
            if (IdentifierIdClient.mOAIDObserver == null) {
              IdentifierIdClient.mOAIDObserver = new IdentifierIdObserver(IdentifierIdClient.mInstance, 0);
              appContext.getContentResolver()
                  .registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                      true, IdentifierIdClient.mOAIDObserver);
            }
          }
        }
        // mOAID is read after the wait whatever it holds, so null is recorded and returned if
        // nothing arrived.
        IdentifierIdClient.recordQuery(0, IdentifierIdClient.mOAID);
        oaid = IdentifierIdClient.mOAID;
      }
    }
    return oaid;
  }

  /**
   * Works in two passes. The first pass runs only when excludeExported is set and collects the
   * normalized phones of entries already marked exported. The second pass keeps an entry only if
   * it passes requirePhone, is neither exported nor shares a phone with an exported entry, and,
   * with dedupePhone, is the first entry with its phone. Null elements are skipped, and any
   * element that is not a MapInfoEntity throws ClassCastException.
   */
  public static ArrayList filterExportableContacts(List list, boolean requirePhone, boolean excludeExported, boolean dedupePhone) {
    ArrayList result = new ArrayList();
    if (list != null && !list.isEmpty()) {
      HashSet exportedPhones = new HashSet();
      if (excludeExported) {
        for (Object obj : list) {
          if (obj == null) {
            continue;
          }
          MapInfoEntity mapInfoEntity = (MapInfoEntity) obj;
          if (mapInfoEntity.getIsExport()) {
            String phone = mapInfoEntity.getPhone();
            // A phone is trimmed, and any value not starting with "1" counts as no phone: " 1555 "
            // becomes "1555", while "0555" becomes null. Pass two must use the same rule, or the
            // contains check below would miss.
            String normalized = phone == null ? null : phone.trim();
            if (normalized != null && !normalized.startsWith("1")) {
              normalized = null;
            }
            if (normalized != null) {
              exportedPhones.add(normalized);
            }
          }
        }
      }
      HashSet seenPhones = dedupePhone ? new HashSet() : null;
      for (Object obj : list) {
        if (obj == null) {
          continue;
        }
        MapInfoEntity mapInfoEntity = (MapInfoEntity) obj;
        String phone = mapInfoEntity.getPhone();
        String normalized = phone == null ? null : phone.trim();
        if (normalized != null && !normalized.startsWith("1")) {
          normalized = null;
        }
        if (requirePhone && normalized == null) {
          continue;
        }
        // exportedPhones never holds null, so an entry without a valid phone is excluded only by
        // its own export flag.
        if (excludeExported && (mapInfoEntity.getIsExport() || exportedPhones.contains(normalized))) {
          continue;
        }
        // Entries without a valid phone bypass deduplication, so any number of them can be kept.
        // seenPhones.add returns false on a repeat, which drops every later entry with the same
        // phone.
        if (!dedupePhone || normalized == null || seenPhones.add(normalized)) {
          // Marks the caller's own entity objects as checked, as a side effect of filtering.
          mapInfoEntity.setCheck(true);
          result.add(mapInfoEntity);
        }
      }
    }
    return result;
  }

  /**
   * 文件的 MD5 值
   */
  public static String md5OfFile(File file) {

    // Streams the file in 1024-byte chunks into an MD5 digest and returns lowercase hex. It
    // returns null for a path that is not a regular file or on any exception.
    // BigInteger.toString(16) drops leading zeros, so a digest whose first byte is 0x0a yields a
    // string that starts with "a" and is shorter than 32 characters.
    if (!file.isFile()) {
      return null;
    }

    try {

      byte[] buffer = new byte[1024];
      int len;

      MessageDigest digest = MessageDigest.getInstance("MD5");

      FileInputStream in = new FileInputStream(file);

      try {
        while ((len = in.read(buffer, 0, 1024)) != -1) {
          digest.update(buffer, 0, len);
        }
      } finally {
        // The stream is closed even when read throws; that exception then reaches the outer catch,
        // and null is returned.
        in.close();
      }
      BigInteger bigInteger = new BigInteger(1, digest.digest());
      return bigInteger.toString(16);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Gives the same digest as md5OfFile but starts from a path string. A null or empty path, a
   * missing path or a directory each return null before any read.
   */
  public static String md5OfPath(String fileName) {

    if (TextUtils.isEmpty(fileName)) {
      return null;
    }

    File file = new File(fileName);

    if (!file.exists()) {
      return null;
    }

    if (!file.isFile()) {
      return null;
    }

    try {

      byte[] buffer = new byte[1024];
      int len;

      MessageDigest digest = MessageDigest.getInstance("MD5");

      FileInputStream in = new FileInputStream(file);

      try {
        while ((len = in.read(buffer, 0, 1024)) != -1) {
          digest.update(buffer, 0, len);
        }
      } finally {
        in.close();
      }
      BigInteger bigInteger = new BigInteger(1, digest.digest());
      return bigInteger.toString(16);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }


  /**
   * Finds a vertical band whose rows match patternRatios, starting near column x. It scans down
   * every fifth row from y for a first match, then walks up to the topmost matching row. From
   * there it walks down while the match's start and end stay within 4 pixels of the previous row,
   * tolerating 26 consecutive misses and stopping at the 27th. The result is topLeft, topRight,
   * bottomLeft, bottomRight; all four are null when nothing matched or the band spans fewer than
   * 10 rows.
   */
  public static ResultPoint[] findPatternCandidates(BitMatrix image, int height, int width, int y, int x, int[] patternRatios) {
    ResultPoint[] result = new ResultPoint[4];
    int[] counters = new int[patternRatios.length];
    boolean foundFinderPattern = false;
    int yCenter;

    // Stepping by 5 rows trades precision for speed; the upward walk that follows finds the exact
    // top row.
    for (yCenter = y; yCenter < height; yCenter += 5) {
      int[] edges = findGuardPattern(image, x, yCenter, width, patternRatios, counters);
      if (edges != null) {
        // Found a potential match at x. Now scan upwards to find the outermost extent.
        int[] lastEdges = edges;
        // Stopping at row 0 keeps findGuardPattern from ever reading row -1.
        while (yCenter > 0) {
          yCenter--;
          edges = findGuardPattern(image, x, yCenter, width, patternRatios, counters);
          if (edges == null) {
            yCenter++;
            break;
          }
          lastEdges = edges;
        }
        // yCenter is the topmost row where the pattern was found.
        result[0] = new ResultPoint(lastEdges[0], yCenter);
        result[1] = new ResultPoint(lastEdges[1], yCenter);
        foundFinderPattern = true;
        break;
      }
    }

    // Scan downwards from the row below the top edge.
    int endRow = yCenter + 1;
    if (foundFinderPattern) {
      int[] edges = new int[]{(int) result[0].getX(), (int) result[1].getX()};
      int potentialMoreCount = 0;
      while (endRow < height) {
        // Each new row is searched from the previous row's left edge rather than from x, so the
        // band may drift by up to 4 pixels per row.
        int[] nextEdges = findGuardPattern(image, edges[0], endRow, width, patternRatios, counters);
        if (nextEdges != null
            && Math.abs(edges[0] - nextEdges[0]) < 5
            && Math.abs(edges[1] - nextEdges[1]) < 5) {
          edges = nextEdges;
          potentialMoreCount = 0;
        } else {
          if (potentialMoreCount > 25) {
            break;
          }
          potentialMoreCount++;
        }
        endRow += 1;
      }
      // Last row where the pattern still matched.
      endRow -= potentialMoreCount + 1;
      result[2] = new ResultPoint(edges[0], endRow);
      result[3] = new ResultPoint(edges[1], endRow);
    }
    // endRow is the last matched row here. A top at row 20 with a last match at row 28 gives 8,
    // which clears the result; at least 11 rows are needed. When nothing matched, yCenter has
    // already passed height and the difference is 1.
    if (endRow - yCenter < 10) {
      for (int i = 0; i < 4; i++) {
        result[i] = null;
      }
    }
    return result;
  }


  /**
   * Searches row y rightward from the column passed as row for consecutive runs whose widths match
   * pattern's proportions. The runs alternate, starting with set pixels. It returns the start and
   * end columns of the first matching window, or null. counters is caller-owned scratch space of
   * pattern's length and is reset here.
   */
  public static int[] findGuardPattern(BitMatrix image, int row, int y, int width, int[] pattern, int[] counters) {
    Arrays.fill(counters, 0, counters.length, 0);
    int patternLength = pattern.length;
    boolean isWhite = false;

    // Step back over at most three set pixels to the left of the start column.
    int lookBack = 0;
    int maxTheoretialWhiteValue = 4;
    // Moves the start left over set pixels so the first run begins at its left edge. lookBack
    // reaching 4 breaks before a fourth step, so the start moves at most 3 columns and never past
    // column 0.
    while (image.get(row, y) && row > 0) {
      lookBack++;
      if (lookBack >= maxTheoretialWhiteValue) {
        break;
      }
      row--;
    }

    int patternStart = row;
    int counterPosition = 0;
    for (int x = row; x < width; x++) {
      if (image.get(x, y) ^ isWhite) {
        counters[counterPosition]++;
      } else {
        // When the last run of a window ends, the window is scored. If it fails, the window slides
        // by two runs, one set and one unset, so the next window still starts on a set run, and
        // patternStart advances by their widths. Counters {2,1,1,3} become {1,3,0,0}, and
        // patternStart moves right by 3.
        if (counterPosition == patternLength - 1) {
          if (patternVariance(counters, pattern) < 107) {
            return new int[]{patternStart, x};
          }
          patternStart += counters[0] + counters[1];
          System.arraycopy(counters, 2, counters, 0, patternLength - 2);
          counters[patternLength - 2] = 0;
          counters[patternLength - 1] = 0;
          counterPosition--;
        } else {
          counterPosition++;
        }
        counters[counterPosition] = 1;
        isWhite = !isWhite;
      }
    }
    // A window whose final run reaches the image edge is scored once more, with its end at width -
    // 1.
    if (counterPosition == patternLength - 1 && patternVariance(counters, pattern) < 107) {
      return new int[]{patternStart, width - 1};
    }
    return null;

  }


  /**
   * These are the slots in detectFinderPatterns' 8-point result that receive the first and the
   * second scan's corners, in the order topLeft, topRight, bottomLeft, bottomRight.
   */
  public static final int[] START_PATTERN_A = {0, 4, 1, 5};

  public static final int[] START_PATTERN_B = {6, 2, 7, 3};

  /**
   * Relative run widths, starting with a set run. A has 8 runs totalling 17 units and B has 9 runs
   * totalling 18, so patternVariance rejects any window narrower than 17 or 18 pixels.
   */
  public static final int[] FINDER_RATIOS_A = {8, 1, 1, 1, 1, 1, 1, 3};

  public static final int[] FINDER_RATIOS_B = {7, 1, 1, 3, 1, 1, 1, 2, 1};

  /**
   * image.getHeight() and image.getWidth() are used as the scan height and width. The eight points
   * are placed using START_PATTERN_A and START_PATTERN_B.
   */
  public static ArrayList detectFinderPatterns(BitMatrix image) {

    // halfHeight holds the full image height, so both scans may cover every row.
    int halfHeight = image.getHeight();
    ArrayList resultFinderPoints = new ArrayList();

    if (halfHeight>0) {
      int y = 0;
      int x = 0;
      int width = image.getWidth();
      ResultPoint[] result = new ResultPoint[8];

      ResultPoint[] leftCode = findPatternCandidates(image, halfHeight, width, y, x, FINDER_RATIOS_A);
      for(int i=0;i<4;i++){
        result[START_PATTERN_A[i]] = leftCode[i];
      }
      // The second scan starts at the first band's top-right corner (slot 4), or at (0, 0) when
      // the first scan found nothing. It covers only rows at or below that corner and columns at
      // or right of it.
      if (result[4] != null) {
        x = (int) result[4].getX();
        y = (int) result[4].getY();
      }

      ResultPoint[] rightCode = findPatternCandidates(image, halfHeight, width, y, x, FINDER_RATIOS_B);
      for(int i=0;i<4;i++){
        result[START_PATTERN_B[i]] = rightCode[i];
      }

      // The list gets at most one 8-point array, added when either scan found a band; the slots of
      // a scan that failed stay null.
      if ((result[0] != null || result[3] != null)) {
        resultFinderPoints.add(result);
      }
    }

    return resultFinderPoints;
  }

  /**
   * Scores how far the run widths deviate from the pattern's proportions, as an average per pixel
   * in 1/256-pixel fixed point; lower is better. It returns MAX_VALUE when the window has fewer
   * pixels than pattern units or when any single run deviates by more than 204/256 of a unit. The
   * loop runs over counters.length, so pattern must be at least that long.
   */
  public static int patternVariance(int[] counters, int[] pattern) {
    int numCounters = counters.length;
    int total = 0;
    int patternLength = 0;
    for (int i = 0; i < numCounters; i++) {
      total += counters[i];
      patternLength += pattern[i];
    }
    if (total < patternLength) {
      // If we don't even have one pixel per unit of bar width, assume this is too small
      // to reliably match, so fail:
      return Integer.MAX_VALUE;
    }
    // We're going to fake floating-point math in integers. We just need to use more bits.
    // Scale up patternLength so that intermediate values below like scaledCounter will have
    // more "significant digits".
    int unitBarWidth = (total << 8) / patternLength;
    // For counters {3,1} and pattern {1,1}: total is 4, unitBarWidth = 1024 / 2 = 512 and the
    // limit is 408. The deviations are |768 - 512| = 256 and |256 - 512| = 256, both within the
    // limit, so the score is 512 / 4 = 128.
    int maxIndividualVariance = (204 * unitBarWidth) >> 8;

    int totalVariance = 0;
    for (int x = 0; x < numCounters; x++) {
      int counter = counters[x] << 8;
      int scaledPattern = pattern[x] * unitBarWidth;
      int variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
      if (variance > maxIndividualVariance) {
        return Integer.MAX_VALUE;
      }
      totalVariance += variance;
    }
    return totalVariance / total;
  }
}
