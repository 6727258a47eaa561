/*
 * Opens ExpertInfoActivity for a comment's writer, using the same name, id and photoUrl extras
 * that post authors get.
 */
package org.pelsaria.beautydetec.community.feed;

import android.content.Intent;
import android.view.View;

import org.pelsaria.beautydetec.ExpertInfoActivity;

class CommentAvatarClickListener implements View.OnClickListener {

    final CommentListAdapter adapter;
    private final int position;

    CommentAvatarClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ExpertInfoActivity.class);
        // The comment is looked up by position in the adapter's list at click time, not captured
        // at bind time.
        intent.putExtra("name", adapter.comments.get(position).getNick_name());
        intent.putExtra("id", adapter.comments.get(position).getUser_id());
        intent.putExtra("photoUrl", adapter.comments.get(position).getUser_face());
        adapter.context.startActivity(intent);
    }
}
