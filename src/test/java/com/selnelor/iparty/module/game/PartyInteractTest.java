/*
 * Drives the party interaction screen from the party tab of the main screen. Each test picks a
 * region's running party and sets up its members through the party service. Each then fakes the
 * device's city and position with system properties before opening the screen through
 * openInteract. The sign-in state is checked on the server with signin. The tests follow the
 * attend prompt, sign-in by distance, starting a game, and moving through its tasks, both as the
 * host and as a guest.
 */
package com.selnelor.iparty.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selnelor.iparty.R;
import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.entities.SignIner;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.LoginResponse;
import com.selnelor.iparty.model.response.SignInListResponse;
import com.selnelor.iparty.module.main.MainActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The party interaction screen, opened from the party tab's button of a region's running party (each test its own). */
@RunWith(StartApp.Runner.class)
public class PartyInteractTest {
    /**
     * A region number n maps to element n - 1 of both arrays. The city names and ids must
     * therefore stay in the same order.
     */
    private static final String[] CITIES = {"北京", "上海", "广州", "深圳"};
    private static final int[] CITY_IDS = {77, 2, 3, 4};
    private int party;
    private PartyInteractActivity screen;

    private static DataManager dm() {
        return XApp.getInstance().getAppComponent().dataManager();
    }

    /**
     * Clears the location properties after each test, so a later test is not opened at this test's
     * fake position.
     */
    @After
    public void located() {
        System.clearProperty("iparty.city");
        System.clearProperty("iparty.lat");
        System.clearProperty("iparty.lng");
    }

    /** The logged-in user, a member of the region's running party, located at lat/lng, taps "进入互动" on the party tab. */
    private void openInteract(int region, double lat, double lng) throws Exception {
        // Stores the region as the last city, and sets the city and position properties, before
        // the main screen launches. This makes the party tab show that region's party.
        dm().getAccountPref().setLastCityId(CITY_IDS[region - 1]);
        dm().getAccountPref().setLastCityName(CITIES[region - 1]);
        System.setProperty("iparty.city", CITIES[region - 1] + "市");
        System.setProperty("iparty.lat", String.valueOf(lat));
        System.setProperty("iparty.lng", String.valueOf(lng));
        MainActivity main = (MainActivity) StartApp.open(StartApp.launch());
        TextView join = main.findViewById(R.id.btn_join);
        // The join button reads the enter-interaction text only for a member of the running party,
        // so the test waits for that text before tapping it.
        assertTrue(StartApp.idleUntil(10000, () -> "进入互动".equals(join.getText().toString())));
        join.performClick();
        StartApp.settle(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PartyInteractActivity.class.getName(), next.getComponent().getClassName());
        // The started intent must carry the party chosen by the test, which is set in the field
        // before this method runs.
        assertEquals(party, next.getIntExtra("partyId", 0));
        screen = (PartyInteractActivity) StartApp.open(next);
    }

