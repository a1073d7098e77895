/*
 * Drives the couple features end to end against a live server under Robolectric. Each test
 * registers fresh users through the real network services and sets up the server state it needs
 * directly through LoversService. It then opens the real screens and checks both what they show
 * and what they send back. The helpers fall into two groups: server-side setup (newUser, logIn,
 * couple, task, playRounds), which blocks on every call so state is settled before a screen loads,
 * and view probes (shown, text, next, clickDialog, frames, tap, swipeLeft, topName). Asynchronous
 * loads are awaited with StartApp.idleUntil before anything is asserted.
 */
package com.selnelor.iparty.module.loves;

import static com.selnelor.iparty.module.friends.SocialJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.selnelor.iparty.R;
import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.entities.LoversCardItem;
import com.selnelor.iparty.model.entities.LoversMainData;
import com.selnelor.iparty.model.entities.LoversTask;
import com.selnelor.iparty.model.entities.QuesTemplate;
import com.selnelor.iparty.model.network.LoversService;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.FindLovesResponse;
import com.selnelor.iparty.model.response.LoginResponse;
import com.selnelor.iparty.module.loves.face.MakeFaceActivity;
import com.selnelor.iparty.module.loves.face.SelectFaceFragment;
import com.selnelor.iparty.module.loves.find.FindLovesActivity;
import com.selnelor.iparty.module.loves.queslist.SelectQuestionActivity;
import com.selnelor.iparty.module.loves.task.LoversTaskActivity;
import com.selnelor.iparty.module.loves.task.edit.EditQuesActivity;
import com.selnelor.iparty.module.loves.task.edit.PhotoAdapter;
import com.selnelor.iparty.module.main.H5DetailsActivity;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.widget.VoiceRecorderView;
import com.selnelor.iparty.widget.dialog.MatchResultDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StartApp.Runner.class)
public class LoversJobsTest {
    /**
     * Every user made here shares this password, so logIn can sign in with only the phone number
     * kept in the user array.
     */
    private static final String PW = "secret12";
    /**
     * These fields are built once per test instance, and JUnit makes a new instance for each test
     * method, so every test gets its own host activity and service handles.
     */
    private final DataManager dm = XApp.getInstance().getAppComponent().dataManager();
    private final LoversService lovers = NetworkClient.getLoversService();
    /** The screen the tested screens are opened from. */
    private final Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /** A registered user {uid, token, phone, nickname} with sex and avatar set on the server. */
    private String[] newUser(String sex, String nick) throws Exception {
        // Builds an 11-digit phone number from "13" plus the last nine digits of nanoTime,
        // zero-padded: a nanoTime ending in ...000012345 gives "13000012345", so each call almost
        // always registers a new account.
        String phone = "13" + String.format("%09d", System.nanoTime() % 1000000000L);
        String token = dm.register(phone, PW).blockingFirst().token;
        Map<String, String> info = new HashMap<>();
        info.put("sex", sex);
        info.put("nickname", nick);
        // The user id comes from the update response, not from registration. The array order (0
        // uid, 1 token, 2 phone, 3 nickname) is what every test indexes by.
        String uid = NetworkClient.getAPIservice().updateUserInfo(token, info).blockingFirst().userinfo.userid;
        // Synchronous upload of a three-byte body as the avatar; its response is not checked, so
        // setup carries on whatever the server answers.
        NetworkClient.getAPIservice().setAvatar(token, RequestBody.create(MediaType.parse("image/*"), new byte[]{1, 2, 3})).execute();
        return new String[]{uid, token, phone, nick};
    }

    /** Logs in as the app's LoginPresenter does: account, user row, login flag. */
    private void logIn(String[] user) {
        // blockingFirst waits for the login response, so the account is stored before any screen
        // opened afterwards reads it.
        LoginResponse r = dm.login(user[2], PW).blockingFirst();
        // saveAccount runs before setLogin(true), so the stored account already exists by the time
        // anything sees the login flag.
        r.saveAccount();
        dm.getAccountPref().setLogin(true);
    }

