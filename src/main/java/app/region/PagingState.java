/*
 * Mutable holder for paging position, counts, last update time and a loaded flag.
 */
package app.region;

public final class PagingState {
    public int pageNo;
    public int pageSize;
    public int total;
    public long lastUpdate;
    public boolean loaded;
}
