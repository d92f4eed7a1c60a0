// Part of the SmartRefreshLayout 1.x stand-in (UI library): marks content that takes part in nested scrolling (no member is called).
package refreshapi;

public interface NestedScrollTarget {
}
