/*
 * Hosts a shared title bar above a content area for the app's screens. onCreate inflates
 * activity_base, finds the bar's views and the content frame, routes the left and right buttons
 * through two small listener classes to the overridable onBackClick and onRightClick, and then
 * calls checkUpdate. A subclass then uses the title setters and calls setContentLayout, which
 * fills the frame and runs the hooks. Every hook does nothing unless a subclass overrides it, so a
 * button with no override ignores its clicks.
 */
package org.pelsaria.beautydetec;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelsaria.beautydetecpro.R;

/**
 * Base of the app's screens: a title bar (left button, centre title with an optional icon, right
 * text button) over a content area that subclasses fill through setContentLayout.
 */
public class BaseActivity extends Activity {
    /**
     * The whole bar, which setFullScreen hides and shows along with the status bar.
     */
    private View titleBar;
    private ImageView leftView;
    private ImageView titleIconView;
    private TextView titleView;
    private TextView rightView;
    /**
     * Frame that setContentLayout adds each inflated content view into.
     */
    private ViewGroup contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        titleBar = findViewById(R.id.base_rl_title);
        leftView = (ImageView) findViewById(R.id.base_iv_left);
        titleIconView = (ImageView) findViewById(R.id.base_iv_title_icon);
        titleView = (TextView) findViewById(R.id.base_tv_title);
        rightView = (TextView) findViewById(R.id.base_tv_right);
        contentContainer = (ViewGroup) findViewById(R.id.base_fl_content);
        // Each listener holds this activity and calls its hook, so a subclass's override receives
        // the clicks.
        leftView.setOnClickListener(new BaseActivityBackClickListener(this));
        rightView.setOnClickListener(new BaseActivityRightClickListener(this));
        checkUpdate();
    }

    /**
     * Inflates the layout into the content area under the title bar, then runs the view, data and
     * listener hooks in that order, then onPostLoad.
     */
    public void setContentLayout(int layoutRes) {
        // The container is passed as parent only to supply its layout params to the root view,
        // without attaching it; the addView below then attaches it exactly once.
        View contentView = getLayoutInflater().inflate(layoutRes, contentContainer, false);
        // Each call appends another view and reruns all four hooks, so calling this twice leaves
        // two content views and runs the hooks twice.
        contentContainer.addView(contentView);
        initViews(contentView);
        initData();
        setListeners();
        onPostLoad();
    }

    public void setTitleText(int textRes) {
        titleView.setText(textRes);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * Takes a colour resource, which may be a selector.
     */
    public void setTitleTextColor(int colorRes) {
        titleView.setTextColor(getResources().getColorStateList(colorRes));
    }

    public void setTitleIcon(int drawableRes) {
        titleIconView.setImageResource(drawableRes);
    }

    /**
     * GONE, not INVISIBLE, so the icon also gives up its space in the layout.
     */
    public void setTitleIconVisible(boolean visible) {
        titleIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the left button's icon and shows the button.
     */
    public void setLeftImage(int drawableRes) {
        leftView.setImageResource(drawableRes);
        leftView.setVisibility(View.VISIBLE);
    }

    public void setLeftVisible(boolean visible) {
        leftView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the right button's text and shows the button.
     */
    public void setRightText(int textRes) {
        rightView.setText(textRes);
        rightView.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        rightView.setText(text);
        rightView.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a colour resource, which may be a selector.
     */
    public void setRightTextColor(int colorRes) {
        rightView.setTextColor(getResources().getColorStateList(colorRes));
    }

    /**
     * Takes a colour or a drawable resource.
     */
    public void setTitleRightBackground(int res) {
        rightView.setBackgroundResource(res);
    }

    /**
     * The flag is inverted here: true hides the button, whereas setLeftVisible(true) shows its
     * button.
     */
    public void setTitleRightHidden(boolean hidden) {
        rightView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * Gives callers the right button itself, for changes these setters do not cover.
     */
    public View getTitleRightView() {
        return rightView;
    }

    /**
     * Full screen hides the status bar and the title bar.
     */
    public void setFullScreen(boolean fullScreen) {
        // The window flag and the bar always switch together, so false restores both.
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            titleBar.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called once from onCreate, before the subclass sets its content.
     */
    protected void checkUpdate() {
    }

    /**
     * The view hook; the content is attached already, so findViewById finds its views.
     */
    protected void initViews(View contentView) {
    }

    /**
     * Runs after initViews, so the view fields bound there are already set.
     */
    protected void initData() {
    }

    /**
     * Runs after initData and before onPostLoad.
     */
    protected void setListeners() {
    }

    protected void onPostLoad() {
    }

    /**
     * BaseActivityBackClickListener calls this on every left-button click; the default is empty,
     * so the button closes nothing unless a subclass overrides it.
     */
    protected void onBackClick(View v) {
    }

    /**
     * BaseActivityRightClickListener calls this on every right-button click; the default ignores
     * it.
     */
    protected void onRightClick(View v) {
    }
}
