/*
 * Shows the coupon count saved in preferences under "ticket", which LoginSuccessCallback writes
 * from UserInfo. It also requests the coupon rules for the stored user through UserApi, and
 * CouponRuleCallback receives the response. couponRuleView, progressLayout and rules are
 * package-visible, so classes in this package given the activity can reach them. Both back paths
 * close the screen with the slide animation.
 */
package org.pelsaria.beautydetec.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.UserApi;
import org.pelsaria.beautydetec.bean.TicketRuleInfo;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 主页-我的-我的优惠券
 */
public class CouponActivity extends BaseActivity {
    private TextView ruleView, couponNumView;
    TextView couponRuleView;
    RelativeLayout progressLayout;
    /**
     * Starts empty; nothing in this class adds to it.
     */
    List<TicketRuleInfo> rules = new ArrayList<TicketRuleInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.my_coupon);
        setContentLayout(R.layout.activity_coupon);
        setLeftImage(R.drawable.arrow_left);
    }

    @Override
    protected void initViews(View pRootView) {
        ruleView = (TextView) findViewById(R.id.rule);
        couponNumView = (TextView) findViewById(R.id.coupon_tv_num);
        couponRuleView = (TextView) findViewById(R.id.coupon_rule);
        progressLayout = (RelativeLayout) findViewById(R.id.common_rl_progressbar);
        // Shown as soon as the views are found; this class never hides it.
        progressLayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        String ticket = (String) SharedPrefsUtils.getValue(this, "ticket", "");
        // With a stored ticket of "3" the text reads ":3张", and with nothing stored it reads ":张".
        couponNumView.setText(":" + ticket + "张");
        String userId = (String) SharedPrefsUtils.getValue(this, "user_id", "");
        String token = (String) SharedPrefsUtils.getValue(this, "token", "");
        // token and user_id default to empty strings when absent, and the request is still sent.
        UserApi.getInstance(this).getCoupons(token, userId,
                new CouponRuleCallback(this));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onBackClick(View pView) {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }
}
