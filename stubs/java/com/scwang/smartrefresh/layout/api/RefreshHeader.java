// Stand-in for SmartRefreshLayout 1.x: api.RefreshHeader, the header shown while pulling and refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** Called as the state changes: pulling (armed = released now would refresh), refreshing, done. */
    void onStateChanged(boolean refreshing, boolean armed);
}
