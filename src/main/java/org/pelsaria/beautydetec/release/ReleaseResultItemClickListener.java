package org.pelsaria.beautydetec.release;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.pelsaria.beautydetecpro.R;

class ReleaseResultItemClickListener implements AdapterView.OnItemClickListener {

    final ReleaseResultActivity activity;

    ReleaseResultItemClickListener(ReleaseResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ReleaseResultDetailActivity.class);
        // Also stored statically, as the same object held in posts, so ReleaseSubJudgmentCallback
        // can flag it as judged. position counts the pull-to-refresh list's header rows, which are
        // taken off first.
        ReleaseResultActivity.post = activity.posts.get(position - ((ListView) parent).getHeaderViewsCount());
        intent.putExtra("postInfo", ReleaseResultActivity.post);
        activity.startActivity(intent);
        // Must follow startActivity to apply to this transition.
        activity.overridePendingTransition(R.anim.anim_slider_right_in,R.anim.anim_slider_left_out);
    }
}
