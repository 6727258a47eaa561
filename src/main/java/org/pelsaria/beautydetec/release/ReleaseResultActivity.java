/*
 * Lists the current user's own posts with pull-to-refresh. initViews creates an empty posts list
 * with its adapter and shows the progress overlay. initData reads the stored token and asks for
 * page 0 through loadPosts, and ReleaseResultPostsCallback handles the reply. Refresh gestures and
 * item taps go to ReleaseResultRefreshListener and ReleaseResultItemClickListener, each holding
 * this activity.
 */
package org.pelsaria.beautydetec.release;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.release.adapter.ReleaseResultAdapter;
import org.pelsaria.beautydetec.utils.ActivityStack;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 发布通知Activity——>跳往评测结果列表
 *
 */
public class ReleaseResultActivity extends BaseActivity {
    private ListView listView;
    /**
     * These fields are package-visible so the callback and listener classes in this package can
     * reach the list, the overlay and the empty view.
     */
    PullToRefreshListView refreshListView;
    RelativeLayout progressLayout;
    TextView emptyView;
    boolean loading;
    ReleaseResultAdapter adapter;
    List<PostInfo> posts;
     public static PostInfo post;

    /**
     * Page counter starting at 0, passed to the first request from initData.
     */
    int page = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.mine_contrast);
        setLeftImage(R.drawable.arrow_left);
        setContentLayout(R.layout.activity_release_result_list);

        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void initViews(View v) {
        refreshListView = (PullToRefreshListView) findViewById(R.id.releaseresult_lv_content);
        progressLayout = (RelativeLayout) findViewById(R.id.common_rl_progressbar);
        // The overlay is shown before any data is requested, and nothing in this class hides it.
        progressLayout.setVisibility(View.VISIBLE);

        emptyView = (TextView) findViewById(R.id.releaseresult_tv_nodate);
        listView = refreshListView.getRefreshableView();
        refreshListView.setOnRefreshListener(new ReleaseResultRefreshListener(this));
        // The adapter is built on this list instance, so assigning a new list to posts would leave
        // the adapter showing the old one.
        posts = new ArrayList<>();
        adapter = new ReleaseResultAdapter(this, posts);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        String token = (String) SharedPrefsUtils.getValue(this, "token", "");
        loadPosts(token, page);
		
    }
     /**
      * The token and page are parameters rather than fields, so each caller chooses the page.
      * Every request gets a new ReleaseResultPostsCallback.
      */
     final void loadPosts(String token, int page) {
        PostApi.getInstance(this).getPersonalPosts(token, page, new ReleaseResultPostsCallback(this));
    }

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener(new ReleaseResultItemClickListener(this));
    }

    @Override
    protected void onBackClick(View v) {
        finish();
        // Called right after finish, so the list slides out to the right.
        this.overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        this.overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }


}
