/*
 * Shows one expert's profile under the shared title bar. onCreate sets the title and the back
 * arrow and then calls setContentLayout, which runs initViews before initData. Because of that
 * order, the views are bound before initData puts in the name and photo from the extras "name" and
 * "photoUrl" and asks ChatApi for the details of extra "id". The text fields, link lists,
 * container and finishLoading are package-private, so classes in this package such as
 * ExpertInfoCallback, which is handed this activity, can reach them.
 */
package org.pelsaria.beautydetec;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.api.ChatApi;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetecpro.R;

/**
 * 专家资料：名字和头像来自启动它的Intent，其余由ExpertInfoCallback填充
 */
public class ExpertInfoActivity extends BaseActivity {

	/**
	 * Package-private, unlike the head and name views, which only this class sets.
	 */
	TextView institutionText, titleText, expertiseText, experienceText, educationText,
			achievementText, postText;
	/** 链接原文，由ExpertInfoCallback拆分到linkNames和linkUrls */
	String link;
	/**
	 * Created empty with the activity, so they exist before any reply arrives.
	 */
	List<String> linkNames = new ArrayList<String>();
	List<String> linkUrls = new ArrayList<String>();
	ViewGroup linkContainer;
	private View progressLayout;
	private ImageView headView;
	private TextView nameText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.exper_home);
		setLeftImage(R.drawable.arrow_left);
		setContentLayout(R.layout.activity_expert_info);
	}

	@Override
	protected void initViews(View contentView) {
		headView = (ImageView) contentView.findViewById(R.id.expertInfo_iv_head);
		nameText = (TextView) contentView.findViewById(R.id.expertInfo_tv_name);
		institutionText = (TextView) contentView.findViewById(R.id.expertInfo_tv_institution);
		titleText = (TextView) contentView.findViewById(R.id.expertInfo_tv_title);
		expertiseText = (TextView) contentView.findViewById(R.id.expertInfo_tv_expertise);
		experienceText = (TextView) contentView.findViewById(R.id.expertInfo_tv_experience);
		educationText = (TextView) contentView.findViewById(R.id.expertInfo_tv_education);
		achievementText = (TextView) contentView.findViewById(R.id.expertInfo_tv_achievement);
		postText = (TextView) contentView.findViewById(R.id.expertInfo_tv_post);
		linkContainer = (ViewGroup) contentView.findViewById(R.id.expertInfo_ll_links);
		// The progress view lives inside the content layout and stays as the layout defines it
		// until finishLoading hides it.
		progressLayout = contentView.findViewById(R.id.common_rl_progressbar);
	}

	@Override
	protected void initData() {
		nameText.setText(getIntent().getStringExtra("name"));
		ImageLoader.displayImage(getIntent().getStringExtra("photoUrl"), headView, R.drawable.icon_head);
		// The callback is built with this activity, which is how it gets back to the views above.
		ChatApi.getInstance(this).getExpertInfo(getIntent().getStringExtra("id"), new ExpertInfoCallback(this));
	}

	/**
	 * 隐藏加载进度
	 */
	void finishLoading() {
		progressLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onBackClick(View v) {
		// overridePendingTransition has to follow finish directly so that the slide-out replaces
		// the default exit animation.
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
	}
}
