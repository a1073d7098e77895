/*
 * Exercises the Me tab and the profile screens against a live server under Robolectric. A user is
 * logged in through StartApp, a screen is opened and driven through its views and dialogs, and the
 * result is checked both on screen and by reading the user back from the server. Dialogs are
 * reached by fragment tag through SocialJobsTest.dialog, and asynchronous results are awaited with
 * StartApp.idleUntil. The billing paid flag is the one piece of state the tests switch, and the
 * VIP test restores it itself.
 */
package com.selnelor.iparty.module.me;

import static com.selnelor.iparty.module.friends.SocialJobsTest.dialog;
import static com.selnelor.iparty.module.friends.SocialJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.example.billing.BillingClient;
import com.selnelor.iparty.R;
import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.LoginResponse;
import com.selnelor.iparty.module.chat.ChatActivity;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.module.me.vip.MyGiftActivity;
import com.selnelor.iparty.module.me.vip.MyVIPActivity;

import cn.finalteam.galleryfinal.PhotoPickActivity;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(StartApp.Runner.class)
public class MeJobsTest {
    /**
     * Read fresh on every call, so it follows whichever account the current test stored.
     */
    private static DataManager dm() {
        return XApp.getInstance().getAppComponent().dataManager();
    }

    /** The user as the server has it now (user/info/get). */
    private static User server() {
        // Uses the token and UID in the account preferences, so it reflects whoever is logged in
        // now. Each call is a network request, so checking two fields calls it twice.
        return NetworkClient.getAPIservice().getUserInfo(dm().getAccountPref().getToken(), dm().getAccountPref().getUID())
                .blockingFirst().getUserinfo();
    }

    private static String text(Activity a, int id) {
        // Unlike the lovers helper, this one is not null-safe: a missing view throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) throws Exception {
        // Waits up to ten seconds for the latest toast to have exactly this text. An earlier
        // matching toast still counts while it is the latest, so tests reset toasts before
        // checking a new one.
        return StartApp.idleUntil(10000, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks a picture of these bytes from the gallery through the Me tab's add button; returns the picker. */
    private static Activity pick(MainActivity main, byte[] picture) throws Exception {
        // Item 1 of the ListDialog is the gallery choice.
        main.findViewById(R.id.iv_add_photo).performClick();
        dialog(main, "ListDialog").getListView().performItemClick(null, 1, 1);
        Intent pick = null;
        // Drains every intent the application has started and keeps the last PhotoPickActivity
        // one, skipping any others started along the way.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (PhotoPickActivity.class.getName().equals(i.getComponent().getClassName())) pick = i;
        Activity picker = StartApp.open(pick);
        // nanoTime keeps each uri distinct, so a second pick in one test gets its own stream
        // rather than the first one's.
        Uri photo = Uri.parse("content://pictures.test/photo" + System.nanoTime());
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(photo, new ByteArrayInputStream(picture));
        // The picker's own next started activity is its gallery request; answering it with
        // RESULT_OK and the registered uri hands the picker these bytes.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(photo));
        return picker;
    }

    @Test
    public void meTabShowsProfileAndAddedPhotoJoinsTheAlbum() throws Exception {
        User me = StartApp.login("1");
        MainActivity main = (MainActivity) StartApp.open(StartApp.launch());
        main.findViewById(R.id.tab_me).performClick();
        // The tab loads the profile asynchronously, and the nickname appearing marks the load as
        // done.
        assertTrue(StartApp.idleUntil(10000, () -> me.nickname.equals(text(main, R.id.tv_nickname))));
        // A new user has no photos: the count reads "(0)" and the empty image is visible.
        assertEquals("(0)", text(main, R.id.tv_photo_count));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_no_photo).getVisibility());

        pick(main, new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});

        // The success toast comes before the count updates, so each is awaited on its own.
        assertTrue(toast(main.getString(R.string.photo_upload_success)));
        assertTrue(StartApp.idleUntil(10000, () -> "(1)".equals(text(main, R.id.tv_photo_count))));
        assertEquals(View.GONE, main.findViewById(R.id.iv_no_photo).getVisibility());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The server's photo list confirms that the upload reached it, not only the local adapter.
        assertEquals(1, NetworkClient.getAPIservice().getUserPhotoList(dm().getAccountPref().getToken(), me.userid)
                .blockingFirst().photos.size());

