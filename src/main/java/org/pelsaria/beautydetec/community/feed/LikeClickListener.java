/*
 * Sends a like request for a post when its heart area is tapped. It picks a response callback from
 * the post's current is_good flag, and that callback updates the heart icon and count views it was
 * given.
 */
package org.pelsaria.beautydetec.community.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;

class LikeClickListener implements View.OnClickListener {

    final PostListAdapter adapter;
    private final PostInfo info;
    private final String postId;
    private final ImageView likeIcon;
    private final TextView likeCountText;

    LikeClickListener(PostListAdapter adapter, PostInfo info, String postId, ImageView likeIcon, TextView likeCountText) {
        this.adapter = adapter;
        this.info = info;
        this.postId = postId;
        this.likeIcon = likeIcon;
        this.likeCountText = likeCountText;
    }

    @Override
    public void onClick(View v) {
        // The token is read on each click; if none is stored, the empty default is sent.
        String token = (String) SharedPrefsUtils.getValue(adapter.context,"token","");
        // The same request toggles the like; the callback sets the new local state
        if(info.getIs_good().equals("1")){
            // Reached when is_good is "1", so the reply is handled as an unlike.
            PostApi.getInstance(adapter.context).likeCommunityPost(token,postId,new UnlikeResponseCallback(this,info,likeIcon,likeCountText));
        }else{
            PostApi.getInstance(adapter.context).likeCommunityPost(token,postId,new LikeResponseCallback(this,info,likeIcon,likeCountText));
        }
    }
}
