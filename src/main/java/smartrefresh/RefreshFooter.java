/*
 * A refresh component that can also be told whether more data remains.
 */
package smartrefresh;

public interface RefreshFooter extends RefreshComponent {

    boolean setNoMoreData(boolean noMoreData);
}
