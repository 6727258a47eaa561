/*
 * Shows the intro pages in a ViewPager. For each entry of PAGE_PICTURES it inflates one
 * view_guide_page with that picture; only the last page's start button is made visible and wired
 * to GuideClickListener.
 */
package org.pelsaria.beautydetec;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetecpro.R;

/**
 * 引导界面：首次运行时展示，最后一页的按钮进入首页
 */
public class GuideActivity extends Activity {

	/** 引导图片 */
	private static final int[] PAGE_PICTURES = { R.drawable.guide_page_1, R.drawable.guide_page_2,
			R.drawable.guide_page_3 };

	/**
	 * Set to this in onCreate and left package-private, so classes in this package can read it.
	 */
	Context context;
	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		context = this;
		viewPager = (ViewPager) findViewById(R.id.guide_vp);
		List<View> pages = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < PAGE_PICTURES.length; i++) {
			// Inflated without a parent, so the page is not attached to anything here; the adapter
			// gets the finished list.
			View page = inflater.inflate(R.layout.view_guide_page, null);
			((ImageView) page.findViewById(R.id.guide_iv_pic)).setImageResource(PAGE_PICTURES[i]);
			pages.add(page);
		}
		// Only the last page has the start button.
		View startButton = pages.get(pages.size() - 1).findViewById(R.id.guide_btn_start);
		// This needs PAGE_PICTURES to have at least one entry, because an empty list makes
		// pages.get(-1) throw; with the three pictures the index is 2.
		startButton.setVisibility(View.VISIBLE);
		startButton.setOnClickListener(new GuideClickListener(this));
		viewPager.setAdapter(new ViewPagerAdapter(pages));
	}
}
