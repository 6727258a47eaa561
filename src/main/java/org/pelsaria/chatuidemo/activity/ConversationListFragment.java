/*
 * Lists chat conversations, keeping only partners returned by the ticket-user request, with
 * search, context-menu deletion and keyboard hiding. onActivityCreated wires the views and
 * listeners and shows the progress layout. onResume calls refresh, which clears the lists and asks
 * ChatApi for ticket users; TicketUserCallback then fills the per-user maps, adds the sorted
 * conversations and hides the progress layout. The list and maps are shared with the adapter and
 * the click listener, so they are cleared and refilled in place rather than replaced. onResume
 * also removes the last message of the conversation whose chat ChatOverNotifier just ended.
 */
package org.pelsaria.chatuidemo.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.pelsaria.beautydetec.api.ChatApi;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;
import org.pelsaria.chatuidemo.adapter.ConversationAdapter;
import org.pelsaria.chatuidemo.db.ConversationDbHelper;

public class ConversationListFragment extends Fragment implements View.OnClickListener{
	private ListView listView;
	EditText searchInput;
	ImageButton searchClearButton;
	public RelativeLayout errorLayout;
	private boolean isHidden;
	ConversationAdapter adapter;
	/**
	 * The same list instance is handed to the adapter, so loadUsers and TicketUserCallback change
	 * it in place and then notify the adapter.
	 */
	List<EMConversation> conversations = new ArrayList<EMConversation>();
    /**
     * The maps are keyed by partner user_id and filled by TicketUserCallback; the adapter and the
     * click listener read them.
     */
    Map<String,String> userNames=new HashMap<>();
    Map<String,String> avatars=new HashMap<>();
    Map<String,String> statuses=new HashMap<>();
    Map<String,String> ticketIds=new HashMap<>();
    Map<String,String> nickNames=new HashMap<>();
	public TextView errorMessage;
	/**
	 * Static context set in onActivityCreated and used for every preference read and for ChatApi;
	 * it holds the activity.
	 */
	public static Context appContext;
	private EMConversation lastConversation;
	private InputMethodManager inputMethodManager;
	/**
	 * Shown while ticket users load; TicketUserCallback hides it both after a parse and on a JSON
	 * failure.
	 */
	RelativeLayout progressLayout;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(org.pelsaria.beautydetecpro.R.layout.fragment_conversation_history, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A fragment restored after an account conflict returns here without wiring its views or
		// setting appContext.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
			return;
		appContext = getActivity();
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		errorLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_item);
		errorMessage = (TextView) errorLayout.findViewById(R.id.tv_connect_errormsg);
		progressLayout=(RelativeLayout) getView().findViewById(R.id.common_rl_progressbar);
		progressLayout.setVisibility(View.VISIBLE);
		listView = (ListView) getView().findViewById(R.id.list);
		// The adapter gets the shared list and maps, so later in-place changes show after
		// notifyDataSetChanged.
		adapter = new ConversationAdapter(getActivity(), 1, conversations,userNames,avatars,nickNames);
		// 设置adapter
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ConversationClickListener(this));

		registerForContextMenu(listView);
		listView.setOnTouchListener(new ConversationTouchListener(this));

			
		searchInput = (EditText) getView().findViewById(R.id.query);
		String strSearch = getResources().getString(R.string.search);
		searchInput.setHint(strSearch);
		searchClearButton = (ImageButton) getView().findViewById(R.id.search_clear);
		
		
		searchInput.addTextChangedListener(new ConversationTextWatcher(this));
		searchClearButton.setOnClickListener(new SearchClearListener(this));
	}

	/**
	 * Only userNames, avatars and conversations are cleared. Entries in the other maps are
	 * overwritten per user_id but never removed.
	 */
	private void loadUsers(){
        userNames.clear();
        avatars.clear();
		conversations.clear();
		// The id and token come from shared preferences, and empty strings are sent when they are
		// absent.
		String id=(String) SharedPrefsUtils.getValue(appContext, "user_id", "");
		String token=(String) SharedPrefsUtils.getValue(appContext, "token", "");
		// The response is handled asynchronously by TicketUserCallback, which fills the maps this
		// method just cleared.
		ChatApi.getInstance(appContext).getTicketUser(token, id, new TicketUserCallback(this));
	}

	void hideKeyboard() {
		// 隐藏软键盘
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// delete_message sets both flags, so the conversation goes with its messages;
		// delete_conversation passes deleteMessage false to the chat manager.
		boolean deleteMessage = false;
		boolean deleteConversation = false;
		if (item.getItemId() == R.id.delete_message) {
			deleteMessage = true;
			deleteConversation = true;
		} else if (item.getItemId() == R.id.delete_conversation) {
			deleteMessage = false;
			deleteConversation = true;
		}
		EMConversation tobeDeleteCons = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
		// 删除此会话
		EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), deleteMessage);
		new ConversationDbHelper(getActivity()).delete(tobeDeleteCons.getUserName());
		// Removing through the adapter updates the shown rows without a new server request.
		adapter.remove(tobeDeleteCons);
		adapter.notifyDataSetChanged();

		AccountState.onConversationDeleted();

		// Returns true for both delete ids; for any other id deleteConversation stays false and
		// the result comes from the superclass.
		return deleteConversation ? true : super.onContextItemSelected(item);
	}

    public void refresh(){
		loadUsers();
	}

	/**
	 * 获取会话列表
	 */
	final List<EMConversation> collectConversations() {
		// The SDK table is iterated inside a lock on the table itself, so it can't change while
		// the pairs are copied.
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// 将有消息的EMConversation转换成Pair存入list中
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				// Conversations without messages are skipped, so getLastMessage below always has a
				// message to read.
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// If sorting throws, the trace is printed and the list keeps the table's iteration order.
		try {
            sortConversations(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The pairs are unwrapped back into conversations in sorted order.
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 */
	private void sortConversations(List<Pair<Long, EMConversation>> conversationList) {
        // ConversationTimeComparator puts the newest last message first.
        Collections.sort(conversationList, new ConversationTimeComparator(this));
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads only when the fragment is visible, there is no account conflict, and a token is
		// stored.
		if (!isHidden && !AccountState.isConflict && !TextUtils.isEmpty((String)SharedPrefsUtils.getValue(appContext, "token", ""))) {
			refresh();
		}
		// ChatOverNotifier writes end_user_id. Clearing it first means the trim below happens once
		// for each ended chat.
		String userId = (String)SharedPrefsUtils.getValue(appContext, "end_user_id", "");
		if(!TextUtils.isEmpty(userId)) {
			SharedPrefsUtils.putValue(appContext, "end_user_id", "");
			lastConversation = EMChatManager.getInstance().getConversationByType(userId, EMConversation.EMConversationType.Chat);
			LogUtils.log("message",lastConversation.getLastMessage().toString());
			// Drops the conversation's current last message, which is the end-of-chat notice
			// ChatOverNotifier appended when nothing arrived after it.
			lastConversation.removeMessage(lastConversation.getLastMessage().getMsgId());
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// A conflict takes precedence: account_removed is stored only when there is no conflict.
		// onActivityCreated reads isConflict on restore.
		if (AccountState.isConflict) {
			outState.putBoolean("isConflict", true);
		} else if (AccountState.isAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}

	@Override
	public void onClick(View v) {
		
	}
}
