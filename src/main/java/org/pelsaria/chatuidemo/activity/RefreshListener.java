/*
 * Pull-to-refresh listener that posts LoadMoreTask to a Handler on the current thread's looper, to
 * run 1000 ms later. LoadMoreTask stops the spinner when it finishes.
 */
package org.pelsaria.chatuidemo.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ChatActivity chatActivity;
    RefreshListener(ChatActivity activity){
     chatActivity=activity;
    }
    @Override
    public void onRefresh() {
        // 拉刷新加载历史数据
        new Handler().postDelayed(new LoadMoreTask(this),
                1000);
    }
}
