/*
 * Gives access to a layout ViewGroup; headers receive one in onInitialized.
 */
package app.refresh;

import android.view.ViewGroup;

public interface RefreshContent {
    ViewGroup getLayout();
}
