/*
 * Shows a post's picture URLs as grid thumbnails. A tap opens a full viewer through
 * PictureClickListener, which reads pictures and context from this adapter.
 */
package org.pelsaria.beautydetec.community.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

public class PictureGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> pictures;
    public PictureGridAdapter(Context context, ArrayList<String> pics) {
        this.context = context;
        this.pictures = pics;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder mHolder = ViewHolder.get(this.context,view,R.layout.adapter_image);
        ImageView iv = (ImageView) mHolder.getView(R.id.adapter_iv);
        // The fixed query suffix is added only to the displayed thumbnail, while pictures keeps
        // the plain URLs that the viewer receives.
        String imageName=pictures.get(position)+"?imageView2/2/w/200/h/200";
        ImageLoader.displayImage(imageName, iv, R.color.default_pic);
        // The listener is rebuilt on each bind, so a reused cell opens at its current position.
        iv.setOnClickListener(new PictureClickListener(this,position));
        return mHolder.getConvertView();
    }


}
