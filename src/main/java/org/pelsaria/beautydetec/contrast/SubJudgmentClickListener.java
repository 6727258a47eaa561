/*
 * A click opens ReleaseSubJudgmentActivity with the id of ReleaseResultActivity.post under the
 * "postid" extra, then applies a slide animation; that static post must be set before any click,
 * as its id is read with no null check.
 */
package org.pelsaria.beautydetec.contrast;

import android.content.Intent;
import android.view.View;

import org.pelsaria.beautydetec.release.ReleaseResultActivity;
import org.pelsaria.beautydetec.release.ReleaseSubJudgmentActivity;
import org.pelsaria.beautydetecpro.R;

class SubJudgmentClickListener implements View.OnClickListener {
    /**
     * The owning result screen, used both as the intent's context and to start the screen and set
     * its transition.
     */
    final ContrastResultActivityNew activity;

    SubJudgmentClickListener(ContrastResultActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity, ReleaseSubJudgmentActivity.class);
        // The judgment is about the statically held post, which ReleaseSubJudgmentCallback flags.
        it.putExtra("postid", ReleaseResultActivity.post.getPost_id());
        activity.startActivity(it);
        // Called right after startActivity so the slide replaces the default transition for this
        // switch.
        activity.overridePendingTransition(R.anim.anim_slider_right_in,
                R.anim.anim_slider_left_out);
    }
}
