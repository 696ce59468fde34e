// Stand-in for SmartRefreshLayout's global footer creator (com.scwang.smartrefresh.layout.api),
// which no registry serves: makes the footer of every new SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshInternal createRefreshFooter(Context context, RefreshLayout layout);
}
