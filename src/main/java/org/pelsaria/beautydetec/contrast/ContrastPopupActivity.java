/*
 * Shows a panel of one menu group's sub-items over the previous screen. The Position and menuId
 * extras decide what ContrastPopupAdapter lists. One PopupCloseClickListener serves both the
 * backdrop and the close button, and PopupTouchConsumer handles touches on the panel itself.
 */
package org.pelsaria.beautydetec.contrast;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import org.pelsaria.beautydetec.contrast.adapter.ContrastPopupAdapter;
import org.pelsaria.beautydetecpro.R;

/**
 * 整形分组的子项弹出列表，盖在分类界面上
 */
public class ContrastPopupActivity extends Activity {
	/** 弹出的面板 */
	View popupView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contrast_popup);
		// If the caller omits them, position defaults to 0 and menuId defaults to 2.
		int position = getIntent().getIntExtra("Position", 0);
		int menuId = getIntent().getIntExtra("menuId", 2);
		popupView = findViewById(R.id.contrast_popup_ll_panel);
		// The adapter's context is this activity, which its item listener finishes.
		ListView listView = (ListView) findViewById(R.id.contrast_popup_lv);
		listView.setAdapter(new ContrastPopupAdapter(this, menuId, position));
		// A tap outside the panel or on the close button slides the panel down and closes.
		PopupCloseClickListener closeListener = new PopupCloseClickListener(this);
		findViewById(R.id.contrast_popup_rl_root).setOnClickListener(closeListener);
		findViewById(R.id.contrast_popup_iv_close).setOnClickListener(closeListener);
		popupView.setOnTouchListener(new PopupTouchConsumer(this));
	}
}
