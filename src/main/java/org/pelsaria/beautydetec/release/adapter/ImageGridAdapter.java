/*
 * Feeds the small picture grid inside each post row, one ImageView per URL in the given list,
 * reusing row views through ViewHolder. Each picture is requested by its URL as given with a size
 * suffix appended, and R.color.default_pic is passed as the placeholder.
 */
package org.pelsaria.beautydetec.release.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> pictures;

    public ImageGridAdapter(Context context, List<String> pictures) {
        this.context = context;
        this.pictures = pictures;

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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView,
                R.layout.view_release_gridview_item);
        // An entry "p.jpg" is requested as "p.jpg?imageView2/2/w/200/h/200"; nothing is prefixed,
        // so entries must already be full URLs.
        ImageView imagePicture = holder.getView(R.id.releaseItem_iv_pic);
        // Request a thumbnail of at most 200x200
        ImageLoader.displayImage(
               pictures.get(position)
                        + "?imageView2/2/w/200/h/200", imagePicture,
                R.color.default_pic);
        return holder.getConvertView();
    }

}
