/*
 * Drives ChatActivity, the group screens and at-mention picking through the app's IM client. The
 * other side's messages are posted by otherSends to the backend's im/send endpoint, as a second
 * device would send them. listShows reads the chat's ListView items as strings of the form
 * "sender: text", where the app's own messages use the prefix "我". Users, friendships and login
 * come from SocialJobsTest's helpers.
 */
package com.selnelor.iparty.module.chat;

import static com.selnelor.iparty.module.friends.SocialJobsTest.befriend;
import static com.selnelor.iparty.module.friends.SocialJobsTest.logIn;
import static com.selnelor.iparty.module.friends.SocialJobsTest.newUser;
import static com.selnelor.iparty.module.friends.SocialJobsTest.rowOf;
import static com.selnelor.iparty.module.friends.SocialJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.selnelor.iparty.R;
import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.LoginResponse;
import com.selnelor.iparty.module.group.GroupListActivity;
import com.selnelor.iparty.module.group.GroupMemberActivity;
import com.selnelor.iparty.module.group.InvitationListActivity;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Single and group chat through the IM stand-in; the other side's messages come from a second client of im/send. */
@RunWith(StartApp.Runner.class)
public class ChatTest {

    /** The other user's device: posts a message to the IM server. */
    static void otherSends(String from, String to, String chattype, String text) throws Exception {
        FormBody form = new FormBody.Builder().add("from", from).add("to", to).add("chattype", chattype).add("text", text).build();
        // try-with-resources closes the response, and with it its body and connection.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(StartApp.backend() + "im/send").post(form).build()).execute()) {
            // Any non-2xx answer from im/send fails the test at this point.
            assertTrue(r.isSuccessful());
        }
    }

    static boolean listShows(ChatActivity chat, String row) {
        ListAdapter adapter = ((ListView) chat.findViewById(R.id.listView)).getAdapter();
        // Items are compared with equals, so a row must match the whole "sender: text" string
        // exactly.
        for (int i = 0; i < adapter.getCount(); i++) if (row.equals(adapter.getItem(i))) return true;
        return false;
    }

    static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void singleChatSendsAndReceives() throws Exception {
        LoginResponse a = newUser("1", "Chat Al"), b = newUser("2", "Chat Bea");
        logIn(a);
        Intent intent = ChatActivity.getIntent(XApp.getInstance(), 1, b.userinfo.userid, "Chat Bea", "");
        ChatActivity chat = (ChatActivity) StartApp.open(intent);
        StartApp.settle(300);
        type(chat, "hello bea");
        assertTrue(listShows(chat, "我: hello bea"));
        // After sending, the input field must be empty.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());

        otherSends(b.userinfo.userid, a.userinfo.userid, "single", "hi al");
        assertTrue("reply not shown", StartApp.idleUntil(10000, () -> listShows(chat, "Chat Bea: hi al")));

        // A second ChatActivity for the same conversation must load both earlier messages from
        // stored history.
        ChatActivity again = (ChatActivity) StartApp.open(intent);
        assertTrue("history not loaded", StartApp.idleUntil(10000, () -> listShows(again, "我: hello bea") && listShows(again, "Chat Bea: hi al")));
    }

    @Test
    public void partyGroupListOpensGroupChatAndMembers() throws Exception {
        LoginResponse a = newUser("1", "Group Al"), b = newUser("2", "Group Bea"), c = newUser("2", "Group Cat");
        int party = 10; // tonight's party in the fourth region
        // Only a and b join the party; c joins the group later, through the invite.
        for (LoginResponse u : new LoginResponse[]{a, b}) NetworkClient.getPartyAPIService().joinParty(u.token, party, 4, 0).blockingFirst();
        befriend(a, c);
        logIn(a);
        GroupListActivity groups = (GroupListActivity) StartApp.open(new Intent(XApp.getInstance(), GroupListActivity.class));
        assertTrue("group not listed", StartApp.idleUntil(10000, () -> groups.findViewById(R.id.group_name) != null));
        View row = groups.findViewById(R.id.group_name);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Intent open = shadowOf(groups).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // A party's group chat id is "g" followed by the party id, here "g10".
        assertEquals("g" + party, open.getStringExtra("id"));

        ChatActivity chat = (ChatActivity) StartApp.open(open);
        StartApp.settle(300);
        type(chat, "hello group");
        assertTrue(listShows(chat, "我: hello group"));
        otherSends(b.userinfo.userid, "g" + party, "group", "hi group");
        assertTrue("group message not shown", StartApp.idleUntil(10000, () -> listShows(chat, "Group Bea: hi group")));

        ((EditText) chat.findViewById(R.id.et_message)).setText("@");
        Intent pickIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
        PickAtUserActivity pick = (PickAtUserActivity) StartApp.open(pickIntent);
        assertTrue("members not pickable", StartApp.idleUntil(10000, () -> rowOf(pick.getWindow().getDecorView(), "Group Bea") != null));
        rowOf(pick.getWindow().getDecorView(), "Group Bea").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The two activities were built separately, so the picker's result is passed to the chat
        // by hand.
        shadowOf(chat).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // The mention is inserted with a trailing space, ready for further typing.
        assertEquals("@Group Bea ", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());

        GroupMemberActivity members = (GroupMemberActivity) StartApp.open(GroupMemberActivity.getStartIntent(XApp.getInstance(), "g" + party, "tonight"));
        assertTrue("members not shown", StartApp.idleUntil(10000, () -> {
            String shown = texts(members.getWindow().getDecorView());
            return shown.contains("Group Al") && shown.contains("Group Bea");
        }));

        members.findViewById(R.id.iv_add).performClick();
        InvitationListActivity invite = (InvitationListActivity) StartApp.open(shadowOf(members).getNextStartedActivity());
        assertTrue("friends not listed", StartApp.idleUntil(10000, () -> rowOf(invite.getWindow().getDecorView(), "Group Cat") != null));
        rowOf(invite.getWindow().getDecorView(), "Group Cat").performClick();
        ArrayList<View> ok = new ArrayList<>();
        // The confirm button is found by its text, and the first match is pressed.
        invite.getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        assertTrue("not invited", StartApp.idleUntil(10000, invite::isFinishing));
        // Membership is checked on the server through EMClient, not in the app's own lists.
        assertTrue(EMClient.getInstance().groupManager().getGroupFromServer("g" + party).getMembers().contains(c.userinfo.userid));
        otherSends(c.userinfo.userid, "g" + party, "group", "thanks for the invite");
        // A member added after the chat opened must still be shown by name.
        assertTrue("late member not named", StartApp.idleUntil(10000, () -> listShows(chat, "Group Cat: thanks for the invite")));
    }
}