        // An empty picture's upload fails: the dialog closes without telling of success.
        ShadowToast.reset();
        // The earlier reset clears the success toast, so the check after this empty pick sees only
        // new toasts.
        Activity empty = pick(main, new byte[0]);
        // Waits for both the picker to finish and the loading dialog to close, which marks the
        // failed upload as done.
        assertTrue(StartApp.idleUntil(10000, () -> empty.isFinishing() && !LoadingDialog.with(main).isShowing()));
        assertFalse(ShadowToast.showedToast(main.getString(R.string.photo_upload_success)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a phone does: an XML drawable is no picture
    public void meTabShowsThePlaceholderPortraitWithoutAnAvatar() throws Exception {
        StartApp.login(null);
        MainActivity main = (MainActivity) StartApp.open(StartApp.launch());
        main.findViewById(R.id.tab_me).performClick();
        ImageView portrait = main.findViewById(R.id.portrait);
        assertTrue(StartApp.idleUntil(10000, () -> portrait.getDrawable() instanceof GlideDrawable));
    }

    @Test
    public void myInfoSavesSexAndBirthdayAndRefusesBackUntilSet() throws Exception {
        StartApp.login(null);
        MyInfoActivity my = (MyInfoActivity) StartApp.open(new Intent(XApp.getInstance(), MyInfoActivity.class));
        // Back is refused first for the missing sex, with a confirm message.
        my.onBackPressed();
        StartApp.confirm(my, "请先设置性别");
        assertFalse(my.isFinishing());

        my.findViewById(R.id.sex_item).performClick();
        // The sex can be set only once, so a confirm comes before the choice list.
        StartApp.confirm(my, "性别只能设置一次，且设置后不能修改");
        dialog(my, "ListDialog").getListView().performItemClick(null, 0, 0);
        // Item 0 stores sex "1", and with no height set before, the server then holds 175
        // alongside it; the height test below checks the opposite case.
        assertTrue(StartApp.idleUntil(10000, () -> "1".equals(server().sex)));
        assertEquals(175, server().height);
        assertEquals("男", text(my, R.id.tv_sex));
        StartApp.settle(200);
        // Once the sex is saved, back is refused for the nickname instead.
        my.onBackPressed();
        StartApp.confirm(my, "请先设置昵称");

        my.findViewById(R.id.birthday_item).performClick();
        AlertDialog date = dialog(my, "DatePickerDialog");
        // DatePicker months count from 0, so month 6 is July and the saved birth date is
        // 1990-07-15.
        find(date.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 6, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> "1990-07-15".equals(server().birth)));
        assertEquals("1990-07-15", text(my, R.id.tv_birthday));
        my.onBackPressed();
        // Setting the birthday does not lift the nickname requirement.
        StartApp.confirm(my, "请先设置昵称");
        assertFalse(my.isFinishing());
    }

    @Test
    public void myInfoWithNoStoredUserAsksForTheSexAndSetsIt() throws Exception {
        // Registers without the login path: saveAccount is never called and only the UID and token
        // go into the preferences, yet the screen must still ask for the sex and save it.
        LoginResponse fresh = StartApp.register(null);
        dm().getAccountPref().setUID(fresh.userinfo.userid);
        dm().getAccountPref().setToken(fresh.token);
        MyInfoActivity my = (MyInfoActivity) StartApp.open(new Intent(XApp.getInstance(), MyInfoActivity.class));
        my.onBackPressed();
        StartApp.confirm(my, "请先设置性别");
        my.findViewById(R.id.sex_item).performClick();
        StartApp.confirm(my, "性别只能设置一次，且设置后不能修改");
        dialog(my, "ListDialog").getListView().performItemClick(null, 0, 0);
        assertTrue(StartApp.idleUntil(10000, () -> "1".equals(server().sex)));
    }

    @Test
    public void sexKeepsAHeightAlreadySet() throws Exception {
        StartApp.login(null);
        MyInfoActivity my = (MyInfoActivity) StartApp.open(new Intent(XApp.getInstance(), MyInfoActivity.class));
        my.findViewById(R.id.height_item).performClick();
        AlertDialog height = dialog(my, "HeightPickerDialog");
        // 168 is set on the picker and confirmed, and the server must hold it before the sex is
        // chosen.
        find(height.getWindow().getDecorView(), NumberPicker.class).setValue(168);
        height.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> server().height == 168));

