/*
 * Checks MyMessageActivity, opened from the me tab, and MessageDetailActivity against messages
 * seeded with StandInServer.addMessage. Each test signs in a new user holding only its own
 * messages, so the list depends on nothing else. Rows are read through message_item_type, which
 * holds each title. A deletion is confirmed on screen, through the result handed back to the list,
 * and on the server through MessageApi.getMessages.
 */
package org.pelsaria.beautydetec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.backend.StandInServer;
import org.pelsaria.beautydetec.api.MessageApi;
import org.pelsaria.beautydetec.message.MessageDetailActivity;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.RobolectricTestRunner;

/**
 * My messages, opened from the "me" tab: the list in pages of 10, a message's detail and its
 * deletion. Messages are made by the stand-in backend, as the server side makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends AppTestSupport {

    /** Signs in a new user with these messages, oldest first. */
    private static JSONObject userWith(String... titles) throws Exception {
        JSONObject me = newUser(1, 1);
        signIn(me);
        // Titles are added in order, so the last one is the newest and heads the list.
        for (String title : titles) {
            StandInServer.addMessage(me.getString("user_id"), title, "about " + title);
        }
        return me;
    }

    private static MyMessageActivity openMessages() {
        HomeActivity home = home(R.id.tab_ll_me);
        home.findViewById(R.id.mine_rl_message).performClick();
        return open(MyMessageActivity.class, started(MyMessageActivity.class));
    }

    private static String title(ListView list, int position) {
        return row(list, position, R.id.message_item_type);
    }

    @Test
    public void messagesArePagedByTen() throws Exception {
        String[] titles = new String[12];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = "title " + (i + 1);
        }
        userWith(titles);
        MyMessageActivity messages = openMessages();
        PullToRefreshListView pullList = (PullToRefreshListView) messages.findViewById(R.id.message_lv_content);
        ListView list = pullList.getRefreshableView();
        // Newest first: a page of ten starting at title 12, then title 1 at row 11 after the next
        // page. A further pull gives only the no-more-data toast, and a pull-down returns to ten.
        awaitRows(list, 10);
        assertEquals("title 12", title(list, 0));
        pull(pullList, false);
        awaitRows(list, 12);
        assertEquals("title 1", title(list, 11));
        pull(pullList, false);
        awaitToast(messages.getString(R.string.no_more_data));
        pull(pullList, true);
        awaitRows(list, 10);
        // A refresh refused as the session has expired leaves no stale rows.
        SharedPrefsUtils.putValue(messages, "token", "expired");
        pull(pullList, true);
        // The rows are cleared as soon as the refused refresh starts.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void deletedMessageLeavesTheList() throws Exception {
        JSONObject me = userWith("keep", "remove");
        MyMessageActivity messages = openMessages();
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.message_lv_content)).getRefreshableView();
        awaitRows(list, 2);
        // The real pull-to-refresh list puts a loading row before the messages.
        list.addHeaderView(new View(messages), null, false);
        // Position 1 after the header is the first message, "remove", since it was added last.
        list.performItemClick(null, 1, 0);
        Intent request = started(MessageDetailActivity.class);
        MessageDetailActivity detail = open(MessageDetailActivity.class, request);
        assertEquals("remove", text(detail, R.id.messageDetail_tv_userName));
        assertEquals("about remove", text(detail, R.id.messageDetail_tv_desc));

        // The title bar's right button deletes the message, and the detail closes with RESULT_OK.
        detail.findViewById(R.id.base_tv_right).performClick();
        awaitFinished(detail);
        awaitToast("Message deleted");
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        returnResult(messages, request, detail);
        // The adapter counts the header row, so 2 means one message is left, and "keep" is at
        // position 1.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("keep", title(list, 1));

        Answer left = new Answer();
        // The server agrees: the first page now holds a single message.
        MessageApi.getInstance(context()).getMessages(me.getString("token"), 0, left);
        assertEquals(1, reply(left).getJSONObject("data").getJSONArray("messages").length());
    }
}
