/*
 * Standalone screen that hosts MessageFragment under a simple title bar. It registers on
 * ActivityStack, adds the fragment to mymessage_fl_content, and closes with the same slide
 * animation whether the title's left arrow or the back key is used.
 */
package org.pelsaria.beautydetec;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelsaria.beautydetec.utils.ActivityStack;
import org.pelsaria.beautydetecpro.R;

public class MyMessageActivity extends Activity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    private MessageFragment messageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        /********************************************************
         * 方便销毁activity
         */
        ActivityStack.getInstance().push(this);
        initTitleBar();
        // The message list lives in MessageFragment, shown in the content area under the title.
        fragmentManager = getFragmentManager();
        messageFragment = new MessageFragment();
        // Committed in onCreate; the fragment then requests its first page from its own
        // onCreateView.
        fragmentManager.beginTransaction().add(R.id.mymessage_fl_content, messageFragment).commit();
    }
    /**
     * 初始化titleBar，设置点击事件返回上一层
     */
    private void initTitleBar() {
        TextView tvLeft = (TextView) findViewById(R.id.commonTitle_tv_left);
        TextView tvCenter = (TextView) findViewById(R.id.commonTitle_tv_center);
        tvCenter.setText(R.string.my_message);
        //设置左侧返回箭头
        tvLeft.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
        tvLeft.setOnClickListener(this);


    }
    @Override
    public void onClick(View v) {
        // Only the left title view uses this listener, so any click here closes the screen.
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
    }

}
