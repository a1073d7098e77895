/*
 * Exercises the friend features end to end against the live services. Each test creates new users
 * with the registration, login and profile-update calls, links them directly through the network
 * services, and then logs the app in as one of them. Helpers walk view trees to collect texts,
 * find views and list rows, and wait on dialog fragments by tag, so assertions can check what the
 * screens actually show. Results are cross-checked both on screen and through the friend, lover
 * and party services, including friend lists, relation codes and scores.
 */
package com.selnelor.iparty.module.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.selnelor.iparty.R;
import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.AddFriendMsg;
import com.selnelor.iparty.model.entities.FriendCircle;
import com.selnelor.iparty.model.entities.FriendProfile;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.LoginResponse;
import com.selnelor.iparty.module.chat.ChatActivity;
import com.selnelor.iparty.module.follow.MyHougongActivity;
import com.selnelor.iparty.module.impression.ImpressionActivity;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.module.person.PersonDetailsActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The social screens as the app joins them, against the backend stand-in; each test makes fresh users. */
@RunWith(StartApp.Runner.class)
public class SocialJobsTest {
    /**
     * Seeded from the clock, so the phone numbers made in one run are unlikely to clash with users
     * left from earlier runs.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() / 1000);

    /**
     * Always reads the data manager from the app's component, so every test uses the same account
     * preferences and IM helper as the screens do.
     */
    static DataManager dm() {
        return XApp.getInstance().getAppComponent().dataManager();
    }

    /** Registers a user through the app and sets its sex ("1"/"2") and nickname; returns its login answer. */
    public static LoginResponse newUser(String sex, String nickname, String... fields) {
        // Builds an 11-digit number from "13" plus the counter modulo one billion, padded to nine
        // digits. For example, a counter of 1234 gives 13000001234.
        String phone = "13" + String.format("%09d", SEQ.incrementAndGet() % 1000000000L);
        // Registers with a fixed password, then logs in to get the token that all later service
        // calls for this user use.
        assertTrue(dm().register(phone, "secret12").blockingFirst().isSuccesed());
        LoginResponse u = dm().login(phone, "secret12").blockingFirst();
        Map<String, String> info = new HashMap<>();
        info.put("sex", sex);
        info.put("nickname", nickname);
        // Takes the extra arguments as key and value pairs, for example "career", "Nurse". An odd
        // trailing key is ignored.
        for (int i = 0; i + 1 < fields.length; i += 2) info.put(fields[i], fields[i + 1]);
        // Replaces the user info with the one from the update answer, then stores the phone number
        // on it. The phone is needed later by the search and password-reset steps.
        u.userinfo = NetworkClient.getAPIservice().updateUserInfo(u.token, info).blockingFirst().userinfo;
        u.userinfo.phone = phone;
        return u;
    }

    /** Logs the app (account and IM) in as u, as LoginPresenter does on success. */
    public static void logIn(LoginResponse u) throws Exception {
        // Follows the order of a successful login: save the account, clear the exit flag and set
        // the login flag, then reset the IM helper before logging it in.
        u.saveAccount();
        dm().getAccountPref().setExit(false);
        dm().getAccountPref().setLogin(true);
        dm().getIMHelp().reset();
        dm().getIMHelp().login(u.userinfo.userid, u.impasswd);
        // The IM login finishes asynchronously, so the method returns only once the IM client
        // reports this user as the current one.
        assertTrue(StartApp.idleUntil(10000, () -> u.userinfo.userid.equals(EMClient.getInstance().getCurrentUser())));
    }

    /**
     * Each side sends a request to the other, and both must succeed. After both calls the two
     * users are friends, as the circle and chat checks below depend on.
     */
    public static void befriend(LoginResponse a, LoginResponse b) {
        assertTrue(NetworkClient.getFriendAPIService().addFriend(a.token, b.userinfo.userid, "", "hi").blockingFirst().isSuccesed());
        assertTrue(NetworkClient.getFriendAPIService().addFriend(b.token, a.userinfo.userid, "", "hi").blockingFirst().isSuccesed());
    }

