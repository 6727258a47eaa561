/*
 * Keeps the home screen's unread badge in step with the chat SDK. The count is read again when the
 * tab resumes, after each new message and after a conversation is deleted. Between onResume and
 * onPause the fragment listens for SDK events, and the count taken on resume catches up on
 * anything that arrived while paused. The conversation list is a child fragment, added once the
 * activity exists.
 */
package org.pelsaria.chatuidemo.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;

import org.pelsaria.beautydetec.HomeActivity;
import org.pelsaria.beautydetecpro.R;

/**
 * 咨询 tab: hosts the conversation list and keeps the tab's unread badge up to date. The statics
 * carry the chat account's state for the conversation list.
 */
public class AccountState extends Fragment implements EMEventListener {
	/**
	 * Whether the chat account was taken over by a login on another device; false by default. The
	 * conversation list does not refresh then.
	 */
	public static boolean isConflict = false;
	/**
	 * Set in onActivityCreated; ConversationRefresher reloads it after new messages.
	 */
	ConversationListFragment conversationListFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_account_state, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		conversationListFragment = new ConversationListFragment();
		// Added through the child fragment manager, so it lives inside this fragment's own layout
		// container.
		getChildFragmentManager().beginTransaction().add(R.id.account_state_content, conversationListFragment).commit();
	}

	/**
	 * Nothing in the app reports a removed account, so it never is.
	 */
	public static boolean isAccountRemoved() {
		return false;
	}

	/**
	 * A deleted conversation takes its unread messages with it, so the badge is counted again.
	 */
	public static void onConversationDeleted() {
		updateUnreadCount();
	}

	static void updateUnreadCount() {
		// The SDK's total of unread messages over all conversations.
		HomeActivity.setUnreadCount(EMChatManager.getInstance().getUnreadMsgsCount());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Messages read in the chat screen no longer count.
		updateUnreadCount();
		EMChatManager.getInstance().registerEventListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Unregistering here pairs with the registration in onResume, so the two calls stay
		// balanced.
		EMChatManager.getInstance().unregisterEventListener(this);
	}

	/**
	 * A new message may arrive on the SDK's thread; the badge and the list are updated on the UI
	 * thread.
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
			getActivity().runOnUiThread(new ConversationRefresher(this));
		}
	}
}
