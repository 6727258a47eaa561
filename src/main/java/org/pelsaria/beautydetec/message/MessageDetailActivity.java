/*
 * Shows one message, passed in the launching Intent as the extra "message", and lets the user
 * delete it with the title bar's right-hand button. initData copies the MessageModel into the
 * views and keeps its id. deleteMessage shows a progress dialog and sends the stored token with
 * that id. DeleteMessageCallback later calls dismissProgress and finishes the screen. Both back
 * paths close it with the same slide animation.
 */
package org.pelsaria.beautydetec.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.MessageApi;
import org.pelsaria.beautydetec.bean.MessageModel;
import org.pelsaria.beautydetec.utils.ActivityStack;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.ProgressDialogs;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.TimestampFormatter;
import org.pelsaria.beautydetecpro.R;

public class MessageDetailActivity extends BaseActivity {

    private ImageView headPicView;
    private TextView fromView;
    private TextView userNameView;
    private TextView descView;
    /**
     * Set in initData and sent with the delete request; null until initData has run.
     */
    private String messageId;
    /**
     * Created anew on each delete; it stays null if no delete was started, which dismissProgress
     * checks.
     */
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(R.string.message);
        setLeftImage(R.drawable.arrow_left);
        setRightText(R.string.delete);
        setRightTextColor(R.color.title_text_selectior);
        setContentLayout(R.layout.activity_message_detail);
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void initViews(View pRootView) {
        headPicView = (ImageView) findViewById(R.id.messageDetail_civ_headPic);
        fromView = (TextView) findViewById(R.id.messageDetail_tv_from);
        userNameView = (TextView) findViewById(R.id.messageDetail_tv_userName);
        descView = (TextView) findViewById(R.id.messageDetail_tv_desc);

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The extra must be a MessageModel. If it is absent, message is null and the next line
        // throws.
        MessageModel message = (MessageModel) intent.getSerializableExtra("message");
        ImageLoader.displayImage(message.getUser_face(), headPicView, R.drawable.icon_head);
        userNameView.setText(message.getTitle());
        descView.setText(message.getBody());
        // An empty timestamp shows blank text instead of being formatted; any other value goes
        // through TimestampFormatter.
        if (message.getTimestamp().equals("")) {
            fromView.setText("");
        } else {
            String time = TimestampFormatter.formatTimestamp(message.getTimestamp());
            fromView.setText(time);
        }
        messageId = message.getId();
    }

    /**
     * Package-visible so DeleteMessageCallback can close the dialog; it does nothing if no delete
     * was started.
     */
    final void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void onRightClick(View pView) {
        deleteMessage();
    }

    private void deleteMessage() {
        // The token defaults to an empty string when none is stored, and the request is still
        // sent.
        String token = (String) SharedPrefsUtils.getValue(this, "token", "");
        progressDialog = ProgressDialogs.showProgressById(this, R.string.submiting);
        progressDialog.show();
        // The response goes to DeleteMessageCallback, which dismisses the dialog shown just above.
        MessageApi.getInstance(this).deleteMessage(token, messageId,
                new DeleteMessageCallback(this));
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
