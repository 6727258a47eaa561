/*
 * Drives paging for the posts list: a pull-down empties the list, resets the page to 0 and
 * reloads, while a pull-up requests page+1 only when the last response set loading. Both requests
 * use the token stored under "token" in shared preferences, with "" when none is stored. The
 * responses land in ReleaseResultPostsCallback, which completes the refresh.
 */
package org.pelsaria.beautydetec.release;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

class ReleaseResultRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ReleaseResultActivity activity;

    ReleaseResultRefreshListener(ReleaseResultActivity activity) {
        this.activity = activity;
    }

    // Pull down: reload from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.posts.clear();
        // Notified right after the clear so the list shows the emptied data at once while the
        // reload runs.
        activity.adapter.notifyDataSetChanged();
        activity.page = 0;
        String token = (String) SharedPrefsUtils.getValue(activity, "token", "");
        activity.loadPosts(token,activity.page);
    }

    // Pull up: load the next page while more data is available
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.loading) {
            String token = (String) SharedPrefsUtils.getValue(activity, "token", "");
            // For example, after pages 0 and 1 have loaded, page becomes 2 before loadPosts is
            // called.
            activity.page++;
            activity.loadPosts(token,activity.page);

        } else {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.no_more_data),
                    Toast.LENGTH_SHORT).show();
            // No request is made on this path, so the refresh has to be ended here directly.
            activity.refreshListView.onRefreshComplete();
        }
    }
}
