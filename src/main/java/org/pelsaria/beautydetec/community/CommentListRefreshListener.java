/*
 * Drives paging for the comment list. Pulling down clears the list and reloads page 0; pulling up
 * asks for the next page only while the last reply was a full page.
 */
package org.pelsaria.beautydetec.community;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.pelsaria.beautydetecpro.R;

class CommentListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CommunityCommentListActivity activity;

    CommentListRefreshListener(CommunityCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The list is cleared before the request because the load callback appends, so page 0
        // would otherwise duplicate the rows already shown.
        activity.comments.clear();
        activity.commentAdapter.notifyDataSetChanged();
        activity.page = 0;
        activity.loadComments(activity.page);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.hasMore) {
            // For example, after page 0 returned 10 comments, page becomes 1 before loading.
            activity.page++;
            activity.loadComments(activity.page);
        }
        else {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_more_data),
                    Toast.LENGTH_SHORT).show();
            // No request is made on this path, so no load callback will stop the footer spinner;
            // it is stopped here.
            activity.commentListView.onRefreshComplete();
        }
    }
}
