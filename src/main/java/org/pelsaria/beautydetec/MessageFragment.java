/*
 * Shows the user's messages as a pull-to-refresh list. onCreateView builds the list and adapter
 * around messageList, covers the area with the progress layout and requests page pageIndex through
 * MessageApi with the stored token, whose result goes to MessageListCallback. Refreshes, item
 * clicks and deletion results flow through MessageRefreshListener, MessageItemClickListener and
 * onActivityResult, which share messageList, removePosition and the adapter.
 */
package org.pelsaria.beautydetec;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.api.MessageApi;
import org.pelsaria.beautydetec.bean.MessageModel;
import org.pelsaria.beautydetec.message.adapter.MessageListAdapter;
import org.pelsaria.beautydetecpro.R;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;

/**
 * 消息Fragment
 */
public class MessageFragment extends Fragment {

    /**
     * Checked in onActivityResult together with Activity.RESULT_OK to treat a result as a
     * deletion.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_DELETED = 1;
    private ListView contentListView;
    PullToRefreshListView listView;
    public List<MessageModel> messageList;
    /**
     * 消息列表页
     */
    int pageIndex = 0;
    RelativeLayout progressBar;
    boolean hasMore;
    MessageListAdapter messageAdapter;
    TextView emptyView;
    /**
     * Index removed from messageList when a deletion result arrives; it must point at the opened
     * message at that time.
     */
    int removePosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        listView = (PullToRefreshListView) view.findViewById(R.id.message_lv_content);
        emptyView = (TextView) view.findViewById(R.id.message_tv_nodate);
        //实例化遮罩
        progressBar = (RelativeLayout) view.findViewById(R.id.common_rl_progressbar);
        //初始化遮罩默认为showing
        progressBar.setVisibility(View.VISIBLE);
        // The adapter and click listener go on the inner ListView, not on the pull-to-refresh
        // wrapper.
        contentListView = listView.getRefreshableView();
        //构造一个list集合存放数据
        messageList = new ArrayList<MessageModel>();
        listView.setOnRefreshListener(new MessageRefreshListener(this));
        //初始化并设置Adapter对象
        messageAdapter = new MessageListAdapter(getActivity(), messageList);//实例化适配器
        contentListView.setAdapter(messageAdapter);//为列表视图设置适配器
        //加载消息列表
        loadMessages(getActivity(), pageIndex);
        contentListView.setOnItemClickListener(new MessageItemClickListener(this));
        return view;
    }

    /**
     * 加载消息列表
     *
     * @param context
     * @param pageIndex
     */
    public void loadMessages(Context context, int pageIndex) {
        // The pageIndex argument selects the page; the field of the same name is not changed here.
        String token = (String) SharedPrefsUtils.getValue(context, "token", "");
        MessageApi.getInstance(context).getMessages(token, pageIndex, new MessageListCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {    //如果是删除
            messageList.remove(removePosition);
            // Example: removing the last remaining message leaves size 0, so the empty view is
            // shown before the adapter refreshes.
            if (messageList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
            messageAdapter.notifyDataSetChanged();
        }
    }
}
