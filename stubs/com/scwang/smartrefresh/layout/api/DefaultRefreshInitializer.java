// Stand-in for SmartRefreshLayout's global initializer (com.scwang.smartrefresh.layout.api),
// which no registry serves: run on every new SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshInitializer {
    void initialize(Context context, RefreshLayout layout);
}