    /** A user (see StartApp.register) who joined the party; with token null, the logged-in user joins. */
    private LoginResponse join(String token) throws Exception {
        // With a null token a new user registered with the argument "2" joins, and that user is
        // returned. With a token, that user joins and the method returns null.
        LoginResponse u = token == null ? StartApp.register("2") : null;
        NetworkClient.getPartyAPIService().joinParty(token == null ? u.token : token, party, 0, 1).blockingFirst();
        return u;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The user's sign-in state on the server's list (0 none, 1 signed in, 2 not coming). */
    private int signin(String uid) {
        SignInListResponse list = NetworkClient.getPartyAPIService().getSignInList(dm().getAccountPref().getToken(), party).blockingFirst();
        // Searches the men's list first and then the women's list. A user on neither list fails
        // the test.
        for (SignIner s : list.mens) if (s.getUserid().equals(uid)) return s.getSignin();
        for (SignIner s : list.womens) if (s.getUserid().equals(uid)) return s.getSignin();
        throw new AssertionError(uid + " not a member");
    }

    @Test
    public void signInOutsideTheRangeAsksToAttendThenRefuses() throws Exception {
        party = 1;
        User me = StartApp.login("2");
        join(dm().getAccountPref().getToken());
        // The screen opens at a position the test treats as out of range. The attend prompt
        // appears first and is confirmed.
        openInteract(1, 31.2304, 121.4737);
        String ask = "派对即将开始，您是否参加派对？";
        StartApp.confirm(screen, ask);
        StartApp.settle(200);
        // Attending, the user taps sign-in again: still too far, now told so; the server has no sign-in.
        screen.findViewById(R.id.btn_start).performClick();
        // After attending, a second sign-in tap is refused by distance. The button keeps its
        // sign-in label and the server records no sign-in (0).
        assertTrue(StartApp.idleUntil(10000, () -> "签到失败,请在距离派对目的地1000米范围内签到".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("签到", text(R.id.btn_start));
        assertEquals(0, signin(me.userid));

        // Another member declines and confirms: the server lists them as not coming, and the screen closes.
        User other = StartApp.login("2");
        join(dm().getAccountPref().getToken());
        openInteract(1, 31.2304, 121.4737);
        assertTrue(StartApp.idleUntil(10000, () -> StartApp.dialog(screen, ask) != null));
        ((AlertDialog) StartApp.dialog(screen, ask).getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.confirm(screen, "不参加该派对后，您将自动退出该派对和群聊天，确认退出？");
        assertTrue(StartApp.idleUntil(10000, screen::isFinishing));
        assertEquals(2, signin(other.userid));
    }

    @Test
    public void hostSignsInNearThePartyStartsTheGameAndLeadsTasksToTheEnd() throws Exception {
        party = 7;
        User host = StartApp.login("1");
        // Three men are registered and join before the host. The host then joins, and two women
        // register through join(null); the first of them is kept as guest.
        for (int i = 0; i < 3; i++) join(StartApp.register("1").token); // listed before the host, who signs in first
        join(dm().getAccountPref().getToken());
        LoginResponse guest = join(null);
        join(null);
        openInteract(3, 39.9155, 116.4045);
        // Within 1000 m of the venue: signed in, and as the first member signed in the host picks a game.
        assertTrue(StartApp.idleUntil(10000, () -> "签到成功".equals(ShadowToast.getTextOfLatestToast())));
        // Four heads in the men's row: the three men who joined first and the host.
        assertEquals(4, ((ViewGroup) screen.findViewById(R.id.signin_men_head)).getChildCount());
        View select = screen.findViewById(R.id.game_select_view);
        assertTrue(StartApp.idleUntil(5000, () -> select.getVisibility() == View.VISIBLE));
        assertEquals(1, signin(host.userid));

        // Alone signed in, the host cannot start; with a second one, the host is asked about the four missing.
        screen.findViewById(R.id.btn_gametrue).performClick();
        // Only the host is signed in at this point, so starting is refused with a toast.
        String alone = screen.getString(R.string.party_task_start_one_person);
        assertTrue(StartApp.idleUntil(10000, () -> alone.equals(ShadowToast.getTextOfLatestToast())));
        NetworkClient.getPartyAPIService().checkInParty(guest.token, party, 1).blockingFirst();
        screen.findViewById(R.id.btn_gametrue).performClick();
        // Six members with two signed in leaves four missing. The prompt is formatted with 4 and
        // confirmed.
        String missing = String.format(screen.getString(R.string.party_task_start_prompt), 4);
        StartApp.confirm(screen, missing);
        assertTrue(StartApp.idleUntil(10000, () -> screen.findViewById(R.id.tv_task_title) != null
                && "游戏（1/4）".equals(text(R.id.tv_task_title))));
        Set<String> players = new HashSet<>(), truths = new HashSet<>();
        // Records the player and the task text of tasks 1 to 3 while advancing to each next title,
        // up to 4 of 4.
        for (int n = 1; n < 4; n++) {
            players.add(text(R.id.tv_username));
            truths.add(text(R.id.taskContent));
            screen.findViewById(R.id.btn_next).performClick();
            String title = "游戏（" + (n + 1) + "/4）";
            assertTrue(title, StartApp.idleUntil(10000, () -> title.equals(text(R.id.tv_task_title))));
        }
        // Tasks go to the signed-in members in turn; the last one finishes back to the sign-in list.
        assertEquals(2, players.size());
        assertEquals("完成", text(R.id.btn_next));
        screen.findViewById(R.id.btn_next).performClick();
        // Finishing the last task removes the task view and brings back the sign-in list with its
        // button.
        assertTrue(StartApp.idleUntil(5000, () -> screen.findViewById(R.id.tv_task_title) == null));
        assertNotNull(screen.findViewById(R.id.btn_start));

        // The other game, 谁是狼人, gives its own tasks; the host picks it after 重新开始 shows the games.
        assertTrue(StartApp.idleUntil(10000, () -> "重新开始".equals(text(R.id.btn_reset))
                && screen.findViewById(R.id.btn_reset).getVisibility() == View.VISIBLE));
        screen.findViewById(R.id.btn_reset).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.game_select_view).getVisibility());
        // The reset click and the game click come in quick succession, so the looper must run
        // between them.
        StartApp.settle(100); // ButterKnife takes the next click after the main looper has run
        screen.findViewById(R.id.btn_gamewolf).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> screen.findViewById(R.id.tv_task_title) != null
                && "游戏（1/3）".equals(text(R.id.tv_task_title))));
        // The wolf game has three tasks, and its first task text is none of the recorded truth
        // tasks.
        assertFalse(truths.contains(text(R.id.taskContent)));
    }