    /**
     * The woman signs first, so the man's sign is the second, matching one. Only that response's
     * loverid is returned; swapping the calls would read the id from the first sign's response
     * instead.
     */
    private String couple(String[] man, String[] woman) {
        lovers.setLoversSign(woman[1], man[0], "").blockingFirst();
        return lovers.setLoversSign(man[1], woman[0], "").blockingFirst().data.loverid;
    }

    private LoversTask task(String[] user) {
        // Reads the task state as that user's token sees it. Each call is a fresh network request,
        // so tests call it again after every change rather than keeping the result.
        return lovers.getLoversTask(user[1], "").blockingFirst().data;
    }

    /** Plays all rounds through the server: the asker asks, the answerer answers, the asker scores. */
    private void playRounds(String[] man, String[] woman) {
        // Always three rounds. Each round re-reads the woman's role: when it is 1 she is the
        // asker, otherwise the man is, so the turns follow whatever the server decides after each
        // score.
        for (int i = 0; i < 3; i++) {
            String[] asker = task(woman).role == 1 ? woman : man, answerer = asker == man ? woman : man;
            // The current task id is read from the asker's side just before use, because each
            // score moves the couple on to a new task.
            String id = task(asker).current.taskid;
            lovers.addQues(asker[1], id, "q" + i, "").blockingFirst();
            lovers.answerQues(answerer[1], id, "a" + i).blockingFirst();
            // The order within a round matters: an answer needs the question posted, and a score
            // needs the answer.
            lovers.score(asker[1], id, "4").blockingFirst();
        }
    }

    /**
     * A view missing from the layout counts as not shown, and isShown also requires every ancestor
     * to be visible.
     */
    private static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    private static String text(Activity a, int id) {
        View v = a.findViewById(id);
        // Returns "" for a missing view, so idleUntil predicates can poll before the layout exists
        // without throwing.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    private static void clickDialog(FragmentActivity a, int which) {
        // Finds the DialogFragment tagged "ConfirmDialog" and clicks the given DialogInterface
        // button of its AlertDialog. It throws if no such fragment is present, so callers settle
        // the looper first.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        ((AlertDialog) d.getDialog()).getButton(which).performClick();
    }

