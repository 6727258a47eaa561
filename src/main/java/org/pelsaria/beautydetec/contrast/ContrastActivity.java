/*
 * Shows a skin tab, a plastic tab and a grid of menu items for the chosen category. The category
 * comes from the Menutype extra and defaults to 1, skin. initData highlights the matching tab and
 * builds a ContrastAdapter for it, while SkinTabClickListener and PlasticTabClickListener, given
 * this activity, handle later taps. currentTab is the state this activity shares with them.
 */
package org.pelsaria.beautydetec.contrast;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.contrast.adapter.ContrastAdapter;
import org.pelsaria.beautydetecpro.R;

/**
 * 对比分类界面：皮肤 / 整形两个标签，下面是该分类的菜单网格
 */
public class ContrastActivity extends BaseActivity {
	/** 当前标签，1为皮肤，2为整形 */
	int currentTab;
	TextView skinTabView;
	TextView plasticTabView;
	GridView contentGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLeftImage(R.drawable.arrow_left);
		setContentLayout(R.layout.activity_contrast);
	}

	@Override
	protected void initViews(View view) {
		skinTabView = (TextView) view.findViewById(R.id.contrast_tv_skin);
		plasticTabView = (TextView) view.findViewById(R.id.contrast_tv_plastic);
		contentGrid = (GridView) view.findViewById(R.id.contrast_gv_content);
	}

	@Override
	protected void initData() {
		// Any value other than 1 highlights the plastic tab, and the adapter receives the value
		// unchanged.
		currentTab = getIntent().getIntExtra("Menutype", 1);
		// ContrastFragment puts the menu title as a CharSequence.
		setTitleText(getIntent().getCharSequenceExtra("title").toString());
		// The chosen tab gets the same fixed drawable and white text as the tab listeners give it.
		if (currentTab == 1) {
			skinTabView.setBackgroundResource(R.drawable.icon_skin_classify);
			skinTabView.setTextColor(getResources().getColor(R.color.text_white));
		} else {
			plasticTabView.setBackgroundResource(R.drawable.icon_shaping_classify_selected);
			plasticTabView.setTextColor(getResources().getColor(R.color.text_white));
		}
		// Built after currentTab is read, so the grid opens on the same category as the
		// highlighted tab.
		contentGrid.setAdapter(new ContrastAdapter(this, currentTab));
	}

	@Override
	protected void setListeners() {
		skinTabView.setOnClickListener(new SkinTabClickListener(this));
		plasticTabView.setOnClickListener(new PlasticTabClickListener(this));
	}

	@Override
	protected void onBackClick(View v) {
		finish();
		// Uses the reverse slide for leaving, the same as onBackPressed.
		overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
	}
}
