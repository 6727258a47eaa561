/*
 * Binds community posts to list rows: avatar and name, area label, service text, time and client
 * line, body, a nested picture grid, and like and comment counts whose icons follow the post's
 * is_good and is_comment flags. Each bind attaches new listeners that hold that row's PostInfo and
 * views, so avatar, comment and like taps act on the post shown. Those listeners use this
 * adapter's context to start screens, read resources and call the API.
 */
package org.pelsaria.beautydetec.community.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetec.utils.TimestampFormatter;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

public class PostListAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference; this adapter only reads entries from it.
     */
    private List<PostInfo> posts;
    Context context;
    public PostListAdapter(Context context, List<PostInfo> list) {
        this.context = context;
        posts = list;
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; rows and listeners use position and posts directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder mHolder = ViewHolder.get(this.context,view,R.layout.view_community_lv_item);
        RelativeLayout commentLayout = (RelativeLayout) mHolder.getView(R.id.communityitem_rl_comment);
        RelativeLayout favorLayout = (RelativeLayout) mHolder.getView(R.id.communityitem_rl_favor);
        ImageView commentIcon = (ImageView) mHolder.getView(R.id.communityitem_iv_comment);
        TextView commentNum = (TextView) mHolder.getView(R.id.communityitem_tv_comment);
        ImageView headImage = (ImageView) mHolder.getView(R.id.communityitem_civ_headPic);
        TextView userName = (TextView) mHolder.getView(R.id.communityitem_tv_userName);
        TextView testClass = (TextView) mHolder.getView(R.id.communityitem_tv_testItem);
        TextView from = (TextView) mHolder.getView(R.id.communityitem_tv_from);
        TextView desc = (TextView) mHolder.getView(R.id.communityitem_tv_desc);
        TextView service = (TextView) mHolder.getView(R.id.communityitem_tv_mechanism);
        ImageView favorIcon = (ImageView) mHolder.getView(R.id.communityitem_iv_favor);
        TextView favorNum = (TextView) mHolder.getView(R.id.communityitem_tv_favornum);
        PostInfo postInfo = posts.get(position);
        // The cast needs the picture name list to really be an ArrayList, since PictureGridAdapter
        // and the viewer intent take ArrayList.
        ArrayList<String> pics = (ArrayList<String>) postInfo.getPicture_name();
        GridView gridView = (GridView) mHolder.getView(R.id.communityitem_gridView);
        // A new grid adapter is made on every bind, so a reused row's grid shows this post's
        // pictures.
        gridView.setAdapter(new PictureGridAdapter(this.context, pics));
        // Both flags are compared to "1". Any other value gets the normal icon and a gray count,
        // and a null flag throws.
        if(postInfo.getIs_good().equals("1")){
            favorIcon.setImageResource(R.drawable.icon_heart_selected);
            favorNum.setTextColor(context.getResources().getColor(R.color.text_light));
        }else{
            favorIcon.setImageResource(R.drawable.icon_heart_noemal);
            favorNum.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
        if(postInfo.getIs_comment().equals("1")){
            commentIcon.setImageResource(R.drawable.icon_comment_selected);
            commentNum.setTextColor(context.getResources().getColor(R.color.text_light));
        }else{
            commentIcon.setImageResource(R.drawable.icon_comment_normal);
            commentNum.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
        // An empty field id skips the label. Any other value must parse as an integer, or
        // Integer.valueOf throws NumberFormatException.
        if(!postInfo.getField_id().equals("")){
            String classType = MenuResources.getAreaLabel(this.context,Integer.valueOf(postInfo.getField_id()).intValue());
            testClass.setText(classType);
        }
        service.setText(postInfo.getService_mechanism());
        userName.setText(postInfo.getNick_name());
        ImageLoader.displayImage(ConstantUrls.IMAGE_HOST+postInfo.getUser_face(),headImage,R.drawable.icon_head);
        String timeOri = TimestampFormatter.formatTimestamp(postInfo.getTimestamp());
        String timeShow = timeOri + "  " + this.context.getResources().getString(R.string.from)+postInfo.getClient_type();
        from.setText(timeShow);
        desc.setText(postInfo.getBody());
        // The count string is captured here and passed to CommentClickListener as it is at bind
        // time.
        String commentCount = postInfo.getComment_count();
        String postId = postInfo.getPost_id();
        commentNum.setText(commentCount);
        favorNum.setText(postInfo.getGood_count());
        headImage.setOnClickListener(new AvatarClickListener(this,postInfo));
        commentLayout.setOnClickListener(new CommentClickListener(this,postInfo,position,commentCount));
        // The heart icon and count view are passed in so the response callbacks can update this
        // row without rebinding it.
        favorLayout.setOnClickListener(new LikeClickListener(this,postInfo,postId,favorIcon,favorNum));
        return mHolder.getConvertView();
    }

}
