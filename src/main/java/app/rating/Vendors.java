/*
 * Maps the build manufacturer and brand to a small vendor code, names that code, and describes
 * store entries. RatingPrompt uses the code to pick store candidates and the lowercased name as
 * the event brand.
 */
package app.rating;

import java.util.Locale;

/** 按厂商/品牌识别手机厂家,以及待试的应用商店描述。 */
public final class Vendors {

  /** 1=小米系,2=华为,3=荣耀,4=OPPO 系,5=vivo 系,6=其他。 */
  public static int vendorCode(String mfr, String brand) {
    // Both inputs are trimmed and lowercased. matchesAny compares whole strings, so surrounding
    // spaces or capitals still match, but a value that merely contains an alias does not.
    String m = mfr == null ? "" : mfr.trim().toLowerCase(Locale.ROOT);
    String b = brand == null ? "" : brand.trim().toLowerCase(Locale.ROOT);
    if (matchesAny(m, b, "xiaomi", "redmi", "poco")) {
      return 1;
    }
    // The code 3 alias is checked before the code 2 alias, so a device matching both, for example
    // one by manufacturer and the other by brand, gets 3.
    if (matchesAny(m, b, "honor")) {
      return 3;
    }
    if (matchesAny(m, b, "huawei")) {
      return 2;
    }
    if (matchesAny(m, b, "oppo", "oneplus", "realme")) {
      return 4;
    }
    if (matchesAny(m, b, "vivo", "iqoo")) {
      return 5;
    }
    return 6;
  }

  /** The name of a vendorCode: XIAOMI, HUAWEI, HONOR, OPPO, VIVO or OTHER. */
  public static String vendorName(int code) {
    // Any code other than 1 to 5, including 6, is named OTHER.
    switch (code) {
      case 1:
        return "XIAOMI";
      case 2:
        return "HUAWEI";
      case 3:
        return "HONOR";
      case 4:
        return "OPPO";
      case 5:
        return "VIVO";
      default:
        return "OTHER";
    }
  }

  public static boolean matchesAny(String mfr, String brand, String... aliases) {
    for (String a : aliases) {
      if (a.equals(mfr) || a.equals(brand)) {
        return true;
      }
    }
    return false;
  }

  /** 待试的商店候选:uri + 指定包名(null=让系统挑默认)+ 标签(事件用)。 */
  public static final class StoreInfo {
    public final String uri;
    public final String packageName;
    /**
     * label is sent as the rate event's st parameter and leads the toString used in logs.
     */
    public final String label;

    public StoreInfo(String uri, String packageName, String label) {
      this.uri = uri;
      this.packageName = packageName;
      this.label = label;
    }

    @Override
    public String toString() {
      return label + " " + uri + " @" + (packageName == null ? "系统默认" : packageName);
    }
  }
}
