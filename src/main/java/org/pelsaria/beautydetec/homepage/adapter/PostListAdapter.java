/*
 * Reuses the release row layout and binding for a list of PostInfo, and overrides only the user
 * part so that each row names the post's author.
 */
package org.pelsaria.beautydetec.homepage.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.release.adapter.ReleaseResultAdapter;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetecpro.R;

/**
 * Homepage rows: posts waiting for expert scores. A row is the release row (what the detail
 * screen shows), with the author's own name and avatar in place of the signed-in user's; a tap on
 * the row is handled by the list, which reads posts by position.
 */
public class PostListAdapter extends ReleaseResultAdapter {

	/**
	 * The posts list is handed to ReleaseResultAdapter, which owns it from here.
	 */
	public PostListAdapter(Context context, List<PostInfo> posts) {
		super(context, posts);
	}

	@Override
	protected void bindUser(PostInfo post, TextView userNameView, ImageView headPicView) {
		// The nick name is shown as given, and icon_head stays in place while the avatar loads or
		// if it fails to load.
		userNameView.setText(post.getNick_name());
		// user_face is a path; the host is prefixed as on the detail screen.
		ImageLoader.displayImage(ConstantUrls.APP_HOST + post.getUser_face(),
				headPicView, R.drawable.icon_head);
	}
}
