/*
 * Shows contacts and groups that have at least one message as a searchable list, with a context
 * menu for deleting a conversation. onActivityCreated wires the views, the adapter and the helper
 * listeners. loadContacts builds the list from the SDK helper's contact map and the joined groups,
 * then sorts it with ContactComparator. refreshAdapter swaps in an adapter built from a fresh
 * load; it runs on resume and whenever the fragment is shown again. Deleting removes the
 * conversation from the chat manager and the local conversation database, then rebuilds and
 * refilters the list.
 */
package org.pelsaria.chatuidemo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.easemob.chat.EMContact;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.pelsaria.chatuidemo.DemoHXSDKHelper;
import org.pelsaria.chatuidemo.adapter.ContactAdapter;
import org.pelsaria.chatuidemo.db.ConversationDbHelper;
import org.pelsaria.chatuidemo.domain.User;
import org.pelsaria.sdk.helper.HXSDKHelper;

public class ContactListFragment extends Fragment {

	/**
	 * Contact map taken from the SDK helper in onActivityCreated. loadContacts iterates its
	 * values, so it must be set before the first load.
	 */
	private Map<String, User> contacts;
	private ListView listView;
	/**
	 * Package-visible so the click, touch and text listeners can reach it. refreshAdapter replaces
	 * it, so holders must read the field each time rather than keep an old reference.
	 */
	ContactAdapter adapter;
	EditText searchInput;
	ImageButton searchClearButton;
	public RelativeLayout errorLayout;
	/**
	 * Set by onHiddenChanged; onResume skips the reload while this is true.
	 */
	private boolean isHidden;
	InputMethodManager inputMethodManager;
	public TextView errorMessage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(org.pelsaria.beautydetecpro.R.layout.fragment_conversation_history, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be set before any listener calls hideKeyboard, which uses it.
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		errorLayout = (RelativeLayout) getView().findViewById(org.pelsaria.beautydetecpro.R.id.rl_error_item);
		errorMessage = (TextView) errorLayout.findViewById(org.pelsaria.beautydetecpro.R.id.tv_connect_errormsg);
		// Fetched before loadContacts runs two lines below, because loadContacts reads this map.
		contacts = ((DemoHXSDKHelper) HXSDKHelper.getInstance()).getContactList();
		listView = (ListView) getView().findViewById(org.pelsaria.beautydetecpro.R.id.list);
		// The first adapter is built with row resource 1, while refreshAdapter later uses
		// row_chat_history.
		adapter = new ContactAdapter(getActivity(), 1, loadContacts());
		// 设置adapter
		listView.setAdapter(adapter);
		// The string is read once here and handed to the click listener.
		String strChat =  getResources().getString(org.pelsaria.beautydetecpro.R.string.Cant_chat_with_yourself);
		listView.setOnItemClickListener(new ContactClickListener(this,strChat));

		// Lets a long press open the menu built in onCreateContextMenu.
		registerForContextMenu(listView);
		listView.setOnTouchListener(new ContactTouchListener(this));
			


		searchInput = (EditText) getView().findViewById(org.pelsaria.beautydetecpro.R.id.query);
		searchClearButton = (ImageButton) getView().findViewById(org.pelsaria.beautydetecpro.R.id.search_clear);


		searchInput.addTextChangedListener(new ContactTextWatcher(this));
		searchClearButton.setOnClickListener(new ContactSearchClearListener(this));
	}



	/**
	 * Hides the soft keyboard only when the window isn't already in the hidden input state and
	 * some view has focus, since the window token comes from the focused view. With no focused
	 * view it does nothing.
	 */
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
		getActivity().getMenuInflater().inflate(org.pelsaria.beautydetecpro.R.menu.delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == org.pelsaria.beautydetecpro.R.id.delete_message) {
			// The long-pressed position indexes the adapter's current rows, which after a search
			// are the filtered ones.
			EMContact tobeDeleteContact = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);

			// Groups sit in the same list as EMGroup instances, so the runtime type decides which
			// kind of conversation is deleted.
			boolean isGroup = tobeDeleteContact instanceof EMGroup;
			// 删除此会话
			EMChatManager.getInstance().deleteConversation(tobeDeleteContact.getUsername(), isGroup);
			new ConversationDbHelper(getActivity()).delete(tobeDeleteContact.getUsername());
			// After a search the shown rows are a filtered copy that remove() doesn't reach: the list
			// is built again without the contact, and the typed text filters it again.
			refreshAdapter();
			adapter.getFilter().filter(searchInput.getText());

			AccountState.onConversationDeleted();
		} else {
			return super.onContextItemSelected(item);
		}
		// Returning true marks the delete item as handled; any other id goes to the superclass
		// above.
		return true;
	}

	/**
	 * Builds a new adapter from a fresh load and installs it. The search text is not applied here;
	 * only the delete path refilters.
	 */
	public void refreshAdapter(){
		adapter = new ContactAdapter(getActivity(), org.pelsaria.beautydetecpro.R.layout.row_chat_history, loadContacts());
		// 设置adapter
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 获取有消息的联系人和群组列表并排序
	 */
	private List<EMContact> loadContacts() {
		// Contacts are added before groups, and only those whose conversation holds at least one
		// message; the sort below then fixes the final order.
		List<EMContact> usernames = new ArrayList<EMContact>();
		for (User user : contacts.values()) {
			if(EMChatManager.getInstance().getConversation(user.getUsername()).getMsgCount()>0){
						usernames.add(user);
			}
		}
		//把群组消息加进来
		List<EMGroup> groups =EMGroupManager.getInstance().getAllGroups();
		for(EMGroup group : groups){
			if(EMChatManager.getInstance().getConversation(group.getGroupId()).getMsgCount()>0){
						usernames.add(group);
			}
		}
		
		// 排序
		sortContacts(usernames);
		return usernames;
	}

	private void sortContacts(List<EMContact> usernames) {
		// The order is whatever ContactComparator defines.
		Collections.sort(usernames, new ContactComparator(this));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isHidden = hidden;
		// Reloads when shown again, because messages may have changed while the fragment was
		// hidden.
		if (!hidden) {
			refreshAdapter();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// While hidden, the reload waits for onHiddenChanged(false).
		if (!isHidden) {
			refreshAdapter();
		}
	}

}