        my.findViewById(R.id.sex_item).performClick();
        StartApp.confirm(my, "性别只能设置一次，且设置后不能修改");
        // Item 1 stores sex "2"; the height already chosen stays 168 on screen and on the server.
        dialog(my, "ListDialog").getListView().performItemClick(null, 1, 1);
        assertTrue(StartApp.idleUntil(10000, () -> "2".equals(server().sex)));
        assertEquals("168cm", text(my, R.id.tv_height));
        assertEquals(168, server().height);
    }

    @Test
    public void modifyInfoRefusesEmptyAndSavesTheNickname() throws Exception {
        StartApp.login(null);
        MyInfoActivity my = (MyInfoActivity) StartApp.open(new Intent(XApp.getInstance(), MyInfoActivity.class));
        my.findViewById(R.id.nickname_item).performClick();
        // The nickname item starts ModifyInfoActivity; its intent is kept so the result can be
        // delivered back later.
        Intent edit = shadowOf(my).getNextStartedActivity();
        ModifyInfoActivity modify = (ModifyInfoActivity) StartApp.open(edit);
        // The save action is found in the toolbar by its text.
        View save = find(modify.findViewById(R.id.toolbar), TextView.class, modify.getString(R.string.me_save));
        EditText input = modify.findViewById(R.id.editText);
        input.setText("");
        save.performClick();
        // An empty nickname is refused: after 500 ms the screen is still open and the server
        // nickname is still empty, with null read as "".
        StartApp.settle(500);
        assertFalse(modify.isFinishing());
        assertEquals("", server().nickname == null ? "" : server().nickname);

        input.setText("Nick Me");
        save.performClick();
        assertTrue(StartApp.idleUntil(10000, modify::isFinishing));
        assertEquals("Nick Me", server().nickname);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // Handing the editor's result back to MyInfoActivity under the original intent is what
        // updates the nickname row.
        shadowOf(my).receiveResult(edit, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        assertEquals("Nick Me", text(my, R.id.tv_nickname));
    }

    @Test
    public void myPartiesListsTheJoinedPartyAndOpensItsGroupChat() throws Exception {
        StartApp.login("1");
        // The party is joined through the party service before the screen opens, so the list holds
        // exactly one entry.
        NetworkClient.getPartyAPIService().joinParty(dm().getAccountPref().getToken(), 5, 0, 1).blockingFirst();
        MyPartiesActivity parties = (MyPartiesActivity) StartApp.open(new Intent(XApp.getInstance(), MyPartiesActivity.class));
        RecyclerView list = ((com.jude.easyrecyclerview.EasyRecyclerView) parties.findViewById(R.id.eRecyclerView)).getRecyclerView();
        assertTrue(StartApp.idleUntil(10000, () -> list.getChildCount() == 1));
        String name = ((TextView) list.getChildAt(0).findViewById(R.id.tv_party_name)).getText().toString();
        assertFalse(name.isEmpty());
        // The time column shows two digits, a dash and two digits, such as "07-15".
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d-\\d\\d"));
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(parties).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Tapping the party opens ChatActivity with type 2, id "g5" and the name shown in the row.
        assertEquals(2, chat.getIntExtra("type", 0));
        assertEquals("g5", chat.getStringExtra("id"));
        assertEquals(name, chat.getStringExtra("name"));
    }

    @Test
    public void vipScreensShowTheUnpaidAnswerOfBilling() throws Exception {
        StartApp.login("1");
        String unpaid = "尚未开通付费服务";
        MyVIPActivity vip = (MyVIPActivity) StartApp.open(new Intent(XApp.getInstance(), MyVIPActivity.class));
        // Opening the VIP screen already shows the unpaid toast.
        assertTrue(toast(unpaid));
        ShadowToast.reset();
        vip.findViewById(R.id.bt_charge).performClick();
        assertTrue(toast(unpaid));
        StartApp.settle(50); // lets ButterKnife's debouncing click listener take the next click
        // bt_up starts another activity, which is opened to show it builds; MyGiftActivity is
        // opened the same way.
        vip.findViewById(R.id.bt_up).performClick();
        StartApp.open(shadowOf(vip).getNextStartedActivity());
        StartApp.open(new Intent(XApp.getInstance(), MyGiftActivity.class));
        // Once paid, the charge answer is no refusal.
        ShadowToast.reset();
        // setPaidForTest is a static call, so the finally restores the unpaid state even when the
        // assertion fails, and later tests do not see a paid client.
        BillingClient.setPaidForTest(true);
        try {
            StartApp.settle(100);
            vip.findViewById(R.id.bt_charge).performClick();
            StartApp.settle(300);
            // Once paid, the charge click shows no toast at all within 300 ms.
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            BillingClient.setPaidForTest(false);
        }
    }
}
