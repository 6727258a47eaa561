package org.pelsaria.beautydetec.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.release.adapter.ImageGridAdapter;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetec.utils.TimestampFormatter;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

/**
 * Homepage rows: posts waiting for expert scores. A row shows what the detail screen shows, with
 * the author's own name and avatar; a tap on the row is handled by the list, so getItem returns
 * null and clicks read posts by position.
 */
public class PostListAdapter extends BaseAdapter {
	private Context context;
	private List<PostInfo> posts;

	public PostListAdapter(Context context, List<PostInfo> posts) {
		this.context = context;
		this.posts = posts;
	}

	@Override
	public int getCount() {
		return posts.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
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
		// The nested grid takes no touch, so a tap anywhere opens the row's detail.
		gradView.setClickable(false);
		gradView.setPressed(false);
		gradView.setEnabled(false);
		PostInfo post = posts.get(position);
		gradView.setAdapter(new ImageGridAdapter(context, post.getPicture()));

		userNameView.setText(post.getNick_name());
		// user_face is a path; the host is prefixed as on the detail screen.
		ImageLoader.displayImage(ConstantUrls.APP_HOST + post.getUser_face(),
				headPicView, R.drawable.icon_head);
		String testItem = MenuResources.findNameByCode(context, post.getCategory_id());
		testItemView.setText(testItem + context.getResources().getString(R.string.contrast));
		String time = TimestampFormatter.formatTimestamp(post.getTimestamp());
		fromView.setText(time + "  " + context.getResources().getString(R.string.from)
				+ post.getClient_type());
		descView.setText(post.getBody());
		joinNumView.setText(post.getProfessor_number_limit());
		testResultView.setText(post.getDetect_result());
		return holder.getConvertView();
	}
}
