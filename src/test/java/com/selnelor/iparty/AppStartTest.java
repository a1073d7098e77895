/*
 * Robolectric tests of the app's start, run by StartApp.Runner. The first follows the launcher
 * into MainActivity and checks the started service, the first tab, the city label, region and
 * party loading, and the bottom bar's four tabs. The second checks that destroying the launcher
 * before its timer elapses opens no screen. The second swaps RxJava schedulers and restores them
 * in finally blocks, so later tests get the defaults.
 */
package com.selnelor.iparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.Region;
import com.selnelor.iparty.module.LauncherActivity;
import com.selnelor.iparty.module.friends.FriendCircleFragment;
import com.selnelor.iparty.module.loves.LoversMainFragment;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.module.me.MeFragment;
import com.selnelor.iparty.module.party.PartyFragment;
import com.selnelor.iparty.service.PartyTaskService;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(StartApp.Runner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsToMainScreenWithItsFourTabs() throws Exception {
        assertNotNull(XApp.getInstance().getAppComponent());
        // StartApp.launch returns the intent the launcher went on to start, and that intent must
        // name MainActivity.
        Intent next = StartApp.launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = (MainActivity) StartApp.open(next);
        // Opening MainActivity must also start PartyTaskService.
        assertEquals(PartyTaskService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());

        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("tab0") instanceof PartyFragment);
        assertTrue(fm.findFragmentByTag("tab0").isVisible());
        // The city label must already have text before any location or region data arrives.
        assertFalse(TextUtils.isEmpty(((TextView) main.findViewById(R.id.tv_city)).getText()));
        // The location reaches the app, which fills the region table from the server.
        assertTrue(StartApp.idleUntil(8000, () -> !Region.loadAlls().isEmpty()));
        // Logged out with no city chosen: 北京's parties under the fallback title, and the location update is taken.
        assertEquals("北京", ((TextView) main.findViewById(R.id.tv_city)).getText().toString());
        DataManager dm = XApp.getInstance().getAppComponent().dataManager();
        // Waits through StartApp.idleUntil, with 8000 as its limit, until the data manager's party
        // list is filled; the first party must carry city id 77.
        assertTrue(StartApp.idleUntil(8000, () -> dm.parties != null && !dm.parties.isEmpty()));
        assertEquals(77, dm.parties.get(0).cityId);
        StartApp.settle(500);
        // settle(500) first gives pending work time to finish, so a toast raised by a late reply
        // would still be caught.
        assertFalse(ShadowToast.showedToast("登录已过期,请重新登录"));

        int[] tabs = {R.id.tab_friend, R.id.tab_lovers, R.id.tab_me};
        Class<?>[] types = {FriendCircleFragment.class, LoversMainFragment.class, MeFragment.class};
        // Each click must show its fragment under the tag "tab" plus the tab number and hide the
        // first tab.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Fragment shown = fm.findFragmentByTag("tab" + (i + 1));
            assertTrue(types[i].isInstance(shown));
            assertTrue(shown.isVisible());
            assertFalse(fm.findFragmentByTag("tab0").isVisible());
        }
        // In this test, clickBottomBar(1) brings back tab0, so its argument counts from 1.
        main.clickBottomBar(1);
        assertTrue(fm.findFragmentByTag("tab0").isVisible());
        assertFalse(fm.findFragmentByTag("tab3").isVisible());
    }

    @Test
    public void launcherLeftBeforeItsDelayStartsNoScreen() throws Exception {
        TestScheduler clock = new TestScheduler();
        // From here on, time-based Rx work on the computation scheduler advances only when clock
        // is advanced.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // IO work runs immediately on the calling thread during setup; the handler is reset right
        // afterwards so only setup is affected.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ActivityController<LauncherActivity> launcher;
        try {
            launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        try {
            launcher.pause().stop().destroy();
            // The clock moves 2 seconds only after destroy, so any timer due within that span
            // fires against a destroyed launcher.
            clock.advanceTimeBy(2, TimeUnit.SECONDS);
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        // Runs whatever the timer posted to the main thread before checking that no activity was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
    }
}
