/*
 * Robolectric tests of the app's chat screens, built on the chat SDK's ChatClient and run after
 * the event load has logged the test account in. A LoginSuccessEvent subscriber sets a volatile
 * flag that connected waits on. partner builds extra ChatClient instances that post into the same
 * chat data, so a test can send messages that the logged-in user then sees. Rows are read by
 * binding each adapter position into a new holder, and messages by reading the message list view
 * model's state, so checks also see rows that are off screen. Setup starts a stub server and
 * registers on the bus; teardown cancels all WorkManager work, unregisters and stops the server.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.work.WorkManager;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.account.LoginSuccessEvent;
import com.velnevio.mydefaultpname.chat.ChatActivity;
import com.velnevio.mydefaultpname.chat.ChatListActivity;
import com.velnevio.mydefaultpname.chat.contacts.ChatContactsActivity;

import app.chat.ChatUtils;
import app.contact.DateFormatter;
import com.velnevio.mydefaultpname.appusers.AppUser;
import contacts.ContactListAdapter;
import app.navigation.Navigator;

import interceptors.RequestInterceptor;

import io.getstream.chat.android.client.ChatClient;
import io.getstream.chat.android.client.query.CreateChannelParams;
import io.getstream.chat.android.models.Channel;
import io.getstream.chat.android.models.MemberData;
import io.getstream.chat.android.models.Message;
import io.getstream.chat.android.models.User;
import io.getstream.chat.android.ui.feature.messages.list.adapter.MessageListItem;
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel;
import io.getstream.chat.android.models.Member;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Issue 12: chat, from the program's start with the event loaded and logged in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The chat user id of account 50017, in the same prefixed form that partner builds for other
     * accounts.
     */
    private static final String DANA = "7301_412_50017";
    private StubServer server;
    /**
     * Written by the bus subscriber and read by the waiting lambda, so volatile makes the write
     * visible across threads.
     */
    private volatile boolean loggedIn;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0, Path.of("stubs/server/data"));
        RequestInterceptor.setServerBaseUrl(server.baseUrl());
        // Registered before any test body runs, so a login success posted during the event load is
        // not missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        // the login's event sync keeps a timed step: it ends with the test
        WorkManager.getInstance(ApplicationProvider.getApplicationContext()).cancelAllWork();
        // Unregistering takes this test object off the default bus once the test ends.
        EventBus.getDefault().unregister(this);
        StartPath.endTest();
        RequestInterceptor.setServerBaseUrl(null);
        server.stop();
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent success) {
        loggedIn = true;
    }

    /** The event's home screen, opened again once Dana has logged in and the event sync has connected her to the chat. */
    private Activity connected() throws Exception {
        // No credentials are passed here, yet the next wait needs a login, so the event load by
        // itself must lead to one.
        Activity home = StartPath.loadEvent(0);
        StartPath.waitUntil("login", 30000, () -> loggedIn);
        // Both the app's chat token and the SDK's current user must be set before any chat screen
        // opens.
        StartPath.waitUntil("chat connection", 30000, () -> EventScribeApplication.getChatToken() != null
                && ChatUtils.INSTANCE.getChatClient().getCurrentUser() != null);
        // the chat's data lives as long as the process: Dana has read what earlier tests sent her
        ChatUtils.INSTANCE.getChatClient().markAllRead().execute();
        // after a login the app opens the event's home screen again, with the account's data
        return StartPath.open(Navigator.homeIntent(home));
    }

    /** The home screen's chat menu item opens the chat list. */
    private ChatListActivity openChats(Activity home) throws Exception {
        // clickMenuItem runs the options menu handler for the chat item, as a tap would.
        shadowOf(home).clickMenuItem(R.id.chat);
        return (ChatListActivity) StartPath.open(StartPath.waitForNext(home, 10000));
    }

    /** Another user's chat client, connected as them; the chat's data is shared, as on the chat's server. */
    private static ChatClient partner(String accountId, String name) {
        // Builds a new client on each call and connects it under the prefixed id, with a token
        // built from the account id. execute blocks, and getOrThrow fails the test on a connect
        // error.
        ChatClient client = new ChatClient.Builder(ApplicationProvider.getApplicationContext()).build();
        User user = new User();
        user.setId("7301_412_" + accountId);
        user.setName(name);
        client.connectUser(user, "token-" + accountId).execute().getOrThrow();
        return client;
    }

    /** The partner's one-to-one chat with Dana, and their messages in it. */
    private static Channel sendToDana(ChatClient partner, String... texts) {
        // Creates a messaging channel with an empty id that lists the logged-in user as member,
        // then sends the texts in the order given, so the last text becomes the channel's last
        // message.
        Channel channel = partner.createChannel("messaging", "", new CreateChannelParams(List.of(new MemberData(DANA, Map.of())), Map.of())).execute().getOrThrow();
        for (String text : texts) {
            Message message = new Message();
            message.setText(text);
            partner.sendMessage("messaging", channel.getId(), message).execute().getOrThrow();
        }
        return channel;
    }

    /** The texts of the list's rows, each bound as the list binds it. */
    private static List<List<String>> rows(RecyclerView list) {
        // Binds every adapter position, not only the rows on screen, so rows past the viewport are
        // read too.
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(StartPath.texts(bind(list, i).itemView));
        }
        return rows;
    }

    /** A tap on the list's row at [position], as the list binds it. */
    private static void tapRow(RecyclerView list, int position) {
        bind(list, position).itemView.performClick();
    }

    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bind(RecyclerView list, int position) {
        // The cast is unchecked: the list's adapter is treated as taking any ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // A new holder is made for the row's view type and bound outside the RecyclerView, so it
        // is never attached; clicks on it reach only the listeners set during binding.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return row;
    }

    @Test
    public void aContactPickedFromTheChatContactsStartsAChatWithThem() throws Exception {
        Activity home = connected();
        // Omar has used the chat, so the chat knows his name
        partner("50018", "Omar Lindqvist");
        ChatListActivity chats = openChats(home);
        chats.findViewById(R.id.new_chat).performClick();
        ChatContactsActivity contacts = (ChatContactsActivity) StartPath.open(StartPath.waitForNext(chats, 10000));
        // Waits for the contacts adapter to exist and to hold rows.
        StartPath.waitUntil("contacts", 10000, () -> contacts.chatList.getAdapter() != null && contacts.chatList.getAdapter().getItemCount() > 0);
        // the other users who share their profile, Z to A
        List<Object> shown = ((ContactListAdapter) contacts.chatList.getAdapter()).getItems();
        assertEquals(List.of("Rhea Santoro", "Omar Lindqvist"), shown.stream().map(user -> ((AppUser) user).getChatUserName()).collect(Collectors.toList()));
        // Row 1 is the second contact shown, the user connected above.
        tapRow(contacts.chatList, 1);
        ChatActivity chat = (ChatActivity) StartPath.open(StartPath.waitForNext(contacts, 10000));
        assertEquals("Omar Lindqvist", chat.getSupportActionBar().getTitle().toString());
        // The model's id carries the messaging: type prefix, but queryChannel takes the bare
        // channel id.
        Channel channel = ChatUtils.INSTANCE.getChatClient().queryChannel("messaging", chat.model.getId().substring("messaging:".length())).execute().getOrThrow();
        // The channel must hold exactly the picked contact and the logged-in user, in that order.
        assertEquals(List.of("7301_412_50018", DANA), channel.getMembers().stream().map(Member::getUserId).collect(Collectors.toList()));
    }
    @Test
    public void theChatListShowsEachChatsUnreadCountAndItsSearchFindsByNameOrNothing() throws Exception {
        Activity home = connected();
        // Two messages from a new partner, both unread because connected marked everything read.
        sendToDana(partner("50019", "Rhea Santoro"), "Welcome to the congress", "The planners meet at noon");
        ChatListActivity chats = openChats(home);
        StartPath.waitUntil("Rhea's chat", 10000, () -> rows(chats.getChatList()).stream().anyMatch(row -> row.contains("Rhea Santoro")));
        // The row is found by the name among its texts, since chats from earlier tests may show
        // too.
        List<String> rhea = rows(chats.getChatList()).stream().filter(row -> row.contains("Rhea Santoro")).findFirst().get();
        // her last message and the two that Dana has not read
        assertTrue(rhea.toString(), rhea.contains("The planners meet at noon") && rhea.contains("2"));

        // A full name must narrow the list to that one chat.
        chats.searchBox.setText("Rhea Santoro");
        StartPath.waitUntil("search by name", 10000, () -> chats.listAdapter.getItemCount() == 1);
        assertTrue(rows(chats.getChatList()).get(0).contains("Rhea Santoro"));
        // A name that matches no chat must leave the adapter empty.
        chats.searchBox.setText("Zanzibar");
        StartPath.waitUntil("empty search", 10000, () -> chats.listAdapter.getItemCount() == 0);
        // the first letters of a name find the chat too
        chats.searchBox.setText("Rhea");
        StartPath.waitUntil("search by part of a name", 10000, () -> chats.listAdapter.getItemCount() == 1);
    }

    @Test
    public void aChatSendsRepliesReactsDeletesUnderDateHeadersAndShowsThePartnerTyping() throws Exception {
        Activity home = connected();
        // The client is kept because later steps send typing events from it.
        ChatClient omar = partner("50018", "Omar Lindqvist");
        sendToDana(omar, "Are you at the poster hall?");
        ChatListActivity chats = openChats(home);
        StartPath.waitUntil("Omar's chat", 10000, () -> rows(chats.getChatList()).stream().anyMatch(row -> row.contains("Omar Lindqvist")));
        List<List<String>> rows = rows(chats.getChatList());
        // The row index comes from the bound texts, since other chats may come before this one.
        tapRow(chats.getChatList(), rows.indexOf(rows.stream().filter(row -> row.contains("Omar Lindqvist")).findFirst().get()));
        ChatActivity chat = (ChatActivity) StartPath.open(StartPath.waitForNext(chats, 10000));
        // The message list's RecyclerView is taken as the view's first child.
        RecyclerView list = (RecyclerView) chat.messageListView.getChildAt(0);
        // The composer's text field is its first EditText, found depth-first.
        EditText input = firstEditText(chat.messageComposerView);

        input.setText("Yes, by poster 4402");
        chat.findViewById(R.id.btnSendMessage).performClick();
        // Sent messages are read from the view model's items, not from bound rows.
        StartPath.waitUntil("sent message", 10000, () -> messages(chat).stream().anyMatch(m -> m.getText().equals("Yes, by poster 4402")));
        // each day's messages sit under a header with the day
        assertTrue(items(chat).get(0) instanceof MessageListItem.DateSeparatorItem);
        // The first text of the first bound row must equal timeAgo of the separator's date.
        assertEquals(DateFormatter.timeAgo(((MessageListItem.DateSeparatorItem) items(chat).get(0)).getDate()), StartPath.texts(bind(list, 0).itemView).get(0));
        // a header counts the whole gap: 45 days back is a month, not the days left over
        assertEquals("1 month ago", DateFormatter.timeAgo(new Date(System.currentTimeMillis() - 45L * 24 * 60 * 60 * 1000)));

        Message question = messages(chat).stream().filter(m -> m.getText().equals("Are you at the poster hall?")).findFirst().get();
        // Reply is chosen from the question's long-press dialog, so the next sent text becomes a
        // reply to it.
        choose(list, items(chat).indexOf(itemOf(chat, question)), "Reply");
        input.setText("Come by at three");
        chat.findViewById(R.id.btnSendMessage).performClick();
        StartPath.waitUntil("reply", 10000, () -> messages(chat).stream().anyMatch(m -> m.getText().equals("Come by at three")));
        // The reply's replyMessageId must be the question's id.
        assertEquals(question.getId(), messages(chat).stream().filter(m -> m.getText().equals("Come by at three")).findFirst().get().getReplyMessageId());

        choose(list, items(chat).indexOf(itemOf(chat, question)), "love");
        // The question's reaction counts must be exactly one love and nothing else. The message is
        // looked up by id on each check, since the items are rebuilt.
        StartPath.waitUntil("reaction", 10000, () -> Map.of("love", 1).equals(messages(chat).stream().filter(m -> m.getId().equals(question.getId())).findFirst().get().getReactionCounts()));

        Message mine = messages(chat).stream().filter(m -> m.getText().equals("Yes, by poster 4402")).findFirst().get();
        // Only the user's own message is deleted; the wait needs its id to be gone from the
        // message items.
        choose(list, items(chat).indexOf(itemOf(chat, mine)), "Delete Message");
        StartPath.waitUntil("deletion", 10000, () -> messages(chat).stream().noneMatch(m -> m.getId().equals(mine.getId())));

        // The channel id is the cid with its messaging: prefix removed; null is passed as the
        // parent message id.
        omar.keystroke("messaging", question.getCid().substring("messaging:".length()), null).execute();
        StartPath.waitUntil("typing indicator", 10000, () -> chat.typingView.getVisibility() == View.VISIBLE);
        // The indicator text uses the partner's chat name and an ellipsis character.
        assertEquals("Omar Lindqvist is typing…", chat.tvTyping.getText().toString());
        omar.stopTyping("messaging", question.getCid().substring("messaging:".length()), null).execute();
        // Stopping must hide the view as GONE, not INVISIBLE.
        StartPath.waitUntil("typing stopped", 10000, () -> chat.typingView.getVisibility() == View.GONE);
    }

    @Test
    public void aNewMessageShowsOnTheChatBadgeOfTheOtherScreens() throws Exception {
        Activity home = connected();
        // The badge is looked up once, on the home screen.
        TextView badge = home.findViewById(R.id.count);
        // With every message marked read in connected, the badge starts out hidden.
        StartPath.waitUntil("chat badge", 10000, () -> badge != null && badge.getVisibility() == View.GONE);
        sendToDana(partner("50019", "Rhea Santoro"), "Lunch is served in hall B");
        // One new message must make the badge show and read 1.
        StartPath.waitUntil("unread badge", 10000, () -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1"));
    }

    /**
     * Searches depth-first in child order and returns null when no EditText is found.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The rows that the chat's list shows. */
    private static List<MessageListItem> items(ChatActivity chat) {
        // Any state other than Result, such as before loading ends, gives an empty list, so waits
        // keep going instead of failing on a cast.
        MessageListViewModel.State state = chat.messageListViewModel.getState().getValue();
        return state instanceof MessageListViewModel.State.Result ? ((MessageListViewModel.State.Result) state).getItems() : List.of();
    }

    private static List<Message> messages(ChatActivity chat) {
        // Keeps only message items, dropping date separators and other kinds of row.
        return items(chat).stream().filter(item -> item instanceof MessageListItem.MessageItem)
                .map(item -> ((MessageListItem.MessageItem) item).getMessage()).collect(Collectors.toList());
    }

    private static MessageListItem itemOf(ChatActivity chat, Message message) {
        // Matches by message id, since the items are rebuilt as the state changes; get throws if
        // the message is not shown.
        return items(chat).stream().filter(item -> item instanceof MessageListItem.MessageItem
                && ((MessageListItem.MessageItem) item).getMessage().getId().equals(message.getId())).findFirst().get();
    }

    /** A long press on the row, then the choice of that label among the message's reactions and options. */
    private static void choose(RecyclerView list, int position, String label) {
        // The long press is on a freshly bound holder, and the reactions and options come up as
        // the latest alert dialog.
        bind(list, position).itemView.performLongClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        List<String> labels = new ArrayList<>();
        for (CharSequence item : dialog.getItems()) {
            labels.add(item.toString());
        }
        // The label must be among the dialog's items; its index there is the item clicked.
        dialog.clickOnItem(labels.indexOf(label));
    }
}
