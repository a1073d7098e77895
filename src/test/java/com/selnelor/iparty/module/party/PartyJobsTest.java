/*
 * Drives the party tab of the main screen through the real app against a running backend,
 * asserting both what the screen shows and what the server holds afterwards. Each test logs in
 * through StartApp, chooses a city with open, which stores the city, launches MainActivity and
 * waits for the first list, then clicks views and polls with StartApp.idleUntil until the
 * asynchronous result lands. The helpers read the app's current party list from the DataManager,
 * count the avatars the member layout shows, and make other users join through the API directly so
 * that changes happen outside the screen.
 */
package com.selnelor.iparty.module.party;

import static com.selnelor.iparty.module.friends.SocialJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;

import com.selnelor.iparty.R;
import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.entities.Joiner;
import com.selnelor.iparty.model.entities.Party;
import com.selnelor.iparty.model.entities.PartyConfirm;
import com.selnelor.iparty.model.event.PartyConfirmEvent;
import com.selnelor.iparty.model.event.PartyRefreshEvent;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.LoginResponse;
import com.selnelor.iparty.module.city.CitySelecterActivity;
import com.selnelor.iparty.module.main.H5DetailsActivity;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.module.map.PartyMapActivity;
import com.selnelor.iparty.module.me.MyInfoActivity;
import com.selnelor.iparty.module.user.LoginActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The party tab: list, join, exit, confirm and share, each test in its own region of the backend stand-in. */
@RunWith(StartApp.Runner.class)
public class PartyJobsTest {
    /**
     * Reassigned by open and by recreate, so helpers always query the activity that is currently
     * live.
     */
    private MainActivity main;
    /**
     * Kept so a test can recreate the same activity as on a configuration change.
     */
    private ActivityController<MainActivity> screen;

    private static DataManager dm() {
        return XApp.getInstance().getAppComponent().dataManager();
    }

    /**
     * Clears the city property that open and one test set, so the next test does not start in this
     * test's city.
     */
    @After
    public void located() {
        System.clearProperty("iparty.city");
    }

