/*
 * Binds CommentInfo entries to list rows showing the author's avatar and name, a time and client
 * line, and the body. Each bind also attaches a CommentAvatarClickListener, which reads this
 * adapter's comments list by position when tapped.
 */
package org.pelsaria.beautydetec.community.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.pelsaria.beautydetec.bean.CommentInfo;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.TimestampFormatter;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

public class CommentListAdapter extends BaseAdapter {
    /**
     * The caller's list is held by reference and read by CommentAvatarClickListener.
     */
    List<CommentInfo> comments;
    Context context;

    public CommentListAdapter(Context context, List<CommentInfo> list) {
        this.context = context;
        comments = list;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, because rows are resolved by position against comments.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder mHolder = ViewHolder.get(this.context,view,R.layout.view_comment_lv_item);
        ImageView headImage = (ImageView) mHolder.getView(R.id.commentlvItem_civ_headPic);
        TextView userName = (TextView) mHolder.getView(R.id.commentlvItem_tv_userName);
        TextView from = (TextView) mHolder.getView(R.id.commentlvItem_tv_from);
        TextView desc = (TextView) mHolder.getView(R.id.commentlvItem_tv_desc);
        userName.setText(comments.get(position).getNick_name());
        ImageLoader.displayImage(ConstantUrls.IMAGE_HOST+comments.get(position).getUser_face(),headImage,R.drawable.icon_head);
        // A new listener is set on every bind, so a reused row points at its current position.
        headImage.setOnClickListener(new CommentAvatarClickListener(this,position));
        String timeOri = TimestampFormatter.formatTimestamp(comments.get(position).getTimestamp());
        // The line is the formatted time, two spaces and the from label, followed directly by the
        // client type.
        String timeShow = timeOri + "  " + this.context.getResources().getString(R.string.from)+comments.get(position).getClient_type();
        from.setText(timeShow);
        desc.setText(comments.get(position).getBody());
        return mHolder.getConvertView();
    }



}
