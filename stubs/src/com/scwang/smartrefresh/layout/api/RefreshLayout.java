// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): the refresh layout's API as the app calls it.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** First id: the header background, the rest: the spinner colours. */
    RefreshLayout setPrimaryColorsId(int... colorIds);

    /** Starts a refresh as a pull would, once the current message is done. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
