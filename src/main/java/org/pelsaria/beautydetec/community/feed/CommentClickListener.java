/*
 * Opens CommunityCommentListActivity for a post and waits for a result under request code 1,
 * passing the post's like and comment flags, its id, its list position and its counts.
 */
package org.pelsaria.beautydetec.community.feed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.community.CommunityCommentListActivity;

class CommentClickListener implements View.OnClickListener {

    final PostListAdapter adapter;
    private final PostInfo info;
    private final int position;
    private final String commentCount;

    CommentClickListener(PostListAdapter adapter, PostInfo info, int position, String commentCount) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
        this.commentCount = commentCount;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CommunityCommentListActivity.class);
        intent.putExtra("isgood",this.info.getIs_good());
        // The key is spelled "positon", and the receiving screen has to read that same key.
        intent.putExtra("positon", this.position);
        intent.putExtra("isComment", this.info.getIs_comment());
        intent.putExtra("postid", this.info.getPost_id());
        intent.putExtra("goodnum", this.info.getGood_count());
        // The comment count is the string bound with the row, not one read from info.
        intent.putExtra("commentnum", this.commentCount);
        ((Activity)adapter.context).startActivityForResult(intent, 1);
    }
}