    /**
     * Returns the viewer's relation code toward the other user. The tests expect 2 after following
     * and 0 after unfollowing or blacklisting.
     */
    static int relation(LoginResponse viewer, LoginResponse other) {
        return NetworkClient.getFriendAPIService().getFriendInfo(viewer.token, other.userinfo.userid).blockingFirst().friendProfile.relation;
    }

    /** All texts shown under v, joined by "|". */
    public static String texts(View v) {
        // Works depth first. Subclasses of TextView, such as buttons and edit fields, count as
        // texts. Visibility is not checked, so hidden views are included.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    static boolean shows(Activity a, String text) {
        // Searches the whole window, so a match can come from any view of the activity, hidden or
        // not.
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static AlertDialog dialog(FragmentActivity a, String tag) throws Exception {
        // Settles the main looper first, so a dialog fragment shown just before this call has been
        // committed and can be found by its tag.
        StartApp.settle(100);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", f);
        return (AlertDialog) f.getDialog();
    }

    @Test
    @Config(qualifiers = "+w360dp-h1280dp") // every row on screen, so a removed row's holder is laid out
    public void friendCircleTabShowsFriendsAndMyInfoAndSavesSignature() throws Exception {
        // Bea has a status message and Cat does not. The circle is expected to show Bea's message
        // text.
        LoginResponse a = newUser("1", "Circle Al"), b = newUser("2", "Circle Bea", "message", "sunny day"), c = newUser("2", "Circle Cat");
        befriend(a, b);
        befriend(a, c);
        logIn(a);
        // Uses a controller rather than the shared opener, so the test can pause and resume the
        // screen to make the circle reload.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(XApp.getInstance(), false)).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.tab_friend).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> shows(main, "Circle Bea") && shows(main, "sunny day") && shows(main, "Circle Cat")));

        // A friend blacklisted elsewhere: back on the circle, one row fewer.
        assertTrue(NetworkClient.getFriendAPIService().moveToBlack(a.token, c.userinfo.userid).blockingFirst().isSuccesed());
        // Cat is blacklisted through the service while the screen is open, so only the reload on
        // resume can drop Cat's row.
        screen.pause().resume();
        assertTrue(StartApp.idleUntil(10000, () -> !shows(main, "Circle Cat")));
        assertTrue(shows(main, "Circle Bea"));
        // Waits for two pieces of the header's own information block to appear.
        assertTrue(StartApp.idleUntil(5000, () -> shows(main, "的男生") && shows(main, "%")));

        main.findViewById(R.id.btn_edit_tag).performClick();
        AlertDialog input = dialog(main, "InputDialog");
        // Types into the first edit field found inside the input dialog's window.
        find(input.getWindow().getDecorView(), EditText.class).setText("new mood");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The saved signature is checked on the server first, then in the header label.
        assertTrue(StartApp.idleUntil(10000, () -> "new mood".equals(NetworkClient.getFriendAPIService().getMyInfo(a.token).blockingFirst().signature)));
        assertEquals("new mood", ((TextView) main.findViewById(R.id.tv_tag)).getText().toString());

        // The password reset elsewhere ends this session: the failed load says so.
        assertTrue(dm().resetPassword(a.userinfo.phone, "other123").blockingFirst().isSuccesed());
        screen.pause().resume();
        assertTrue(StartApp.idleUntil(10000, () -> "加载失败".equals(toast())));
    }

    /** The first view of this type in the tree. */
    public static <T extends View> T find(View v, Class<T> type, String... text) {
        // When a text is given, the match is compared as a TextView. In that case the type must be
        // a TextView or a subclass of it.
        if (type.isInstance(v) && (text.length == 0 || text[0].contentEquals(((TextView) v).getText()))) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Returns the first match in pre-order, or null when no view matches.
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void addFriendSearchesByPhoneAndTheOtherAgrees() throws Exception {
        LoginResponse a = newUser("1", "Seeker Al"), b = newUser("2", "Found Bea");
        logIn(b); // b's IM receives the request while the screen below acts as a
        // The app's account is switched to a, while the IM session stays b's, so the screen below
        // acts as a and b's IM can receive the request.
        a.saveAccount();
        // The extra 0 opens the search page of this screen. The extra 1, used further down, opens
        // its request list.
        AddFriendActivity add = (AddFriendActivity) StartApp.open(AddFriendActivity.getStartIntent(XApp.getInstance(), 0));
        EditText phone = add.findViewById(R.id.editText);
        // Seven digits are too few, so the search is refused with a toast and the result area
        // stays hidden.
        phone.setText("1381234");
        add.findViewById(R.id.searchButton).performClick();
        assertEquals("您输入的电话号码不完整", toast());
        assertEquals(View.GONE, add.findViewById(R.id.search_Result).getVisibility());

        // No search button is tapped here. The result appears from the text change alone.
        phone.setText(a.userinfo.phone);
        assertTrue(StartApp.idleUntil(10000, () -> add.findViewById(R.id.search_Result).getVisibility() == View.VISIBLE));
        // Adding the user's own number is refused with a toast.
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("不能添加自己为好友", toast());

        phone.setText(b.userinfo.phone);
        assertTrue(StartApp.idleUntil(10000, () -> "Found Bea".contentEquals(((TextView) add.findViewById(R.id.tv_username)).getText())));
        add.findViewById(R.id.btn_add).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> "添加消息已经发出".equals(toast())));

        assertTrue("b's IM got no request", StartApp.idleUntil(10000, () -> {
            // The request counts as received once b's local message list holds an entry from a's
            // id.
            for (AddFriendMsg m : AddFriendMsg.getMessageList()) if (a.userinfo.userid.equals(m.userid)) return true;
            return false;
        }));
        // The app switches to b's account before opening the request list, so the agree call runs
        // as b.
        b.saveAccount();
        AddFriendActivity requests = (AddFriendActivity) StartApp.open(AddFriendActivity.getStartIntent(XApp.getInstance(), 1));
        assertTrue(StartApp.idleUntil(5000, () -> shows(requests, "Seeker Al")));
        View row = rowOf(requests.findViewById(R.id.eRecyclerView), "Seeker Al");
        row.findViewById(R.id.btn_agree).performClick();
        // The agreement is checked on the server, by finding a in b's friend list.
        assertTrue(StartApp.idleUntil(10000, () -> {
            for (FriendCircle f : NetworkClient.getFriendAPIService().getFriendList(b.token, 0L, 0).blockingFirst().friends)
                if (a.userinfo.userid.equals(f.getUserId())) return true;
            return false;
        }));
    }

