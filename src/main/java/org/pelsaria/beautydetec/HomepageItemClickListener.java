package org.pelsaria.beautydetec;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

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
		// position counts the header rows that the pull-to-refresh list puts before the posts, so
		// they are taken off before indexing posts. "way" is set to "homepage".
		intent.putExtra("post_id", fragment.posts.get(position - ((ListView) parent).getHeaderViewsCount()).getPost_id());
		intent.putExtra("way", "homepage");
		fragment.startActivity(intent);
	}
}
