// Stand-in for SmartRefreshLayout's header/footer contract (com.scwang.smartrefresh.layout.api),
// which no registry serves: the view the layout shows above or below its content, told the state.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {
    int STATE_NONE = 0;
    int STATE_PULLING = 1;
    int STATE_RELEASE = 2;
    int STATE_LOADING = 3;

    View getView();

    void setPrimaryColors(int... colors);

    void onStateChanged(int state);
}