    /** Opens the main screen in a city (region id and name of the seed) and waits for its party list. */
    private void open(int cityId, String city) throws Exception {
        dm().getAccountPref().setLastCityId(cityId);
        dm().getAccountPref().setLastCityName(city);
        // The system property carries the name with the suffix appended; located removes it after
        // each test.
        System.setProperty("iparty.city", city + "市");
        // setup() runs the activity through create, start and resume before it is returned.
        main = (screen = Robolectric.buildActivity(MainActivity.class, StartApp.launch()).setup()).get();
        // The session label stays empty until a party is bound, so a non-empty label means the
        // first list has arrived.
        assertTrue(StartApp.idleUntil(10000, () -> text(R.id.tv_session).length() > 0));
        // Confirms the list came from the requested city rather than from a list loaded earlier.
        assertEquals(cityId, dm().parties.get(0).cityId);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    private boolean toast(String text) throws Exception {
        // Polls until the latest toast has exactly this text and returns what idleUntil reports,
        // so an earlier toast with the same text would also match unless ShadowToast is reset
        // first.
        return StartApp.idleUntil(10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The party of the list the app holds now. */
    private static Party party(int partyid) {
        // Reads dm().parties afresh on every call; a reload replaces that list, so the lookup sees
        // the latest server data, and it returns null when no party has the id.
        for (Party p : dm().parties) if (p.partyid == partyid) return p;
        return null;
    }

    private static boolean member(Party p, String uid) {
        // Matches on userid in both sex lists; uid must be non-null, while a null j.userid just
        // fails to match.
        for (Joiner j : p.mens) if (uid.equals(j.userid)) return true;
        for (Joiner j : p.womens) if (uid.equals(j.userid)) return true;
        return false;
    }

    /** Avatars the member layout shows, men and women. */
    private int shownMembers() {
        // Each child of the member layout is itself a group of avatars, so the total is the sum of
        // grandchildren; for example, a group of 2 and a group of 1 give 3.
        ViewGroup layout = main.findViewById(R.id.member_layout);
        int n = 0;
        for (int i = 0; i < layout.getChildCount(); i++) n += ((ViewGroup) layout.getChildAt(i)).getChildCount();
        return n;
    }

    private void selectSubject(int position) throws Exception {
        RecyclerView rv = main.findViewById(R.id.rv_subjects);
        // findViewHolderForAdapterPosition returns a holder only for a chip that is currently laid
        // out, so the position must be on screen.
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.subject_layout).performClick();
        // Gives the tab time to rebind the labels for the newly selected party.
        StartApp.settle(100);
    }

    private static LoginResponse joined(String sex, int partyid) throws Exception {
        LoginResponse other = StartApp.register(sex);
        // Joins through the API with the new user's token, bypassing the app, and blockingFirst
        // waits for the server's answer before returning.
        NetworkClient.getPartyAPIService().joinParty(other.token, partyid, 0, 1).blockingFirst();
        return other;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths for the subject chips
    public void partyTabShowsSelectedPartyAndAdvertsAndPullReloads() throws Exception {
        StartApp.login("2");
        open(4, "深圳");
        Party p = dm().parties.get(0);
        assertEquals("场次：第1场", text(R.id.tv_session));
        // p.time holds epoch milliseconds as a string, formatted in the default time zone just as
        // the label shows it.
        String at = new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(p.time)));
        assertTrue(text(R.id.tv_time).startsWith("时间：") && text(R.id.tv_time).endsWith(at));
        assertEquals("地点：" + p.partyLocation.shopname, text(R.id.tv_restaurant));
        assertEquals(p.partyLocation.addrStr, text(R.id.tv_place));
        assertFalse(p.partyLocation.addrStr.isEmpty());
        assertEquals(p.topic.desc, text(R.id.tv_subject_desc));
        assertEquals(p.mens.size() + p.womens.size(), shownMembers());
        // The banner wraps a ViewPager that find digs out; its adapter appears only after the
        // adverts have loaded.
        assertTrue(StartApp.idleUntil(5000, () -> find(main.findViewById(R.id.banner), ViewPager.class).getAdapter() != null));
        assertTrue(find(main.findViewById(R.id.banner), ViewPager.class).getAdapter().getCount() > 0);

        // Someone joins behind the app's back: pulling to refresh shows them.
        LoginResponse other = joined("1", p.partyid);
        int before = shownMembers();
        // No swipe gesture is simulated, so the layout's private listener is read by reflection
        // and called directly, just as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeRefreshView))).onRefresh();
        // Exactly one new avatar is expected: the user who joined through the API.
        assertTrue(StartApp.idleUntil(10000, () -> shownMembers() == before + 1));
        assertTrue(member(party(p.partyid), other.userinfo.userid));

        // Every subject chip lies on screen; the subject and an advert open the server's pages.
        RecyclerView chips = main.findViewById(R.id.rv_subjects);
        // Compares each laid-out chip's edges with the list's width.
        for (int i = 0; i < chips.getChildCount(); i++)
            assertTrue(chips.getChildAt(i).getLeft() >= 0 && chips.getChildAt(i).getRight() <= chips.getWidth());
        click(R.id.ll_party_desc);
        // The first check assumes the subject page is served by the server and names the subject.
        page(shadowOf(main).getNextStartedActivity(), "美食之夜");
        find(main.findViewById(R.id.banner), ViewPager.class).getChildAt(0).performClick();
        page(shadowOf(main).getNextStartedActivity(), "周末派对季");
        // A party days ahead shows its weekday, as a phone in China does.
        selectSubject(2);
        assertTrue(text(R.id.tv_time), text(R.id.tv_time).startsWith("时间：星期"));
    }

    /** The in-app page an intent opens: the server serves it, naming the subject or advert. */
    private static void page(Intent page, String title) throws Exception {
        // The intent must target the in-app web screen, with the page address in its URL extra.
        assertEquals(H5DetailsActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(H5DetailsActivity.URL);
        // The page URL is the backend base with its /app/ segment dropped, and it ends in a bare
        // query mark.
        assertTrue(url, url.startsWith(StartApp.backend().replace("/app/", "/")) && url.endsWith("?"));
        // Fetches the page with a plain OkHttp client; execute throws if the server cannot be
        // reached, and the body must contain the title.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string().contains(title));
    }

    @Test
    public void rotatedPartyTabIsBuiltAnewAndFollowsEvents() throws Exception {
        StartApp.login("2");
        open(3, "广州");
        // recreate destroys the activity and builds a new one, so every view below belongs to the
        // new instance.
        main = screen.recreate().get();
        assertTrue(StartApp.idleUntil(10000, () -> text(R.id.tv_session).length() > 0));
        RecyclerView chips = main.findViewById(R.id.rv_subjects);
        // The chip list must be bound to the new activity and must not keep the destroyed one as
        // its context.
        assertSame(main, chips.getContext());
        // Exactly one decoration shows that rebuilding the tab did not stack a second one.
        assertEquals(1, chips.getItemDecorationCount());
        // The label is asserted right after post, so the subscriber must have run during the post
        // itself.
        EventBus.getDefault().post(new PartyRefreshEvent(dm().parties.get(2).partyid));
        assertEquals("场次：第3场", text(R.id.tv_session));
    }

    @Test
    public void tabButtonsDoNothingInACityWithoutParties() throws Exception {
        StartApp.login("1");
        dm().getAccountPref().setLastCityId(99);
        dm().getAccountPref().setLastCityName("拉萨");
        System.setProperty("iparty.city", "拉萨市");
        // Keeps a reference to the list held before the launch: a load assigns a new list object,
        // so a change of reference shows the load finished even when the list is empty.
        List<Party> none = dm().parties;
        // Opened directly rather than through open, which would fail because the list has no first
        // party.
        main = (MainActivity) StartApp.open(StartApp.launch());
        assertTrue(StartApp.idleUntil(10000, () -> dm().parties != none));
        assertTrue(dm().parties.isEmpty());
        // The test passes only if none of these clicks throws against an empty list.
        for (int id : new int[]{R.id.btn_exit_party, R.id.tv_place, R.id.btn_subject_share, R.id.partyImage}) {
            click(id);
            StartApp.settle(50); // lets ButterKnife's debouncing click listener take the next click
        }
    }

    @Test
    public void joinWithIncompleteProfileOpensMyInfo() throws Exception {
        // A login with a null argument leaves a profile that the join button sends to
        // MyInfoActivity instead of joining.
        User me = StartApp.login(null);
        open(77, "北京");
        click(R.id.btn_join);
        StartApp.settle(300);
        assertEquals(MyInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Checks that no join reached the list the app holds.
        assertFalse(member(dm().parties.get(0), me.userid));
    }

    @Test
    public void joinShowsServerAnswerAndSharesFromItsDialog() throws Exception {
        User me = StartApp.login("1");
        open(77, "北京");
        Party p = dm().parties.get(0);
        assertEquals("立即报名", text(R.id.btn_join));
        int before = shownMembers();
        click(R.id.btn_join);
        // The button label changes only after the server has accepted the join and the tab has
        // rebound.
        assertTrue(StartApp.idleUntil(10000, () -> "进入互动".equals(text(R.id.btn_join))));
        assertTrue(member(party(p.partyid), me.userid));
        assertEquals(before + 1, shownMembers());

        // The server's share offer is a dialog; its button shares through ShareSDK, which reports back.
        ShadowToast.reset();
        StartApp.confirm(main, "分享");
        StartApp.settle(300);
        // StartApp.dialog returns null once the share dialog has closed.
        assertEquals(null, StartApp.dialog(main, "分享"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void joinRefusalsOfTheServerAreShown() throws Exception {
        User me = StartApp.login("2");
        open(3, "广州");
        selectSubject(2);
        Party weekend = dm().parties.get(2);
        assertEquals("场次：第3场", text(R.id.tv_session));
        // The party fills up while the list is shown: the server refuses and the button tells why.
        for (int women = weekend.womens.size(); women < weekend.usertotal / 2; women++) joined("2", weekend.partyid);
        click(R.id.btn_join);
        assertTrue(toast("名额已满"));
        assertEquals("名额已满", text(R.id.btn_join));
        // After a full-party refusal the button stays disabled with the reason as its label.
        assertFalse(main.findViewById(R.id.btn_join).isEnabled());

        // A login that has expired (the password was reset elsewhere) is dropped, and the login screen opens.
        assertTrue(dm().resetPassword(me.phone, "secret34").blockingFirst().isSuccesed());
        selectSubject(0);
        StartApp.settle(2100);
        click(R.id.btn_join);
        assertTrue(toast("登录已过期,请重新登录"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The refusal must also clear the stored login, not only open the login screen.
        assertFalse(dm().getAccountPref().isLogin());
    }

    @Test
    public void exitAllowedBeforeThePartyAndRefusedAfter() throws Exception {
        User me = StartApp.login("1");
        // Joined through the API before the screen opens, so the first list already includes this
        // user in party 4.
        NetworkClient.getPartyAPIService().joinParty(dm().getAccountPref().getToken(), 4, 0, 1).blockingFirst();
        open(2, "上海");
        // The running party (joined before): leaving is refused.
        assertEquals(4, dm().parties.get(0).partyid);
        click(R.id.btn_exit_party);
        assertTrue(toast(main.getString(R.string.msg_party_timeout)));
        // Tomorrow's party: join, then leave.
        selectSubject(1);
        click(R.id.btn_join);
        assertTrue(StartApp.idleUntil(10000, () -> "退出报名".equals(text(R.id.btn_join))));
        // The label changes to the exit text once the join is accepted.
        assertTrue(member(party(5), me.userid));
        click(R.id.btn_exit_party);
        assertTrue(toast("已退出派对"));
        assertEquals("立即报名", text(R.id.btn_join));
        assertFalse(member(party(5), me.userid));
        StartApp.settle(200);
        // Leaving party 5 must leave the membership in party 4 untouched; the settle lets the
        // reload finish first.
        assertTrue(member(party(4), me.userid));

        // 重庆, picked in the city picker, shows its own parties, and the tab's buttons act on them.
        click(R.id.tv_city);
        // The city picker is started for a result, so its intent is taken from the result queue
        // and opened by hand.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        CitySelecterActivity cities = (CitySelecterActivity) StartApp.open(pick);
        GridView hot = cities.findViewById(R.id.id_gv_remen);
        assertTrue(StartApp.idleUntil(10000, () -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0));
        for (int i = 0; i < hot.getAdapter().getCount(); i++)
            if ("重庆".contentEquals(((TextView) hot.getAdapter().getView(i, null, hot).findViewById(R.id.id_tv_cityname)).getText()))
                hot.performItemClick(null, i, i);
        // Hands the picker's result back to main as the system would when the picker finishes.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertTrue(StartApp.idleUntil(10000, () -> dm().parties.get(0).cityId == 5));
        assertEquals("地点：" + dm().parties.get(0).partyLocation.shopname, text(R.id.tv_restaurant));
        // Reset because this toast text was already shown above and would otherwise match at once.
        ShadowToast.reset();
        click(R.id.btn_exit_party);
        assertTrue(toast(main.getString(R.string.msg_party_timeout)));
        click(R.id.tv_restaurant);
        assertEquals(PartyMapActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // No assertion follows: the share click on this city's party need only not throw.
        click(R.id.btn_subject_share);
    }

    @Test
    public void confirmingPartiesShowsTheServerAnswer() throws Exception {
        StartApp.login("2");
        String token = dm().getAccountPref().getToken();
        // Both joins go through the API before the screen opens, so the server already holds them
        // when the main screen loads.
        NetworkClient.getPartyAPIService().joinParty(token, 11, 0, 1).blockingFirst();
        NetworkClient.getPartyAPIService().joinParty(token, 12, 0, 1).blockingFirst();
        // The party about to start asks for the member's confirmation; the one days ahead does not yet.
        open(4, "深圳");
        // StartApp.confirm finds the dialog carrying this message and presses its confirming
        // button.
        StartApp.confirm(main, "明晚派对即将开始，请确认是否参加");
        assertTrue(toast("已确认参加"));
        // Asks the server directly: no confirmation may remain for this user in the city after the
        // answer is sent.
        assertTrue(NetworkClient.getPartyAPIService().getPartyList(token, 4, "", "", "", "", "", "").blockingFirst().confirms.isEmpty());
        // A party the user has not joined is refused.
        NetworkClient.getPartyAPIService().exitParty(token, 12).blockingFirst();
        // Sends the confirmation through the event bus, because the server does not send one for
        // party 12 at this point.
        post(12, "周末派对请确认");
        StartApp.confirm(main, "周末派对请确认");
        assertTrue(toast("您未报名该派对"));
    }

    @Test
    public void topicDetailsShowsCommentsAddsAndDeletesOwn() throws Exception {
        // Another user's comment is added through the API so the list holds a row this user did
        // not write.
        LoginResponse other = StartApp.register("1");
        String theirs = "看过 " + System.nanoTime();
        NetworkClient.getTopicService().addComment(other.token, 2, theirs).blockingFirst();
        StartApp.login("2");
        // As over a real network, the topic arrives after the screen has laid out its list (and bound its header) once.
        List<Runnable> held = new ArrayList<>();
        // Every task handed to the IO scheduler is held in the list instead of running, so the
        // screen opens and lays out before its data is fetched.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(held::add));
        TopicDetailsActivity topic;
        try {
            topic = (TopicDetailsActivity) StartApp.open(TopicDetailsActivity.getStartIntent(XApp.getInstance(), 2, 77));
        } finally {
            // Restored in finally so a failed launch does not leave the scheduler hook installed
            // for later tests.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Releases the held tasks onto the real IO scheduler, and the topic arrives after the
        // first layout.
        for (Runnable r : held) Schedulers.io().scheduleDirect(r);
        RecyclerView list = ((EasyRecyclerView) topic.findViewById(R.id.eRecyclerView)).getRecyclerView();
        assertTrue(StartApp.idleUntil(10000, () -> row(list, theirs) != null));

        String mine = "我也想去 " + System.nanoTime();
        topic.headerView.findViewById(R.id.add_comment).performClick();
        StartApp.settle(100);
        // The input dialog is a DialogFragment tagged InputDialog, so its AlertDialog is reached
        // through the fragment manager.
        AlertDialog input = (AlertDialog) ((DialogFragment) topic.getSupportFragmentManager().findFragmentByTag("InputDialog")).getDialog();
        find(input.getWindow().getDecorView(), EditText.class).setText(mine);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> row(list, mine) != null));
        // A just-posted comment shows the relative time for one minute.
        assertEquals("1分钟前", ((TextView) row(list, mine).findViewById(R.id.tv_time)).getText().toString());

        // Another's comment can only be copied; one's own can be deleted.
        row(list, theirs).performClick();
        StartApp.settle(100);
        // A single entry means only copying is offered for another user's comment.
        assertEquals(1, choices(topic).getListView().getCount());
        choices(topic).dismiss();
        row(list, mine).performClick();
        StartApp.settle(100);
        assertEquals(2, choices(topic).getListView().getCount());
        // The second entry of the menu on one's own comment deletes it; the wait ends when that
        // row is gone and the other user's row is still there.
        choices(topic).getListView().performItemClick(null, 1, 1);
        assertTrue(StartApp.idleUntil(10000, () -> row(list, mine) == null && row(list, theirs) != null));
    }

    private static AlertDialog choices(TopicDetailsActivity topic) {
        // Looks up the menu by its fragment tag; the cast fails if no fragment with that tag is
        // showing.
        Fragment f = topic.getSupportFragmentManager().findFragmentByTag("ListDialog");
        return (AlertDialog) ((DialogFragment) f).getDialog();
    }

    /** The comment row showing this text. */
    private static View row(RecyclerView list, String comment) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolls to each position and forces a measure and layout at the list's current size,
            // so the row at that position is attached before findViewByPosition is called instead
            // of waiting for a frame.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View row = list.getLayoutManager().findViewByPosition(i);
            // A position with no attached row, or a row without a comment text, is skipped.
            TextView t = row == null ? null : row.findViewById(R.id.tv_comment);
            if (t != null && comment.contentEquals(t.getText())) return row;
        }
        // Null means no row shows the text, which the delete step waits for.
        return null;
    }

    private static void post(int partyid, String text) {
        // Builds a single confirmation for the party whose message is the given text, which
        // confirm then uses to find the dialog.
        PartyConfirm c = new PartyConfirm();
        c.setPartyId(partyid);
        c.setConfirm(text);
        EventBus.getDefault().post(new PartyConfirmEvent(Collections.singletonList(c)));
    }
}
