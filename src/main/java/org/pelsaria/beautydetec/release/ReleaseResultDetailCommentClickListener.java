/*
 * Opens the expert profile screen for a tapped comment, passing that comment's nick name, user id
 * and face as the "name", "id" and "photoUrl" extras.
 */
package org.pelsaria.beautydetec.release;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.pelsaria.beautydetec.ExpertInfoActivity;

class ReleaseResultDetailCommentClickListener implements AdapterView.OnItemClickListener {

    final ReleaseResultDetailActivity activity;

    ReleaseResultDetailCommentClickListener(ReleaseResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.comments directly, so the list's rows must match that list one
        // to one.
        activity.intent = new Intent(activity, ExpertInfoActivity.class);
        activity.intent.putExtra("name",activity.comments.get(position).getNick_name());
        activity.intent.putExtra("id",activity.comments.get(position).getUser_id());
        activity.intent.putExtra("photoUrl",activity.comments.get(position).getUser_face());
        activity.startActivity(activity.intent);
    }
}
