package org.pelsaria.beautydetec;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import org.pelsaria.beautydetec.message.MessageDetailActivity;

class MessageItemClickListener implements OnItemClickListener {
	final MessageFragment fragment;

	MessageItemClickListener(MessageFragment messageFragment) {
		fragment = messageFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(),
				MessageDetailActivity.class);
		// removePosition is recorded before launching with request code 1, so a returned result
		// can refer back to this row. position counts the pull-to-refresh list's header rows, which
		// are taken off first.
		fragment.removePosition = position - ((ListView) parent).getHeaderViewsCount();
		// The message object travels as an intent extra, so it must be Serializable or Parcelable.
		intent.putExtra("message", fragment.messageList.get(fragment.removePosition));
		fragment.startActivityForResult(intent, MessageFragment.REQUEST_CODE);
	}
}
