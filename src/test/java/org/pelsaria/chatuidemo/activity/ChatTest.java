/*
 * Drives the consultation chat through HomeActivity's ask tab, ContactListFragment and
 * ChatActivity. Messages are injected with EMChatManager.deliverTextMessage, and ticket state is
 * read back through ChatApi. setUp creates an expert and two users, opens a ticket between each
 * user and the expert, clears the chat SDK's conversations and logs the expert in. The ask tab
 * should then list only the conversations of ticket users. The home controller is kept in a field:
 * openChat pauses and stops it, and backHome restarts it, the same way leaving for a chat and
 * returning would.
 */
package org.pelsaria.chatuidemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelsaria.backend.StandInServer;
import org.pelsaria.beautydetec.AppTestSupport;
import org.pelsaria.beautydetec.HomeActivity;
import org.pelsaria.beautydetec.api.ChatApi;
import org.pelsaria.beautydetecpro.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The consultation chat from the ask tab, over the stand-in backend (ticket users, end call) and the
 * Easemob stand-in (messages), an expert with two ticket users.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestSupport {
    private final Context app = RuntimeEnvironment.getApplication();
    private JSONObject expert;
    /**
     * Ids of the two ticket users. Only the first one's nickname and ticket id are kept, for the
     * row and chat checks.
     */
    private String firstId;
    private String firstName;
    private String secondId;
    private String firstTicket;
    /**
     * Set by openAskTab and used by badge, openChat and backHome, so openAskTab has to run before
     * any of them.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        expert = newUser(2, 3);
        JSONObject first = newUser(2, 3);
        firstId = first.getString("user_id");
        firstName = first.getString("nick_name");
        secondId = newUser(2, 3).getString("user_id");
        // openTicket returns the ticket id. The first one is kept to check the chat's extra and,
        // later, the ticket's ended status.
        firstTicket = StandInServer.openTicket(firstId, expert.getString("user_id"), "1");
        // Only this ticket's existence matters, so the second user's ticket id is not kept.
        StandInServer.openTicket(secondId, expert.getString("user_id"), "1");
        signIn(expert);
        // The chat SDK keeps its data for the whole run: each test starts without conversations.
        for (String user : new ArrayList<String>(EMChatManager.getInstance().getAllConversations().keySet())) {
            EMChatManager.getInstance().deleteConversation(user, false, true);
        }
        EMChatManager.getInstance().login(expert.getString("user_id"), "CHAT_PASSWORD_PLACEHOLDER", null);
    }

    private ListView openAskTab(int rows) throws Exception {
        // The tab's fragment, and the list fragment inside it, are added by transactions.
        home = homeController(R.id.tab_ll_message);
        ListView list = (ListView) home.get().findViewById(R.id.list);
        // Waits for the stated number of rows before the tests read positions.
        awaitRows(list, rows);
        return list;
    }

    private static String userAt(ListView list, int position) {
        // Rows hold EMConversation items, so the user name identifies each row.
        return ((EMConversation) list.getItemAtPosition(position)).getUserName();
    }

    private String badge() {
        TextView badge = (TextView) home.get().findViewById(R.id.fragment_number);
        // An invisible badge reads as an empty string, so "" means no unread count is shown.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Taps the row and opens the chat it starts, with the home screen stopped behind it. */
    private ActivityController<ChatActivity> openChat(ListView list, int position) {
        // The child view at a position matches the row at that position only while the list has
        // not scrolled, which holds for these short lists.
        list.performItemClick(list.getChildAt(position), position, position);
        Intent intent = started(ChatActivity.class);
        // Home is paused and stopped only after the chat intent has been captured, as happens when
        // a new activity starts on top of it.
        home.pause().stop();
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    private void backHome(ActivityController<ChatActivity> chat) {
        chat.pause().stop().destroy();
        // restart followed by resume brings home back through its restart path, as returning from
        // the chat would.
        home.restart().resume();
    }

    /** Long-presses the row and picks an item of its menu: 0 delete_message, 1 delete_conversation. */
    private static void deleteRow(ListView list, int position, int menuItem) throws Exception {
        // showContextMenuForChild has to report that a menu was shown. The menu dialog is picked
        // up after idle().
        assertTrue(list.showContextMenuForChild(list.getChildAt(position)));
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(menuItem);
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_et_content)).setText(text);
        View sendButton = chat.findViewById(R.id.chat_btn_send);
        assertEquals(View.VISIBLE, sendButton.getVisibility());
        sendButton.performClick();
    }

    private static String messageAt(ListView messages, int position) {
        // Every item is expected to be an EMMessage with a text body. Any other body type would
        // fail the cast.
        return ((TextMessageBody) ((EMMessage) messages.getItemAtPosition(position)).getBody()).getMessage();
    }

    @Test
    public void askTabListsTicketUsersNewestFirst() throws Exception {
        EMChatManager.deliverTextMessage(firstId, "first question");
        // A sender without a ticket must not be listed, so the list has two rows, not three.
        EMChatManager.deliverTextMessage("not-a-ticket-user", "hello");
        EMChatManager.deliverTextMessage(secondId, "second question");

        ListView list = openAskTab(2);

        // secondId wrote last and is listed first: the newest conversation is at the top.
        assertEquals(secondId, userAt(list, 0));
        assertEquals(firstId, userAt(list, 1));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(firstName, text(row, R.id.name));
        assertEquals("first question", text(row, R.id.message));
        // The first user has one unread message.
        assertEquals("1", text(row, R.id.unread_msg_number));
        View progress = home.get().findViewById(R.id.common_rl_progressbar);
        // The loading spinner is hidden once the list has loaded.
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // A reply whose user lacks a key still ends the loading.
        progress.setVisibility(View.VISIBLE);
        // The ask tab's fragment sits in home's content frame. Cast to AccountState, it exposes
        // its conversation list fragment.
        AccountState ask = (AccountState) home.get().getFragmentManager().findFragmentById(R.id.home_fl_content);
        // The reply is built here and passed straight to onResponse, without any request.
        new TicketUserCallback(ask.conversationListFragment).onResponse("{\"data\":[{\"user_id\":\"" + firstId + "\"}]}");
        assertEquals(View.INVISIBLE, progress.getVisibility());
    }

    @Test
    public void searchNarrowsTheListAndClearBringsItBack() throws Exception {
        EMChatManager.deliverTextMessage(firstId, "first question");
        EMChatManager.deliverTextMessage(secondId, "second question");
        ListView list = openAskTab(2);

        ((EditText) home.get().findViewById(R.id.query)).setText(firstName);
        // Typing the first user's nickname narrows the list to that user's conversation, matched
        // by name rather than by id.
        awaitRows(list, 1);
        assertEquals(firstId, userAt(list, 0));
        View clear = home.get().findViewById(R.id.search_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());

        clear.performClick();
        awaitRows(list, 2);
        // Clear hides itself again, as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, clear.getVisibility());
    }

    @Test
    public void conversationDeletedWithOrWithoutItsMessages() throws Exception {
        EMChatManager.deliverTextMessage(firstId, "first question");
        EMChatManager.deliverTextMessage(secondId, "second question");
        ListView list = openAskTab(2);
        // Two unread messages, one for each conversation.
        assertEquals("2", badge());

        // Item 0 on row 1, the first user's row, deletes the conversation together with its
        // messages.
        deleteRow(list, 1, 0);
        awaitRows(list, 1);
        assertEquals(secondId, userAt(list, 0));
        assertEquals("1", badge());
        // The first user's messages are gone from the SDK as well.
        assertEquals(0, EMChatManager.getInstance().getConversation(firstId).getMsgCount());

        // Item 1 on the remaining row removes it from the list but leaves its message in the SDK.
        deleteRow(list, 0, 1);
        awaitRows(list, 0);
        assertEquals("", badge());
        // The messages stay: opening the chat again shows them.
        assertEquals(1, EMChatManager.getInstance().getConversation(secondId).getMsgCount());
    }

    @Test
    public void contactListSearchesOpensTheChatAndDeletes() throws Exception {
        EMChatManager.deliverTextMessage(firstId, "first question");
        EMChatManager.deliverTextMessage(secondId, "second question");
        // The contact list lies over the home screen, whose badge a deletion counts again.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop();
        // Nothing in the app hosts the contact list: a plain support activity does, as a host would.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContactListFragment())
                .commitNow();
        ListView list = (ListView) host.findViewById(R.id.list);
        // Items here are EMContact, not EMConversation, so the user name comes from getUsername.
        awaitRows(list, 2);
        assertEquals(secondId, ((EMContact) list.getItemAtPosition(0)).getUsername());
        assertEquals("first question", text(list.getAdapter().getView(1, null, list), R.id.message));

        ((EditText) host.findViewById(R.id.query)).setText(firstId);
        awaitRows(list, 1);
        // Item 0 deletes the only matching row together with its messages.
        deleteRow(list, 0, 0);
        // The search still applies: nothing is left to show until it is cleared.
        awaitRows(list, 0);
        assertEquals(0, EMChatManager.getInstance().getConversation(firstId).getMsgCount());
        host.findViewById(R.id.search_clear).performClick();
        awaitRows(list, 1);
        assertEquals("second question", text(list.getAdapter().getView(0, null, list), R.id.message));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = started(ChatActivity.class);
        // The clicked row passes its user id as the extra userId.
        assertEquals(secondId, intent.getStringExtra("userId"));
        // The chat opened from that intent titles itself with the user id, not the nickname.
        assertEquals(secondId, title(Robolectric.buildActivity(ChatActivity.class, intent).setup().get()));
    }

    @Test
    public void chatSendsTwoMessagesAndLoadsOlderOnes() throws Exception {
        // Twenty-five old messages, five more than the first load shows.
        for (int i = 1; i <= 25; i++) {
            EMChatManager.deliverTextMessage(firstId, "old " + i);
        }
        // Logging in again loads the newest 20 messages of each conversation.
        EMChatManager.getInstance().login(expert.getString("user_id"), "CHAT_PASSWORD_PLACEHOLDER", null);
        ListView list = openAskTab(1);

        ChatActivity chat = openChat(list, 0).get();
        // The row passes the first user's ticket id into the chat.
        assertEquals(firstTicket, chat.getIntent().getStringExtra("ticket_id"));
        ListView messages = (ListView) chat.findViewById(R.id.chat_list);
        assertEquals(20, messages.getAdapter().getCount());
        // The newest 20 are shown, so the oldest on screen is old 6. Of the 25, numbers 1 to 5 are
        // left for the pull below.
        assertEquals("old 6", messageAt(messages, 0));

        send(chat, "hello one");
        send(chat, "hello two");
        // Sent messages are appended at the end: 20 plus 2 gives 22.
        assertEquals(22, messages.getAdapter().getCount());
        assertEquals("hello one", messageAt(messages, 20));
        assertEquals("hello two", messageAt(messages, 21));
        // The SDK conversation also holds 22, the 20 loaded plus the two sent, while the 5 older
        // messages are still unloaded.
        assertEquals(22, EMChatManager.getInstance().getConversation(firstId).getAllMessages().size());

        // Pulling down at the top loads what is older, 20 at most: the 5 left.
        messages.setSelection(0);
        idle();
        // SwipeRefreshLayout offers no getter for its listener, so the private mListener field is
        // read to trigger the refresh directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(chat.findViewById(R.id.chat_swipe_layout))).onRefresh();
        settle();
        // Twenty-seven items: the 22 shown plus the 5 older ones, with old 1 now first.
        assertEquals(27, messages.getAdapter().getCount());
        assertEquals("old 1", messageAt(messages, 0));
    }

    @Test
    public void arrivingMessageShowsInTheChatAndCountsOnTheTabWhenAway() throws Exception {
        EMChatManager.deliverTextMessage(firstId, "first question");
        ListView list = openAskTab(1);
        ActivityController<ChatActivity> chat = openChat(list, 0);
        ListView messages = (ListView) chat.get().findViewById(R.id.chat_list);

        EMChatManager.deliverTextMessage(firstId, "are you there?");
        // idle() lets queued work run before the messages are counted.
        idle();
        // The list now shows the first message and the new one.
        assertEquals(2, messages.getAdapter().getCount());
        assertEquals("are you there?", messageAt(messages, 1));

        backHome(chat);
        awaitRows(list, 1);
        // The chat has been read, so no unread count is left.
        assertEquals("", badge());
        // Away from the ask tab, on the contrast tab.
        home.get().findViewById(R.id.tab_ll_contrast).performClick();
        EMChatManager.deliverTextMessage(firstId, "one more");
        // Counted right away, before awaitRows, while the contrast tab is the one shown.
        assertEquals("1", badge());
        awaitRows(list, 1);
        idle();
        // The row's last-message text updates too once the list has refreshed.
        assertEquals("one more", text(list.getAdapter().getView(0, null, list), R.id.message));
    }

    @Test
    public void endChatSendsTheEndCallAndCloses() throws Exception {
        EMChatManager.deliverTextMessage(firstId, "thanks");
        ListView list = openAskTab(1);
        ActivityController<ChatActivity> chat = openChat(list, 0);

        // The title bar's right button asks to end the chat, and the positive button confirms it.
        chat.get().findViewById(R.id.base_tv_right).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertTrue(chat.get().isFinishing());
        // The chat finishes with RESULT_OK and shows the chat-over toast.
        assertEquals(Activity.RESULT_OK, shadowOf(chat.get()).getResultCode());
        assertEquals(app.getString(R.string.chat_over), ShadowToast.getTextOfLatestToast());
        // The server has the ticket ended.
        String status = "";
        // The end call is asynchronous, so the ticket list is polled until the first ticket's
        // status reads 2 or deadline() passes.
        for (long end = deadline(); !status.equals("2") && System.currentTimeMillis() < end; ) {
            Answer users = new Answer();
            ChatApi.getInstance(app).getTicketUser(expert.getString("token"), expert.getString("user_id"), users);
            JSONArray data = reply(users).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                if (data.getJSONObject(i).getString("id").equals(firstTicket)) {
                    status = data.getJSONObject(i).getString("status");
                }
            }
        }
        assertEquals("2", status);
        // Back on the list, the closing notice is taken off the conversation again.
        backHome(chat);
        EMMessage last = EMChatManager.getInstance().getConversation(firstId).getLastMessage();
        // After returning home, the last message is again the user's original one.
        assertEquals("thanks", ((TextMessageBody) last.getBody()).getMessage());
    }
}
