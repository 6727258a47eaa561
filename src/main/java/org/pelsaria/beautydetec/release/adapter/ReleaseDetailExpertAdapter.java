/*
 * Renders the expert comments on the post detail screen, each row showing the commenter's face,
 * nick name, assessment result and a "time  from client" line. The comment callback appends to the
 * activity's comments and calls notifyDataSetChanged on this adapter, and the comment click
 * listener reads rows by the same positions. Row views are reused through ViewHolder, so every
 * view is set again on each call.
 */
package org.pelsaria.beautydetec.release.adapter;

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

public class ReleaseDetailExpertAdapter extends BaseAdapter {
	private Context context;
	private List<CommentInfo> comments;

	public ReleaseDetailExpertAdapter(Context context,
			List<CommentInfo> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {

		return comments.size();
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
				R.layout.view_release_detail_lv_item);
		TextView userNameView = holder
				.getView(R.id.releaseExpertLvItem_tv_userName);
		TextView fromView = holder.getView(R.id.releaseExpertLvItem_tv_from);
		TextView testResultView = holder
				.getView(R.id.releaseExpertLvItem_tv_testResult);
		ImageView headView = holder
				.getView(R.id.releaseExpertLvItem_civ_headPic);
		// The face field is joined to ConstantUrls.SERVER, so it holds a path relative to that
		// server; R.drawable.icon_head is the placeholder.
		ImageLoader.displayImage(ConstantUrls.SERVER+comments.get(position).getUser_face(), headView,
				R.drawable.icon_head);
		userNameView.setText(comments.get(position).getNick_name());
		// For example, a percent of "85" gives the assessment_results text followed directly by
		// "85", with no separator added here.
		testResultView.setText(context.getResources().getString(
				R.string.assessment_results)
				+ comments.get(position).getPercent());
		String time = TimestampFormatter.formatTimestamp(comments.get(position)
				.getTimestamp());
		// Built as the formatted time, two spaces, the from string and then the client type, the
		// same layout the post list rows use.
		fromView.setText(time+"  " + context.getResources().getString(R.string.from)
				+ comments.get(position).getClient_type());
		return holder.getConvertView();
	}

}
