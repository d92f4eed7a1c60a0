package smartrefresh;

import android.view.View;

import app.layout.LayoutOption;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.listener.OnStateChangedListener;

/**
 * A header or footer hosted by a refresh layout. As an OnStateChangedListener it also receives the
 * layout's state changes.
 */
public interface RefreshComponent extends OnStateChangedListener {

     boolean isLoadMoreEnabled();


    void onPulling(float percent, int offset, int extendHeight);


    void onReleasing(float percent, int offset, int extendHeight, int maxHeight, boolean dragging);


    int onFinish(RefreshLayout layout, boolean success);


     void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);


    LayoutOption getSpinnerStyle();


    View getView();


    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);


    void onReleased(RefreshLayout layout, int height, int maxDragHeight);


    void setPrimaryColors(int... colors);
}
