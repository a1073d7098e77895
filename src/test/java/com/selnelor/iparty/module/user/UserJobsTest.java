package com.selnelor.iparty.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.selnelor.iparty.R;
import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.entities.Album;
import com.selnelor.iparty.model.entities.Poller;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.LoginResponse;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.module.main.ViewPhotosActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in refusals, sign-up and password reset with the SMS code, and the photo viewer, through the app's screens. */
@RunWith(StartApp.Runner.class)
public class UserJobsTest {
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() / 1000 + 7);

    static DataManager dm() {
        return XApp.getInstance().getAppComponent().dataManager();
    }

    static String newPhone() {
        return "15" + String.format("%09d", SEQ.incrementAndGet() % 1000000000L);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Before
    public void grant() {
        shadowOf(XApp.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void loginRefusesShortPhoneShortPasswordAndWrongPassword() throws Exception {
        String phone = newPhone();
        assertTrue(dm().register(phone, "secret12").blockingFirst().isSuccesed());
        LoginActivity login = (LoginActivity) StartApp.open(LoginActivity.getStartIntent(XApp.getInstance(), false));
        type(login, R.id.edit_phone, "1380013");
        type(login, R.id.edit_password, "secret12");
        login.findViewById(R.id.btn_login_in).performClick();
        StartApp.settle(300);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_password, "12345");
        login.findViewById(R.id.btn_login_in).performClick();
        StartApp.settle(300);
        assertEquals("请输入6-12位密码", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull("a refused login started a request", ShadowDialog.getLatestDialog());

        type(login, R.id.edit_password, "wrong123");
        login.findViewById(R.id.btn_login_in).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> ShadowToast.shownToastCount() == 3));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(dm().getAccountPref().isLogin());
    }

    @Test
    public void registerWithTheSmsCodeLogsInAndRefusesAWrongCode() throws Exception {
        String phone = newPhone();
        RegisterActivity reg = (RegisterActivity) StartApp.open(RegisterActivity.getStartIntent(XApp.getInstance()));
        type(reg, R.id.telNumber, phone);
        reg.findViewById(R.id.verif_Btn).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> SMSSDK.lastCode(phone) != null));
        assertFalse(reg.findViewById(R.id.verif_Btn).isEnabled());
        String code = SMSSDK.lastCode(phone);

        type(reg, R.id.password, "secret12");
        type(reg, R.id.verif_code, code.equals("0000") ? "1111" : "0000");
        reg.findViewById(R.id.register_Btn).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> reg.getString(R.string.error_verify_code).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, NetworkClient.getAPIservice().checkPhone(phone).blockingFirst().exists);

        type(reg, R.id.verif_code, code);
        reg.findViewById(R.id.register_Btn).performClick();
        assertTrue(StartApp.idleUntil(10000, reg::isFinishing));
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dm().getAccountPref().isLogin());
        assertEquals(phone, dm().getAccountPref().getPhoneNum());
        assertTrue(dm().login(phone, "secret12").blockingFirst().isSuccesed());
    }

    @Test
    public void registerAnsweredAfterTheScreenIsLeftStillSavesTheAccount() throws Exception {
        String phone = newPhone();
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class, RegisterActivity.getStartIntent(XApp.getInstance())).setup();
        screen.get().getPresenter().register(phone, "secret12");
        screen.pause().stop().destroy();
        assertTrue(StartApp.idleUntil(10000, () -> phone.equals(dm().getAccountPref().getPhoneNum())));
        assertTrue(dm().getAccountPref().isLogin());
    }

    @Test
    public void resetPasswordWithTheCodeFillsLoginWhichLogsInWithTheNewOne() throws Exception {
        String phone = newPhone();
        assertTrue(dm().register(phone, "secret12").blockingFirst().isSuccesed());
        LoginActivity login = (LoginActivity) StartApp.open(LoginActivity.getStartIntent(XApp.getInstance(), false));
        login.findViewById(R.id.tv_login_find).performClick();
        Intent findIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        FindPasswordActivity find = (FindPasswordActivity) StartApp.open(findIntent);
        type(find, R.id.til_number, phone);
        find.findViewById(R.id.btn_code).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> SMSSDK.lastCode(phone) != null));
        type(find, R.id.til_code, SMSSDK.lastCode(phone));
        type(find, R.id.til_password, "newpass7");
        find.findViewById(R.id.btn_modify).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> find.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null));
        DialogFragment done = (DialogFragment) find.getSupportFragmentManager().findFragmentByTag("ConfirmDialog");
        ((AlertDialog) done.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(find.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());

        shadowOf(login).receiveResult(findIntent, shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
        assertEquals(phone, text(login, R.id.edit_phone));
        assertEquals("newpass7", text(login, R.id.edit_password));
        login.findViewById(R.id.btn_login_in).performClick();
        assertTrue(StartApp.idleUntil(10000, login::isFinishing));
        assertTrue(dm().getAccountPref().isLogin());
        assertFalse(dm().login(phone, "secret12").blockingFirst().isSuccesed());
    }

    static List<Album> photos(LoginResponse viewer, String owner) {
        return NetworkClient.getAPIservice().getUserPhotoList(viewer.token, owner).blockingFirst().photos;
    }

    @Test
    public void photosAreLikedListedWithLikersAndDeletedByTheOwner() throws Exception {
        LoginResponse owner = StartApp.register("2"), fan = StartApp.register("1");
        String qiniu = NetworkClient.getAPIservice().getQiniuToken(owner.token).blockingFirst().token;
        assertTrue(dm().getUploadManager().syncPut(new byte[]{1, 2, 3}, "user/p/x.jpg", qiniu, null).isOK());

        fan.saveAccount();
        ViewPhotosActivity view = (ViewPhotosActivity) StartApp.open(ViewPhotosActivity.getStartIntent(XApp.getInstance(), 0,
                new ArrayList<>(photos(fan, owner.userinfo.userid)), false));
        assertEquals("0", text(view, R.id.like_count));
        view.findViewById(R.id.fl_like).performClick();
        assertEquals("1", text(view, R.id.like_count));
        assertTrue(StartApp.idleUntil(10000, () -> photos(fan, owner.userinfo.userid).get(0).ispolled == 1));
        assertEquals(1, photos(owner, "").get(0).polls);
        // Opened with bare image URLs, the viewer counts the page swiped to.
        String img = photos(fan, owner.userinfo.userid).get(0).img;
        ViewPhotosActivity.startIntent(view, 0, new ArrayList<>(Arrays.asList(img, img)));
        ViewPhotosActivity urls = (ViewPhotosActivity) StartApp.open(shadowOf(view).getNextStartedActivity());
        ((ViewPager) urls.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2/2", text(urls, R.id.tv_indicator));

        owner.saveAccount();
        ViewPhotosActivity mine = (ViewPhotosActivity) StartApp.open(ViewPhotosActivity.getStartIntent(XApp.getInstance(), 0,
                new ArrayList<>(photos(owner, "")), true));
        mine.findViewById(R.id.fl_like).performClick();
        assertTrue(StartApp.idleUntil(10000, () -> mine.getSupportFragmentManager().findFragmentByTag("PollerDialog") != null));
        AlertDialog likers = (AlertDialog) ((DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("PollerDialog")).getDialog();
        assertEquals(1, likers.getListView().getAdapter().getCount());
        assertEquals(fan.userinfo.nickname, ((Poller) likers.getListView().getAdapter().getItem(0)).nickname);
        likers.dismiss();
        mine.findViewById(R.id.ib_delete).performClick();
        assertTrue(StartApp.idleUntil(10000, mine::isFinishing));
        assertTrue(photos(owner, "").isEmpty());
        assertTrue(photos(fan, owner.userinfo.userid).isEmpty());
    }

    @Test
    public void aDeleteAnsweredAfterTheOwnerLeftTheViewerIsDone() throws Exception {
        LoginResponse owner = StartApp.register("2");
        String qiniu = NetworkClient.getAPIservice().getQiniuToken(owner.token).blockingFirst().token;
        assertTrue(dm().getUploadManager().syncPut(new byte[]{1, 2, 3}, "user/p/x.jpg", qiniu, null).isOK());
        owner.saveAccount();
        ActivityController<ViewPhotosActivity> mine = Robolectric.buildActivity(ViewPhotosActivity.class,
                ViewPhotosActivity.getStartIntent(XApp.getInstance(), 0, new ArrayList<>(photos(owner, "")), true)).setup();
        // The answer is held until the viewer is gone. An error that reaches RxJavaPlugins would end the app,
        // which installs no handler.
        List<Runnable> answer = new CopyOnWriteArrayList<>();
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        RxAndroidPlugins.setMainThreadSchedulerHandler(main -> Schedulers.from(answer::add));
        try {
            mine.get().findViewById(R.id.ib_delete).performClick();
            RxAndroidPlugins.setMainThreadSchedulerHandler(null);
            assertTrue(StartApp.idleUntil(10000, () -> !answer.isEmpty()));
            mine.pause().stop().destroy();
            answer.get(0).run();
        } finally {
            RxAndroidPlugins.setMainThreadSchedulerHandler(null);
            RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(errors.toString(), errors.isEmpty());
        assertTrue(photos(owner, "").isEmpty());
    }
}
