/*
 * Full-screen pager over local photo paths passed in EXTRA_IMAGE_URLS, opened at
 * EXTRA_CURRENT_INDEX, with an indicator built from the 1-based position and the total. When left
 * by its back button or the system back key, it returns the list as it stands then, under
 * "hasList" with RESULT_OK; CommunityPostActivity reads this for
 * PostPictureAdapter.REQUEST_CODE_PICTURE. The pager's lock state survives recreation through
 * onSaveInstanceState.
 */
package org.pelsaria.beautydetec.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.view.HackyViewPager;
import org.pelsaria.beautydetecpro.R;

import uk.co.senab.photoview.PhotoView;

public class PictureShowActivity extends Activity {

	public static final String	EXTRA_CURRENT_INDEX	= "currentIndex";
	public static final String	EXTRA_IMAGE_URLS	= "imageUrls";
	private static final String	KEY_IS_LOCKED		= "isLocked";
	ViewPager					viewPager;
	/**
	 * Shared by the pager adapter, the page listener and returnResult; getCount reads its size on
	 * each call.
	 */
	ArrayList<String>			imageUrls;
	int							currentIndex;
	Context						context;
	TextView					indicatorText;
	PicturePagerAdapter			adapter;
	private ImageView			deleteButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_show);
		context = this;
		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent.
		currentIndex = intent.getIntExtra(EXTRA_CURRENT_INDEX, 0);
		imageUrls = intent.getStringArrayListExtra(EXTRA_IMAGE_URLS);
		adapter = new PicturePagerAdapter();
		findViewById(R.id.picture_iv_back).setOnClickListener(new PictureBackClickListener(this));
		deleteButton = (ImageView) findViewById(R.id.picture_iv_del);
		deleteButton.setVisibility(View.VISIBLE);
		indicatorText = (TextView) findViewById(R.id.picture_tv_indicate);
		viewPager = (HackyViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentIndex);
		viewPager.setOnPageChangeListener(new PicturePageChangeListener());
		// The position is shown 1-based: index 2 of 5 photos is formatted with 3 and 5.
		indicatorText.setText(String.format(context.getResources().getString(R.string.page_indicator), currentIndex + 1, imageUrls.size()));
		deleteButton.setOnClickListener(new PageDeleteListener(this));
		// The lock state is only restored after recreation; a fresh start keeps the pager's
		// default.
		if (savedInstanceState != null) {
			boolean isLocked = savedInstanceState.getBoolean(KEY_IS_LOCKED, false);
			((HackyViewPager) viewPager).setLocked(isLocked);
		}
	}

	private boolean hasHackyPager() {
		return viewPager != null && viewPager instanceof HackyViewPager;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Checked with instanceof here, while onCreate casts directly because it looked the view
		// up as a HackyViewPager.
		if (hasHackyPager())
			outState.putBoolean(KEY_IS_LOCKED, ((HackyViewPager) viewPager).isLocked());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity.
		returnResult();
		super.onBackPressed();
	}

	class PicturePagerAdapter extends PagerAdapter {

		private PicturePagerAdapter() {
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			ImageLoader.displayImage("file:///" + imageUrls.get(position), photoView, R.color.bg_black);
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every page, so a changed imageUrls
			// list is redrawn instead of showing stale views.
			return POSITION_NONE;
		}
	}

	private class PicturePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps currentIndex on the visible page for any code that reads it later.
			currentIndex = position;
			indicatorText.setText(String.format(context.getResources().getString(R.string.page_indicator), position + 1, imageUrls.size()));
		}

	}

	/**
	 * Passes imageUrls itself, so any entries removed from that list while the viewer was open are
	 * absent from the result.
	 */
	final void returnResult() {
		Intent intent = new Intent();
		intent.putStringArrayListExtra("hasList", imageUrls);
		setResult(Activity.RESULT_OK, intent);
	}

}