    /** The child of a list (searched below root) whose texts hold text. */
    public static View rowOf(View root, String text) {
        // A row is any view whose parent is a RecyclerView. Because the search runs in pre-order,
        // the first such row whose texts contain the text is returned, and that can be the root
        // itself.
        if (root.getParent() instanceof android.support.v7.widget.RecyclerView && texts(root).contains(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = rowOf(((ViewGroup) root).getChildAt(i), text);
                if (r != null) return r;
            }
        return null;
    }

    @Test
    public void personDetailsFollowsChatsAndBlacklists() throws Exception {
        LoginResponse a = newUser("1", "Viewer Al"), b = newUser("2", "Shown Bea", "career", "Nurse");
        logIn(a);
        Intent intent = new Intent(XApp.getInstance(), PersonDetailsActivity.class).putExtra(PersonDetailsActivity.USER_ID, b.userinfo.userid);
        PersonDetailsActivity person = (PersonDetailsActivity) StartApp.open(intent);
        // The profile loads asynchronously, so the test waits for the nickname before reading
        // other fields.
        assertTrue(StartApp.idleUntil(10000, () -> "Shown Bea".contentEquals(((TextView) person.findViewById(R.id.tv_nickname)).getText())));
        assertEquals("Nurse", ((TextView) person.findViewById(R.id.text_career)).getText().toString());

        person.findViewById(R.id.tv_add_fans).performClick();
        // The button's label changes right on the click, before the service answers with its
        // toast.
        assertEquals("取消关注", ((TextView) person.findViewById(R.id.tv_add_fans)).getText().toString());
        assertTrue(StartApp.idleUntil(10000, () -> "关注成功".equals(toast())));
        assertEquals(2, relation(a, b));
        person.findViewById(R.id.tv_add_fans).performClick();
        assertEquals("+关注", ((TextView) person.findViewById(R.id.tv_add_fans)).getText().toString());
        assertTrue(StartApp.idleUntil(10000, () -> "成功取消".equals(toast())));
        assertEquals(0, relation(a, b));

        // Once a and b are friends, the same button on a newly opened details screen starts a chat
        // instead of following.
        befriend(a, b);
        PersonDetailsActivity friend = (PersonDetailsActivity) StartApp.open(intent);
        StartApp.idleUntil(10000, () -> "Shown Bea".contentEquals(((TextView) friend.findViewById(R.id.tv_nickname)).getText()));
        friend.findViewById(R.id.tv_add_fans).performClick();
        Intent chat = shadowOf(friend).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b.userinfo.userid, chat.getStringExtra("id"));

        ViewGroup toolbar = friend.findViewById(R.id.toolbar);
        ImageButton menu = null;
        // Keeps the last image button among the toolbar's children, which is taken to be the
        // overflow menu.
        for (int i = 0; i < toolbar.getChildCount(); i++) if (toolbar.getChildAt(i) instanceof ImageButton) menu = (ImageButton) toolbar.getChildAt(i);
        menu.performClick();
        AlertDialog list = dialog(friend, "ListDialog");
        // Item 1 of the list dialog leads to a confirm dialog. Confirming it blacklists b.
        list.getListView().performItemClick(null, 1, 1);
        dialog(friend, "ConfirmDialog").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> "已拉入黑名单".equals(toast())));
        assertEquals(0, relation(a, b));
        // After the blacklist, b can no longer send a a friend request.
        assertTrue(!NetworkClient.getFriendAPIService().addFriend(b.token, a.userinfo.userid, "", "hi").blockingFirst().isSuccesed());
    }

    @Test
    public void hougongTabsShowMyLoverAndWhoLikesMe() throws Exception {
        LoginResponse a = newUser("1", "Hou Al"), b = newUser("2", "Lover Bea"), c = newUser("2", "Fan Cat");
        // Both users mark each other as lovers, so b should appear on a's own lovers tab.
        assertTrue(NetworkClient.getLoversService().setLoversSign(a.token, b.userinfo.userid, "").blockingFirst().isSuccesed());
        assertTrue(NetworkClient.getLoversService().setLoversSign(b.token, a.userinfo.userid, "").blockingFirst().isSuccesed());
        int party = 4; // tonight's party in the second region
        // a and c join party 4 and rate each other with love set to 1, so c should appear on the
        // tab of people who like a.
        for (LoginResponse u : new LoginResponse[]{a, c}) NetworkClient.getPartyAPIService().joinParty(u.token, party, 2, 0).blockingFirst();
        NetworkClient.getPartyAPIService().evaluateToUser(c.token, "" + party, "[{\"userid\":\"" + a.userinfo.userid + "\",\"label\":[\"幽默\"],\"score1\":3,\"score2\":3,\"love\":1}]").blockingFirst();
        NetworkClient.getPartyAPIService().evaluateToUser(a.token, "" + party, "[{\"userid\":\"" + c.userinfo.userid + "\",\"label\":[\"温柔\"],\"score1\":3,\"score2\":3,\"love\":1}]").blockingFirst();

        logIn(a);
        MyHougongActivity hougong = (MyHougongActivity) StartApp.open(new Intent(XApp.getInstance(), MyHougongActivity.class));
        assertTrue("my lovers tab", StartApp.idleUntil(10000, () -> shows(hougong, "Lover Bea")));
        assertTrue("who likes me tab", StartApp.idleUntil(10000, () -> shows(hougong, "Fan Cat")));
    }

    @Test
    public void impressionsRateEveryoneAfterTheParty() throws Exception {
        LoginResponse a = newUser("1", "Rater Al"), b = newUser("2", "Rated Bea");
        int party = 7; // tonight's party in the third region, started when the backend started
        // Both join party 7, which is already over when the main screen opens. The main screen is
        // then expected to open the rating screen by itself.
        for (LoginResponse u : new LoginResponse[]{a, b}) NetworkClient.getPartyAPIService().joinParty(u.token, party, 3, 0).blockingFirst();
        logIn(a);
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(XApp.getInstance(), false)).setup();
        MainActivity main = mainScreen.get();
        assertTrue(StartApp.idleUntil(10000, () -> {
            Intent i = shadowOf(main).peekNextStartedActivity();
            // Any other started activity ahead of the rating screen is popped, so the queue is
            // emptied until the rating screen is next, or until the wait runs out.
            if (i != null && !ImpressionActivity.class.getName().equals(i.getComponent().getClassName())) shadowOf(main).getNextStartedActivity();
            return i != null && ImpressionActivity.class.getName().equals(i.getComponent().getClassName());
        }));
        ImpressionActivity rate = (ImpressionActivity) StartApp.open(shadowOf(main).getNextStartedActivity());
        mainScreen.pause().stop(); // covered by the rating screen
        String first = ((TextView) rate.findViewById(R.id.tv_name)).getText().toString();
        // Liking someone without tags gives a toast and stays on the same user.
        rate.findViewById(R.id.ll_like).performClick();
        StartApp.settle(50); // lets ButterKnife's debouncing click listener take the next click
        assertEquals("请给Ta添加标签吧，不能为空哦", toast());
        assertEquals(first, ((TextView) rate.findViewById(R.id.tv_name)).getText().toString());

        java.util.List<com.selnelor.iparty.model.entities.PartyRateUser> users = org.parceler.Parcels.unwrap(rate.getIntent().getParcelableExtra("users"));
        // Walks through the rating list in the order of the intent's extras. Each like or unlike
        // moves the screen to the next user, and the last one submits.
        for (int i = 0; i < users.size(); i++) {
            boolean bea = b.userinfo.userid.equals(users.get(i).userid);
            assertEquals(users.get(i).getNickname(), ((TextView) rate.findViewById(R.id.tv_name)).getText().toString());
            ((EditText) rate.findViewById(R.id.tagsEditText)).setText(bea ? "幽默 温柔 阳光 " : "阳光 ");
            ((AppCompatRatingBar) rate.findViewById(R.id.ratingBar_appearance)).setRating(4);
            ((AppCompatRatingBar) rate.findViewById(R.id.ratingBar_trickup)).setRating(5);
            // Bea gets three tags, 4 stars for appearance and 5 for the other rating, and a like.
            rate.findViewById(bea ? R.id.ll_like : R.id.ll_unlike).performClick();
            StartApp.settle(50);
        }
        assertTrue("not submitted", StartApp.idleUntil(10000, rate::isFinishing));
        // Bringing the main screen back after the rating screen closes is expected to offer the
        // share dialog.
        mainScreen.restart().resume();
        assertNotNull("share not offered", StartApp.dialog(main, "分享"));
        FriendProfile rated = NetworkClient.getFriendAPIService().getFriendInfo(a.token, b.userinfo.userid).blockingFirst().friendProfile;
        // Bea's score of 9 is the 4 plus the 5 she was given, and her three tags come back as
        // three labels.
        assertEquals(9, rated.score);
        assertEquals(3, rated.labels.size());
    }
}