    @Test
    public void guestEntersTheGameTheHostStartedAndFollowsItsTasks() throws Exception {
        party = 4;
        // The host is registered, joins and checks in only through the service. The guest is the
        // logged-in user who opens the screen.
        LoginResponse host = StartApp.register("1");
        join(host.token);
        NetworkClient.getPartyAPIService().checkInParty(host.token, party, 1).blockingFirst();
        User guest = StartApp.login("2");
        join(dm().getAccountPref().getToken());
        openInteract(2, 39.9155, 116.4045);
        Button start = screen.findViewById(R.id.btn_start);
        // Before the host starts, the guest's button shows the not-started text and is disabled,
        // while the guest is already signed in (1).
        assertTrue(StartApp.idleUntil(10000, () -> "游戏未开始".equals(start.getText().toString())));
        assertFalse(start.isEnabled());
        assertEquals(1, signin(guest.userid));

        // The host starts; the guest refreshes (taps the title) and may enter the game.
        NetworkClient.getPartyAPIService().getPartyTaskInit(host.token, party, 1).blockingFirst();
        // The screen does not learn of the start by itself. Tapping the title reloads the state
        // and enables the enter-game button.
        screen.findViewById(R.id.game_title_text).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> "进入游戏".equals(start.getText().toString()) && start.isEnabled()));
        start.performClick();
        assertTrue(StartApp.idleUntil(10000, () -> screen.findViewById(R.id.tv_task_title) != null
                && "游戏（1/4）".equals(text(R.id.tv_task_title))));
        // The guest does not advance the game but refreshes to the task the host has moved to.
        assertEquals("刷新", text(R.id.btn_next));
        // The host advances the game three times through the service, moving from task 1 to task
        // 4. The guest's refresh button then jumps straight there.
        for (int n = 0; n < 3; n++) NetworkClient.getPartyAPIService().getPartyTaskNext(host.token, party).blockingFirst();
        screen.findViewById(R.id.btn_next).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> "游戏（4/4）".equals(text(R.id.tv_task_title))));
        assertEquals("完成", text(R.id.btn_next));
        screen.findViewById(R.id.btn_next).performClick();
        assertTrue(StartApp.idleUntil(5000, () -> screen.findViewById(R.id.tv_task_title) == null));
    }
}
