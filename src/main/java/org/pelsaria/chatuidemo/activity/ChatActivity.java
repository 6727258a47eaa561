/*
 * Runs a single chat with the user named by the userId extra. onCreate reads the extras, fills the
 * title bar and adds the group and chat room listeners, which stay until onDestroy. BaseActivity's
 * hooks do the rest: initViews finds the views, and initData opens the SDK conversation, marks it
 * read and binds MessageAdapter. setListeners attaches the helper listeners, which reach this
 * activity's package-private fields. SDK message events arrive only between onResume and onPause.
 * The title bar's right button asks before ending the consultation.
 */
package org.pelsaria.chatuidemo.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.ChatApi;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;
import org.pelsaria.chatuidemo.adapter.MessageAdapter;

/**
 * 聊天页面. Extras: "userId" (the other user), "status" and "ticket_id" (the consultation, sent
 * with the end call). The other user's avatar and name are in prefs "photo" and "nick".
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener {
	/**
	 * 单聊
	 */
	static final int CHATTYPE_SINGLE = 1;

	/**
	 * Id of the other user; the group listeners also compare it with group ids.
	 */
	String toChatUsername;
	/**
	 * Sent with the end call; null when the extra is missing.
	 */
	private String ticketId;
	EMConversation conversation;
	MessageAdapter messageAdapter;
	ListView listView;
	SwipeRefreshLayout swipeRefreshLayout;
	boolean isLoading;
	/**
	 * Cleared once a page of older messages comes back short.
	 */
	boolean haveMoreData = true;
	int chatType = CHATTYPE_SINGLE;
	View inputBar;
	View morePanel;
	View emojiNormalIcon;
	View emojiCheckedIcon;
	View emojiContainer;
	View buttonContainer;
	View moreButton;
	View sendButton;
	private EditText editText;
	private InputMethodManager inputMethodManager;
	/**
	 * Kept so that onDestroy removes the same instances that onCreate added.
	 */
	private ChatGroupListener groupListener;
	private ChatRoomListener chatRoomListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toChatUsername = getIntent().getStringExtra("userId");
		ticketId = getIntent().getStringExtra("ticket_id");
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		setContentLayout(R.layout.activity_chat);
		// Uses the nick name the opening screen stored in prefs, or an empty title when none is
		// saved.
		setTitleText((String) SharedPrefsUtils.getValue(this, "nick", ""));
		setLeftImage(R.drawable.arrow_left);
		setRightText(R.string.end_chat);

		// The listeners act only on events for the group or room that is open here.
		groupListener = new ChatGroupListener(this);
		EMGroupManager.getInstance().addGroupChangeListener(groupListener);
		chatRoomListener = new ChatRoomListener(this);
		EMChatManager.getInstance().addChatRoomChangeListener(chatRoomListener);
	}

	@Override
	protected void initViews(View contentView) {
		listView = (ListView) contentView.findViewById(R.id.chat_list);
		swipeRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.chat_swipe_layout);
		inputBar = contentView.findViewById(R.id.chat_rl_input_bar);
		editText = (EditText) contentView.findViewById(R.id.chat_et_content);
		emojiNormalIcon = contentView.findViewById(R.id.chat_iv_emoji_normal);
		emojiCheckedIcon = contentView.findViewById(R.id.chat_iv_emoji_checked);
		moreButton = contentView.findViewById(R.id.chat_iv_more);
		sendButton = contentView.findViewById(R.id.chat_btn_send);
		morePanel = contentView.findViewById(R.id.chat_ll_more);
		emojiContainer = contentView.findViewById(R.id.chat_ll_emoji);
		buttonContainer = contentView.findViewById(R.id.chat_ll_buttons);
	}

	@Override
	protected void initData() {
		// Needs toChatUsername, which onCreate sets from the extras.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// Opening the chat reads its messages.
		conversation.markAllMessagesAsRead();
		messageAdapter = new MessageAdapter(this, conversation, listView);
		listView.setAdapter(messageAdapter);
		messageAdapter.refreshToLast();
	}

	@Override
	protected void setListeners() {
		listView.setOnTouchListener(new ChatTouchListener(this));
		editText.setOnClickListener(new InputBarClickListener(this));
		editText.setOnFocusChangeListener(new InputBarFocusListener(this));
		editText.addTextChangedListener(new InputTextWatcher(this));
		swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
		// Only the send button uses this activity as its click listener, and onClick checks its
		// id.
		sendButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().registerEventListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listeners added in onCreate, so they can no longer finish this activity
		// after it is destroyed.
		EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
		EMChatManager.getInstance().removeChatRoomChangeListener(chatRoomListener);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.chat_btn_send) {
			sendText(editText.getText().toString());
		}
	}

	/**
	 * 发送文本消息
	 */
	private void sendText(String content) {
		// Builds a text message for toChatUsername. The callback passed is null, so success or
		// failure is not reported here.
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		EMChatManager.getInstance().sendMessage(message, null);
		// The list is refreshed right after sendMessage returns, and then the input is cleared.
		messageAdapter.refreshToLast();
		editText.setText("");
	}

	/**
	 * Events may come on the SDK's thread, so the list is refreshed on the UI thread. A new message
	 * shows here only when it comes from the user of this chat; it is read at once.
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
			EMMessage message = (EMMessage) event.getData();
			// Messages from other users are left unread, so they still count on the conversation
			// list and the badge.
			if (message.getFrom().equals(toChatUsername)) {
				conversation.markAllMessagesAsRead();
				runOnUiThread(new AdapterRefresher(this));
			}
		} else if (event.getEvent() == EMNotifierEvent.Event.EventDeliveryAck) {
			// A delivery ack changes a sent message's state, so the rows are updated on the UI
			// thread.
			runOnUiThread(new AdapterUpdater(this));
		}
	}

	void hideKeyboard() {
		// 隐藏软键盘
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 结束会话: asks first; EndChatConfirmListener ends it.
	 */
	@Override
	protected void onRightClick(View v) {
		// The negative button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(this)
				.setMessage(R.string.end_chat_confirm)
				.setPositiveButton(R.string.sure, new EndChatConfirmListener(this))
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	/**
	 * Tells the server that the consultation of ticket_id is over.
	 */
	void endChat() {
		// The login token from prefs, or an empty string when none is stored.
		String token = (String) SharedPrefsUtils.getValue(this, "token", "");
		// The answer goes to ChatEndCallback, which only logs it.
		ChatApi.getInstance(this).endChat(token, ticketId, new ChatEndCallback());
	}

	@Override
	protected void onBackClick(View v) {
		// Going back closes the screen without ending the consultation.
		finish();
	}

	/**
	 * Closes the chat when its group is dismissed or the user is removed from it.
	 */
	static class ChatGroupListener implements GroupChangeListener {
		final ChatActivity chatActivity;
		ChatGroupListener(ChatActivity activity) {
			chatActivity = activity;
		}

		@Override
		public void onUserRemoved(String groupId, String groupName) {
			// Group events may come on an SDK thread, so the check and the finish run on the UI
			// thread. The notifier acts only when groupId is this chat's id.
			chatActivity.runOnUiThread(new RemovedFromGroupNotifier(this, groupId));
		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			// A destroyed group is handed to GroupClosedNotifier on the UI thread in the same way.
			chatActivity.runOnUiThread(new GroupClosedNotifier(this, groupId));
		}
	}
}
