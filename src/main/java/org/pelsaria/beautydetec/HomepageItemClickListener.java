package org.pelsaria.beautydetec;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import org.pelsaria.beautydetec.homepage.HomepageDetailActivity;

class HomepageItemClickListener implements OnItemClickListener {

	final HomepageFragment fragment;

	HomepageItemClickListener(HomepageFragment homepageFragment) {
		fragment = homepageFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(fragment.getActivity(),
				HomepageDetailActivity.class);
		// position indexes posts directly, so each row must map one-to-one onto posts. "way" is
		// set to "homepage".
		intent.putExtra("post_id", fragment.posts.get(position).getPost_id());
		intent.putExtra("way", "homepage");
		fragment.startActivity(intent);
	}
}
