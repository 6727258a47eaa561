/*
 * Opens the profile screen of the expert behind a tapped comment row, passing the commenter's nick
 * name, user id and face URL taken from the activity's comment list.
 */
package org.pelsaria.beautydetec.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.pelsaria.beautydetec.ExpertInfoActivity;

class ExpertItemClickListener implements AdapterView.OnItemClickListener {
    final HomepageDetailActivity activity;

    ExpertItemClickListener(HomepageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes activity.comments directly, so that list and the adapter's rows
        // must stay in the same order; the intent goes into the activity's shared expertIntent
        // field.
        activity.expertIntent = new Intent(activity,ExpertInfoActivity.class);
        activity.expertIntent.putExtra("name", activity.comments.get(position).getNick_name());
        activity.expertIntent.putExtra("id", activity.comments.get(position).getUser_id());
        activity.expertIntent.putExtra("photoUrl", activity.comments.get(position).getUser_face());
        activity.startActivity(activity.expertIntent);
    }
}
