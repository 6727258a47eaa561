/*
 * Opens ExpertInfoActivity for the author of the bound post, passing the author's nick name, user
 * id and face image under the name, id and photoUrl keys.
 */
package org.pelsaria.beautydetec.community.feed;

import android.content.Intent;
import android.view.View;

import org.pelsaria.beautydetec.ExpertInfoActivity;
import org.pelsaria.beautydetec.bean.PostInfo;

class AvatarClickListener implements View.OnClickListener {

    final PostListAdapter adapter;
    /**
     * The post is captured when the row is bound, so a click opens the author of that post.
     */
    private final PostInfo info;

    AvatarClickListener(PostListAdapter adapter, PostInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Intent intent  = new Intent(adapter.context, ExpertInfoActivity.class);
        intent.putExtra("name",this.info.getNick_name());
        intent.putExtra("id",this.info.getUser_id());
        intent.putExtra("photoUrl",this.info.getUser_face());
        adapter.context.startActivity(intent);
    }
}
