// Stand-in for SmartRefreshLayout's global header creator (com.scwang.smartrefresh.layout.api),
// which no registry serves: makes the header of every new SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshInternal createRefreshHeader(Context context, RefreshLayout layout);
}