    private static Intent next(Activity a) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
        // the next one. Starts made through the application context are recorded on the
        // application's shadow, hence the fallback.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs frames so scrolls and settles of the card panel finish. */
    private static void frames(Activity a) {
        View decor = a.getWindow().getDecorView();
        // The bitmap is sized to the decor view, so the window must already be laid out:
        // Bitmap.createBitmap rejects a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Forty steps of 20 ms advance the main looper by 800 ms in total. Drawing the decor at
        // each step runs the views' computeScroll, which is what moves the card panel's scrolling
        // forward.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    @Test
    public void loversTabButtonFollowsTheCoupleStatus() throws Exception {
        // Three users, so the last part can pair the man with two different women in turn.
        String[] man = newUser("1", "阿明"), woman = newUser("2", "小红"), woman2 = newUser("2", "小兰");
        logIn(man);
        MainActivity main = (MainActivity) StartApp.open(StartApp.launch());
        main.findViewById(R.id.tab_lovers).performClick();
        LoversMainFragment tab = (LoversMainFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        // This label is what the button reads while there is no couple.
        assertTrue(StartApp.idleUntil(8000, () -> "寻找爱情信号".equals(text(main, R.id.taskBtn))));
        // The tab's view made anew: before the next load, its new header already has the banner and the loaded state.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        View list = tab.getView().findViewById(R.id.recyclerView);
        // Measuring and laying out the list by hand at 480 by 800 makes the RecyclerView bind its
        // header now, without a frame, so the banner can be checked before any new load.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertNotNull(find(list.findViewById(R.id.banner), ViewPager.class).getAdapter());
        main.findViewById(R.id.taskBtn).performClick();
        // next consumes the started intent, so later next calls see only intents started after
        // this click.
        assertEquals(FindLovesActivity.class.getName(), next(main).getComponent().getClassName());

        // A couple: the button opens the couple's tasks; relieving ends the couple.
        String loverId = couple(man, woman);
        // The presenter is told to reload directly, because the couple was made on the server
        // without the tab knowing.
        tab.getPresenter().loadCurrentLovers();
        assertTrue(StartApp.idleUntil(8000, () -> "查看任务".equals(text(main, R.id.taskBtn))));
        assertTrue(shown(main, R.id.relieveBtn));
        main.findViewById(R.id.taskBtn).performClick();
        // The task button hands the couple's id to the started screen under "loversId".
        assertEquals(loverId, next(main).getStringExtra("loversId"));
        main.findViewById(R.id.relieveBtn).performClick();
        // The settle lets the confirm dialog fragment be added before clickDialog looks it up.
        StartApp.settle(100);
        clickDialog(main, DialogInterface.BUTTON_POSITIVE);
        assertTrue(StartApp.idleUntil(8000, () -> "寻找爱情信号".equals(text(main, R.id.taskBtn))));
        // After the relief the server no longer gives the man a task, so the end reached the
        // server and not only the button.
        assertFalse(lovers.getLoversTask(man[1], "").blockingFirst().isSuccesed());

        // All rounds played: the invite to a party, declined ends the couple, accepted waits for the other.
        for (String[] w : new String[][]{woman, woman2}) {
            // The first woman is paired again after the relief above; each pass makes a fresh
            // couple and plays all three rounds before reloading the tab.
            couple(man, w);
            playRounds(man, w);
            tab.getPresenter().loadCurrentLovers();
            assertTrue(StartApp.idleUntil(8000, () -> "是否参加派对".equals(text(main, R.id.taskBtn))));
            main.findViewById(R.id.taskBtn).performClick();
            StartApp.settle(100);
            // The first woman's invitation is declined and the second's accepted, so one loop
            // covers both branches.
            clickDialog(main, w == woman ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE);
            // Only the declined case returns to the search label inside the loop; the accepted
            // case is checked after it.
            if (w == woman) {
                assertTrue(StartApp.idleUntil(8000, () -> "寻找爱情信号".equals(text(main, R.id.taskBtn))));
            }
        }
        // After accepting, the button waits for the partner and is disabled.
        assertTrue(StartApp.idleUntil(8000, () -> "等待对方确认".equals(text(main, R.id.taskBtn))));
        assertFalse(main.findViewById(R.id.taskBtn).isEnabled());
    }

    @Test
    public void findLoversLikesBackAndShowsTheMatch() throws Exception {
        // The nicknames carry nanoTime, so topName tells these two cards apart from any others the
        // server offers.
        String[] man = newUser("1", "阿强"), other = newUser("2", "路人" + System.nanoTime()),
                woman = newUser("2", "心仪" + System.nanoTime());
        // The woman has already signed the man, so his like on her card makes the sign mutual.
        lovers.setLoversSign(woman[1], man[0], "").blockingFirst();
        logIn(man);
        FindLovesActivity find = (FindLovesActivity) StartApp.open(new Intent(XApp.getInstance(), FindLovesActivity.class));
        ViewGroup cards = find.findViewById(R.id.cardSlidePanel);
        // Waits for the first card to be bound before any name is read.
        assertTrue(StartApp.idleUntil(8000, () -> !topName(cards).isEmpty()));
        boolean passedOther = false;
        // At most 60 cards are dismissed while looking for the woman's card, and the loop stops as
        // soon as hers is on top.
        for (int i = 0; i < 60 && !woman[3].equals(topName(cards)); i++) {
            String name = topName(cards);
            // Records whether the other user's card was passed on the way; the server check after
            // the relief depends on it.
            passedOther |= other[3].equals(name);
            // Even steps use the close button and odd steps a left swipe, so both ways of passing
            // are exercised.
            if (i % 2 == 0) {
                tap(find.findViewById(R.id.btn_lovers_close));
            } else { // a swipe to the left
                swipeLeft(cards);
            }
            frames(find);
            // Waits up to three seconds for a different card to reach the top. The result is
            // ignored, so a slow step does not stop the loop.
            StartApp.idleUntil(3000, () -> !name.equals(topName(cards)));
        }
        assertTrue(passedOther);
        assertEquals(woman[3], topName(cards));
        tap(find.findViewById(R.id.btn_lovers_like));
        frames(find);
        // The match dialog must be the latest dialog and must carry the mutual message.
        assertTrue(StartApp.idleUntil(8000, () -> ShadowDialog.getLatestDialog() instanceof MatchResultDialog
                && "你们互相发出了爱情信号".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_match_message)).getText().toString())));
        LoversTask couple = task(man);
        assertEquals(woman[0], couple.lover.getWoman().getUserid());
        // The like carried the passed users: once the couple is relieved, those are not offered again.
        lovers.cancelLovers(man[1], couple.lover.getId()).blockingFirst();
        // Relieving the couple frees the man for new cards. Even with city "0" and an empty passed
        // list, the other user is absent, which shows the like request itself carried the ids
        // passed in the activity.
        for (LoversCardItem c : lovers.findNewLovers(man[1], "1", "0", "").blockingFirst().users)
            assertFalse(other[0].equals(c.userid));

