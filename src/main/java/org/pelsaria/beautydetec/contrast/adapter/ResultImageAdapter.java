/*
 * Backs a list of result images in which each cell loads ConstantUrls.FACE_IMAGES plus the stored
 * name, with a placeholder color and a progress bar driven by ImageLoadProgressListener.
 */
package org.pelsaria.beautydetec.contrast.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.List;

import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

public class ResultImageAdapter extends BaseAdapter {
    /**
     * Holds names to append to FACE_IMAGES, not full URLs; getItem returns the bare name.
     */
    private List<String> imageUrls;
    private Context context;

    public ResultImageAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, R.layout.adapter_result_image);
        ImageView imageView = (ImageView) holder.getView(R.id.adapter_iv);
        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.adapter_proBar);
        // The prefix is added on each bind, so the list must not already contain it; a stored
        // "a.jpg" loads from FACE_IMAGES followed by "a.jpg".
        String url = ConstantUrls.FACE_IMAGES + imageUrls.get(position);
        // R.color.default_pic fills the view until the image arrives.
        ImageLoader.displayImage(url, imageView, R.color.default_pic, new ImageLoadProgressListener(this, progressBar));
        return holder.getConvertView();
    }

}
