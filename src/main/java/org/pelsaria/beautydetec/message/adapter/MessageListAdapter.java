/*
 * Binds a list of MessageModel items into list rows, each showing the sender face, title, body and
 * formatted time. The first row gets the selected marker icon and light time colour; all other
 * rows get the normal ones. The extra line is hidden only on the last row. Rows are reused through
 * ViewHolder, so every branch sets both states explicitly.
 */
package org.pelsaria.beautydetec.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.pelsaria.beautydetec.bean.MessageModel;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.TimestampFormatter;
import org.pelsaria.beautydetec.utils.ViewHolder;
import org.pelsaria.beautydetecpro.R;

public class MessageListAdapter extends BaseAdapter{
	private Context context;
	/**
	 * The adapter keeps this list reference, and getCount and getView read it on every call.
	 */
	private List<MessageModel> messages;
	
	public MessageListAdapter(Context context,List<MessageModel> messages) {
		this.context = context;
		this.messages = messages;
	}
	

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, R.layout.view_message_lv_item);
		View lineView = holder.getView(R.id.line_extra);
		ImageView pointView = holder.getView(R.id.message_lv_item_point);
		TextView timeView = holder.getView(R.id.message_lv_item_time);
		ImageView picView = holder.getView(R.id.message_item_pic);
		TextView descView = holder.getView(R.id.message_item_desc);
		TextView typeView=holder.getView(R.id.message_item_type);
		// This looks up the same id as timeView, so both names refer to one TextView. One sets its
		// text and the other its colour.
		TextView timeTextView = holder.getView(R.id.message_lv_item_time);
		ImageLoader.displayImage(messages.get(position).getUser_face(), picView, R.drawable.icon_head);
		typeView.setText(messages.get(position).getTitle());
		descView.setText(messages.get(position).getBody());
		if(messages.get(position).getTimestamp().equals("")){
			timeTextView.setText("");
		}else {
			timeTextView.setText(TimestampFormatter.formatTimestamp(messages.get(position).getTimestamp()));
		}
		
		// Both branches set the icon and colour because a reused row may still carry the other
		// state.
		if(position==0){
			pointView.setImageResource(R.drawable.icon_time_selectedl);
			timeView.setTextColor(context.getResources().getColor(R.color.text_light));
		}else{
			pointView.setImageResource(R.drawable.icon_time_normal);
			timeView.setTextColor(context.getResources().getColor(R.color.text_gray));
		}
		// For three items, positions 0 and 1 show the line and position 2 hides it. A one-item
		// list hides it on its only row, which is also the highlighted one.
		if(position==messages.size()-1){
			lineView.setVisibility(View.GONE);
		}else{
			lineView.setVisibility(View.VISIBLE);
		}
		return holder.getConvertView();
	}
	
}
