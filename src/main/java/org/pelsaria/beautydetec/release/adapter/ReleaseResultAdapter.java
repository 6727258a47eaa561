/*
 * Renders each post in the release list as a non-interactive grid of its pictures, plus the user's
 * name and face, the category name with a contrast label, the "time  from client" line, the body,
 * the expert limit and the detection result. Every getView builds a new ImageGridAdapter over that
 * post's pictures, and because row views are recycled through ViewHolder, each field is set
 * afresh. Taps on rows are handled by ReleaseResultItemClickListener, which maps positions back to
 * the same list after removing header rows.
 */
package org.pelsaria.beautydetec.release.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.TimestampFormatter;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

public class ReleaseResultAdapter extends BaseAdapter {
	private Context context;
	private List<PostInfo> posts;


	public ReleaseResultAdapter(Context context,List<PostInfo> posts) {
		this.context = context;
		this.posts = posts;
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView,
				R.layout.view_release_lv_item);

		ImageView headPicView = holder
				.getView(R.id.releaseLvItem_civ_headPic);
		TextView userNameView = holder.getView(R.id.releaseLvItem_tv_userName);
		TextView testItemView = holder.getView(R.id.releaseLvItem_tv_testItem);
		TextView fromView = holder.getView(R.id.releaseLvItem_tv_from);
		TextView descView = holder.getView(R.id.releaseLvItem_tv_desc);
		TextView joinNumView = holder.getView(R.id.releaseLvItem_tv_joinNum);
		TextView testResultView = holder
				.getView(R.id.releaseLvItem_tv_testResult);
		GridView gradView = holder.getView(R.id.releaseLvItem_gradview);
		// Click, press and enabled are all turned off so the embedded grid does not react to
		// touches itself, leaving taps to the list row.
		gradView.setClickable(false);
		gradView.setPressed(false);
		gradView.setEnabled(false);

		gradView.setAdapter(new ImageGridAdapter(context, posts.get(position)
				.getPicture()));
		bindUser(posts.get(position), userNameView, headPicView);

		// The category code is turned into a display name by MenuResources, and the contrast
		// string is appended to that name.
		String testItem = MenuResources.findNameByCode(context, posts.get(position).getCategory_id());

		testItemView.setText(testItem+ context.getResources().getString(R.string.contrast));
		String time = TimestampFormatter.formatTimestamp(posts.get(position).getTimestamp());
		fromView.setText(time+"  " + context.getResources().getString(R.string.from)
				+ posts.get(position).getClient_type());
		descView.setText(posts.get(position).getBody());
		// The expert limit is a String and is set as text directly; the detail comment callback
		// parses the same field as a number.
		joinNumView.setText(posts.get(position).getProfessor_number_limit());
		testResultView.setText(posts.get(position).getDetect_result());
		return holder.getConvertView();
	}

	/**
	 * The name and face come from the values stored under "nick" and "user_face" in shared
	 * preferences rather than from the post, so all rows show the same stored name and face. The
	 * face value is used as stored, without a server prefix.
	 */
	protected void bindUser(PostInfo post, TextView userNameView, ImageView headPicView) {
		userNameView
				.setText((String) SharedPrefsUtils.getValue(context, "nick", ""));
		ImageLoader.displayImage((String)SharedPrefsUtils.getValue(context, "user_face", ""),
				headPicView, R.drawable.icon_head);
	}
}