        // With everyone passed, the deck's end offers the server's share page.
        String city = String.valueOf(dm.getAccountPref().getLastCityId()), passed = "";
        // Drains the deck with the account's last city id, requesting until the server answers
        // unsuccessfully. passed is reset each time, so every request carries only the ids of the
        // deck just received: a deck of users 7 and 9 makes the next call send "7,9,".
        for (FindLovesResponse deck; (deck = lovers.findNewLovers(man[1], "1", city, passed).blockingFirst()).isSuccesed(); ) {
            passed = "";
            for (LoversCardItem c : deck.users) passed += c.userid + ",";
        }
        // A new activity opened after the drain finds no cards and shows the ConfirmDialog instead
        // of a deck.
        FindLovesActivity end = (FindLovesActivity) StartApp.open(new Intent(XApp.getInstance(), FindLovesActivity.class));
        assertTrue(StartApp.idleUntil(8000, () -> end.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null));
        DialogFragment share = (DialogFragment) end.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        ((AlertDialog) share.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The started intent is opened as a real activity, so its WebView shadow records the URL
        // it loaded.
        H5DetailsActivity h5 = (H5DetailsActivity) StartApp.open(shadowOf(end).getNextStartedActivity());
        String url = shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl();
        // try-with-resources closes the response. The URL is the assertion message, so a failing
        // status names what was fetched.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, page.code());
            assertTrue(page.body().string().contains("爱情信号"));
        }
    }

    private static String topName(ViewGroup cards) {
        // The top card is the panel's last child, the one drawn over the rest. With no children
        // getChildAt returns null and the lookup throws.
        View top = cards.getChildAt(cards.getChildCount() - 1);
        return ((TextView) top.findViewById(R.id.tv_name)).getText().toString();
    }

    /** The like/unlike buttons act on a touch released inside them. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t and hit the view's centre; the release comes 50 ms
        // later, so the view sees a touch released inside it.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    private static void swipeLeft(ViewGroup cards) {
        View top = cards.getChildAt(cards.getChildCount() - 1);
        // Starts at the top card's centre in the panel's coordinates, because the events go to the
        // panel, which handles the drag.
        float x = top.getLeft() + top.getWidth() / 2f, y = top.getTop() + top.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of one eighth of the panel width each, then the release at five eighths, all
        // within 60 ms: on a 480 px panel the finger goes 60, 120 and so on up to 300 px left.
        for (int i = 1; i <= 5; i++)
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * cards.getWidth() / 8f, y, 0));
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - cards.getWidth() * 5 / 8f, y, 0));
    }

    @Test
    public void coupleTasksRunAskAnswerUrgeScore() throws Exception {
        String[] man = newUser("1", "阿亮"), woman = newUser("2", "小雪");
        // The man is coupled, but the woman logs in, so the screens are seen from her side.
        String loverId = couple(man, woman);
        logIn(woman);
        // The current-lovers call supplies the lover and task objects that startIntent takes.
        LoversMainData main = lovers.getCurrentLovers(woman[1], "0", "", "", "android", "", "", "").blockingFirst().data;
        LoversTaskActivity.startIntent(host, main.getLover(), main.getTask());
        // startIntent starts from host, so next(host) finds the intent and StartApp opens it as a
        // real activity.
        LoversTaskActivity screen = (LoversTaskActivity) StartApp.open(next(host));
        // Round 1: the woman asks; the button leads to the question templates.
        assertTrue(StartApp.idleUntil(8000, () -> shown(screen, R.id.askBtn)));
        assertEquals("第1轮", text(screen, R.id.curTaskTextView));
        screen.findViewById(R.id.askBtn).performClick();
        Intent select = next(screen);
        assertEquals(SelectQuestionActivity.class.getName(), select.getComponent().getClassName());
        // The ask button hands the current task id to the template list under "taskId".
        assertEquals(task(woman).current.taskid, select.getStringExtra("taskId"));

        // Asked: she sees her question and urges him to answer.
        String id = task(woman).current.taskid;
        // The question is posted through the service, not through the screens, so the presenter is
        // told to reload to pick it up.
        lovers.addQues(woman[1], id, "周末去哪？", "").blockingFirst();
        screen.getPresenter().getLoversTask(loverId);
        assertTrue(StartApp.idleUntil(8000, () -> shown(screen, R.id.urgeBtn)));
        assertTrue(shown(screen, R.id.questionTextView));
        assertFalse(shown(screen, R.id.askBtn));
        screen.findViewById(R.id.urgeBtn).performClick();
        // Urging answers with a toast, which is awaited because the request is asynchronous.
        assertTrue(StartApp.idleUntil(8000, () -> "已提醒对方完成任务".equals(ShadowToast.getTextOfLatestToast())));

        // Answered: she scores through the rating dialog, and round 2 begins with him asking.
        lovers.answerQues(man[1], id, "去海边").blockingFirst();
        screen.getPresenter().getLoversTask(loverId);
        assertTrue(StartApp.idleUntil(8000, () -> shown(screen, R.id.scoreBtn)));
        screen.findViewById(R.id.scoreBtn).performClick();
        // The score is chosen through the latest dialog's tv_score view; the wait that follows
        // polls the server until a second task follows the scored one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_score).performClick();
        assertTrue(StartApp.idleUntil(8000, () -> task(woman).tasks.size() == 2));
        assertEquals(4, task(woman).tasks.get(0).status);
        // After scoring, the first task's status must be 4 and the man's role 1, the value
        // playRounds reads as asking.
        assertEquals(1, task(man).role);
        assertTrue(StartApp.idleUntil(8000, () -> "第2轮".equals(text(screen, R.id.curTaskTextView))));
        // Waiting for his question, she can urge him.
        assertTrue(shown(screen, R.id.urgeBtn));
        assertFalse(shown(screen, R.id.askBtn));

        // The history of the couple shows the played round.
        LoversTaskActivity.startHistoryIntent(host, loverId);
        // The history screen is a separate LoversTaskActivity started with only the couple's id;
        // in it questionTextView2 shows the answer and questionTextView the question.
        LoversTaskActivity history = (LoversTaskActivity) StartApp.open(next(host));
        assertTrue(StartApp.idleUntil(8000, () -> "去海边".equals(text(history, R.id.questionTextView2))));
        assertEquals("周末去哪？", text(history, R.id.questionTextView));
    }

    @Test
    public void pickedQuestionTemplateFillsTheEditor() throws Exception {
        String[] man = newUser("1", "阿伟"), woman = newUser("2", "小美");
        String loverId = couple(man, woman);
        logIn(woman);
        String taskId = task(woman).current.taskid;
        SelectQuestionActivity.startIntent(host, loverId, taskId);
        SelectQuestionActivity select = (SelectQuestionActivity) StartApp.open(next(host));
        RecyclerView list = find(select.findViewById(R.id.recyclerView), RecyclerView.class);
        // More than one child means position 1 is bound and can be checked.
        assertTrue(StartApp.idleUntil(8000, () -> list.getChildCount() > 1));
        // The templates are fetched from the server in the same order, so adapter position 1 must
        // show template 1's question.
        List<QuesTemplate> templates = lovers.getQuesTemplate(woman[1]).blockingFirst().data;
        assertEquals(templates.get(1).getAsk(), ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.questionTextView)).getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking a template finishes the list screen and starts the editor with the same task id
        // and the template's text.
        assertTrue(select.isFinishing());
        Intent edit = next(select);
        assertEquals(EditQuesActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(taskId, edit.getStringExtra("taskId"));
        EditQuesActivity editor = (EditQuesActivity) StartApp.open(edit);
        assertEquals(templates.get(1).getAsk(), text(editor, R.id.inputText));
    }

    @Test
    public void editedQuestionAndAnswerReachTheServer() throws Exception {
        String[] man = newUser("1", "阿杰"), woman = newUser("2", "小玉");
        String loverId = couple(man, woman);
        logIn(woman);
        String taskId = task(woman).current.taskid;
        EditQuesActivity.startIntent(host, loverId, taskId, null);
        EditQuesActivity ask = (EditQuesActivity) StartApp.open(next(host));
        RecyclerView photos = ask.findViewById(R.id.photosRv);
        ((EditText) ask.findViewById(R.id.inputText)).setText("   ");
        // Text of only spaces is refused like empty text, with a toast.
        ask.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入文字、图片或语音", ShadowToast.getTextOfLatestToast());
        // The settle gives any request the click might have started time to land before the server
        // is read; the task status staying 1 shows nothing was posted.
        StartApp.settle(300);
        assertEquals(1, task(woman).status);
        assertEquals(1, photos.getAdapter().getItemCount()); // the add tile stays
        // Two photos from the camera (the picker's capture), uploaded before the question is posted.
        shadowOf(XApp.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each pass clicks position i, which is always the add tile: it starts at 0, and after one
        // photo it sits after it at 1. After pass i the adapter holds i+1 photos plus the tile,
        // hence n = i + 2.
        for (int i = 0; i < 2; i++) {
            photos.findViewHolderForAdapterPosition(i).itemView.performClick();
            StartApp.settle(200);
            DialogFragment choice = (DialogFragment) ask.getSupportFragmentManager().findFragmentByTag("ListDialog");
            ((AlertDialog) choice.getDialog()).getListView().performItemClick(null, 0, 0);
            // Item 0 of the ListDialog starts the picker activity, which then asks the camera for
            // a result.
            Activity pick = StartApp.open(next(ask));
            Intent capture = shadowOf(pick).getNextStartedActivityForResult().intent;
            // The capture's EXTRA_OUTPUT uri names the file the picker will read; only its last
            // path segment is used.
            String shot = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
            // The bytes are written under that name in both the external cache and the internal
            // cache, skipping a null external cache, so the file exists whichever one the picker
            // reads.
            for (File dir : new File[]{pick.getExternalCacheDir(), pick.getCacheDir()})
                if (dir != null) Files.write(new File(dir, shot).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
            // Delivering RESULT_OK for the capture intent makes the picker hand the photo back to
            // the editor.
            shadowOf(pick).receiveResult(capture, Activity.RESULT_OK, null);
            // n is a final local so the lambda can read it.
            int n = i + 2;
            assertTrue(StartApp.idleUntil(3000, () -> photos.getAdapter().getItemCount() == n));
        }
        // A voice clip (storage mounted): the record button held two seconds while the recorder's file is written.
        View record = ask.findViewById(R.id.recordbtn);
        // The recorder's file is written between the press and the release, and two seconds of
        // looper time pass between them, so a clip exists when the button is let go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Files.write(new File(((VoiceRecorderView) ask.findViewById(R.id.voice_recorder)).getVoiceFilePath()).toPath(), new byte[]{1, 2, 3});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ((EditText) ask.findViewById(R.id.inputText)).setText("最喜欢的电影？");
        // A photo gone from the phone fails its upload: nothing is posted and the editor stays.
        File shot = new File(((PhotoAdapter) photos.getAdapter()).getPhotos().get(0)), aside = new File(shot + ".aside");
        // Moving the first photo away makes its upload fail. renameTo returns false if the move
        // did not happen, and that would make the failure check meaningless.
        assertTrue(shot.renameTo(aside));
        ask.findViewById(R.id.submitBtn).performClick();
        // The loading dialog closing marks the end of the failed attempt: the editor stays open
        // and the server task keeps status 1.
        assertTrue(StartApp.idleUntil(8000, () -> !ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(ask.isFinishing());
        assertEquals(1, task(woman).status);
        // Putting the file back lets the second submit upload every part and finish the editor.
        assertTrue(aside.renameTo(shot));
        ask.findViewById(R.id.submitBtn).performClick();
        assertTrue(StartApp.idleUntil(8000, ask::isFinishing));
        assertEquals("最喜欢的电影？", task(woman).current.ask);

        // He sees the question with its two photos and its voice.
        logIn(man);
        assertEquals(2, task(man).current.askimgs.size());
        assertTrue(task(man).current.askvoice.startsWith("http"));
        // This startIntent takes the man's task, so the editor shows the posted question with its
        // photos and voice above the answer input.
        EditQuesActivity.startIntent(host, task(man), 2);
        EditQuesActivity answer = (EditQuesActivity) StartApp.open(next(host));
        assertEquals("最喜欢的电影？", text(answer, R.id.ques_text));
        assertTrue(shown(answer, R.id.threePhotosView) && shown(answer, R.id.playVoiceBtn));
        ((EditText) answer.findViewById(R.id.inputText)).setText("泰坦尼克号");
        answer.findViewById(R.id.submitBtn).performClick();
        assertTrue(StartApp.idleUntil(8000, answer::isFinishing));
        assertEquals("泰坦尼克号", task(man).current.answer);
        // Answering moves the task to status 3 on the server.
        assertEquals(3, task(man).status);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the camera's JPEG decoded as a phone does (CompressHelper)
    public void madeFaceBecomesTheAvatar() throws Exception {
        String[] woman = newUser("2", "小芳");
        logIn(woman);
        // Read before any change, so the failed upload can be shown to leave it as it was.
        String before = dm.getAccountPref().getAvater();
        shadowOf(XApp.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The ActivityController is kept so the activity can be recreated later.
        ActivityController<MakeFaceActivity> made = Robolectric.buildActivity(MakeFaceActivity.class).setup();
        made.get().findViewById(R.id.take_picture).performClick();
        // Waits for both the selection fragment and a visible next button.
        assertTrue(StartApp.idleUntil(8000, () -> made.get().getSupportFragmentManager()
                .findFragmentByTag(SelectFaceFragment.class.getSimpleName()) != null && shown(made.get(), R.id.tv_next)));
        // Turned sideways, the screen keeps the face selection.
        MakeFaceActivity make = made.recreate().get();
        // recreate destroys and rebuilds the activity as a configuration change does, and the new
        // instance must still hold the selection fragment.
        assertTrue(StartApp.idleUntil(8000, () -> make.getSupportFragmentManager()
                .findFragmentByTag(SelectFaceFragment.class.getSimpleName()) != null && shown(make, R.id.tv_next)));
        // The templates for her sex: the seed's two female faces.
        RecyclerView faces = find(make.findViewById(R.id.eRecyclerView), RecyclerView.class);
        // Exactly two templates must load before any is clicked.
        assertTrue(StartApp.idleUntil(8000, () -> faces.getAdapter() != null && faces.getAdapter().getItemCount() == 2));
        StartApp.settle(200);
        // While her session has expired, a template fails: next stays refused, and a later template uploads the photo again.
        String token = dm.getAccountPref().getToken();
        // With the "expired" token the template click's server calls fail.
        dm.getAccountPref().setToken("expired");
        faces.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(StartApp.idleUntil(10000, () -> !ShadowDialog.getLatestDialog().isShowing()));
        make.findViewById(R.id.tv_next).performClick();
        // Next is refused with the template prompt because no swap result exists yet.
        assertEquals("请选择模版", ShadowToast.getTextOfLatestToast());
        dm.getAccountPref().setToken(token);
        // A template: the photo is uploaded, swapped onto it and the result shown (the loading dialog closes).
        faces.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The loading dialog must be showing right after the click, and is then awaited to close.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(StartApp.idleUntil(10000, () -> !ShadowDialog.getLatestDialog().isShowing()));
        make.findViewById(R.id.tv_next).performClick();
        // After a successful swap, next changes its own label to the finish text instead of
        // leaving the screen.
        assertEquals("完成", text(make, R.id.tv_next));
        // Expired, the face finds no upload: the failure is told and her avatar stays.
        dm.getAccountPref().setToken("expired");
        // At the finish step next uploads the avatar, and with the bad token this fails.
        make.findViewById(R.id.tv_next).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> "头像上传失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(before, dm.getAccountPref().getAvater());
        dm.getAccountPref().setToken(token);
        make.findViewById(R.id.tv_next).performClick();
        // String.valueOf guards against a null before: it becomes "null" rather than throwing, and
        // any new URL differs from it.
        assertTrue(StartApp.idleUntil(10000, () -> !String.valueOf(before).equals(dm.getAccountPref().getAvater())));
        String avatar = dm.getAccountPref().getAvater();
        // The swap's result is offered for sharing.
        assertTrue(StartApp.idleUntil(3000, () -> make.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null));
        // The local User row for her id carries the same avatar as the preferences.
        assertEquals(avatar, User.getUser(woman[0]).avatar);
        assertNotNull(avatar);
        // The avatar URL is downloaded and must serve more than 100 bytes; the URL itself is the
        // failure message.
        byte[] body = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().body().bytes();
        assertTrue(avatar, body.length > 100);
        // On the server the face is her avatar, and her album stays empty.
        assertEquals(avatar, NetworkClient.getAPIservice().getUserInfo(woman[1], woman[0]).blockingFirst().getUserinfo().avatar);
        // The face became her avatar and was not added to her photo album.
        assertTrue(NetworkClient.getAPIservice().getUserPhotoList(woman[1], woman[0]).blockingFirst().photos.isEmpty());
        // Sharing opens the share page, once.
        while (shadowOf(make).getNextStartedActivity() != null) ;
        DialogFragment share = (DialogFragment) make.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        ((AlertDialog) share.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(H5DetailsActivity.class.getName(), shadowOf(make).getNextStartedActivity().getComponent().getClassName());
        // A second poll finds nothing, so sharing started exactly one activity.
        assertNull(shadowOf(make).getNextStartedActivity());
    }
}
