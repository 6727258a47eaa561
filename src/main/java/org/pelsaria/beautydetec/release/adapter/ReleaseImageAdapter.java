/*
 * Shows a post's pictures in a grid by joining each entry to ConstantUrls.CDN_HOST, so its list
 * holds paths relative to that host, unlike ImageGridAdapter, whose entries are used as full URLs.
 * No size suffix is added, so images load at the size the host serves. getCount follows the list's
 * size, and R.color.default_pic is the placeholder.
 */
package org.pelsaria.beautydetec.release.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

public class ReleaseImageAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> pictures;

	public ReleaseImageAdapter(Context context,
			ArrayList<String> pictures) {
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
				R.layout.adapter_release_gridview_item);
		ImageView imagePicture = holder.getView(R.id.release_iv_pic);
		ImageLoader.displayImage(ConstantUrls.CDN_HOST
				+ pictures.get(position), imagePicture, R.color.default_pic);
		return holder.getConvertView();
	}

}
