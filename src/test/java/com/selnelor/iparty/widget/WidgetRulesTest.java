package com.selnelor.iparty.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnelor.iparty.R;
import com.selnelor.iparty.StartApp;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.module.setting.ModifyPasswordActivity;
import com.selnelor.iparty.module.setting.ModifyPasswordPresenter;
import com.selnelor.iparty.widget.card.CardAdapter;
import com.selnelor.iparty.widget.card.CardSlidePanel;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(StartApp.Runner.class)
public class WidgetRulesTest {

    private static ModifyPasswordActivity host() {
        return Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
    }

    /** Runs frames for ms of clock time, drawing the window each frame as the system does (computeScroll runs in draw). */
    private static void frames(View view, int ms) {
        View decor = view.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /** Built as FindLovesActivity builds its panel: listener, then an adapter over a list, then notifyDataSetChanged. */
    @Test
    public void cardVanishedRightIsLikeAndLeftIsUnlike() {
        ModifyPasswordActivity activity = host();
        final List<String> names = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        CardSlidePanel panel = new CardSlidePanel(activity);
        panel.setCardSwitchListener(new CardSlidePanel.CardSwitchListener() {
            @Override public void onShow(int index) { events.add("show " + index); }
            @Override public void onCardVanish(int index, int type) { events.add("vanish " + index + " " + type); }
            @Override public void onItemClick(int index) { events.add("click " + index); }
        });
        panel.setAdapter(new CardAdapter() {
            @Override public int getLayoutId() { return R.layout.item_lovers_card; }
            @Override public int getCount() { return names.size(); }
            @Override public void bindView(View card, int index) {
                ((TextView) card.findViewById(R.id.tv_name)).setText(names.get(index));
            }
            @Override public Object getItem(int index) { return names.get(index); }
        });
        activity.addContentView(panel, new ViewGroup.LayoutParams(-1, -1));
        names.addAll(Arrays.asList("a", "b", "c"));
        panel.getAdapter().notifyDataSetChanged();
        frames(panel, 100);
        assertEquals(Arrays.asList("show 0"), events);

        panel.vanishCard(1);
        frames(panel, 1000);
        assertEquals(Arrays.asList("show 0", "vanish 0 1", "show 1"), events);

        // A drag of half the width to the left, then release.
        long t = SystemClock.uptimeMillis();
        float x = panel.getWidth() / 2f, y = panel.getHeight() / 2f;
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            panel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x - i * x / 10, y, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 0, y, 0));
        frames(panel, 1000);
        assertEquals(Arrays.asList("show 0", "vanish 0 1", "show 1", "vanish 1 0", "show 2"), events);
        assertEquals("c", ((TextView) panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.tv_name)).getText());
    }

    /** As LoversMainFragment's unbind confirm: newInstance(positive, negative, message), setPositiveListener, setNegativeListener, show(activity). */
    @Test
    public void confirmRunsOnlyThePositiveListenerOnConfirm() {
        ModifyPasswordActivity activity = host();
        final List<String> calls = new ArrayList<>();
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            ConfirmDialog dialog = ConfirmDialog.newInstance("解除", "取消", "您确认要解除两人的情侣关系吗？");
            dialog.setPositiveListener(v -> calls.add("positive"));
            dialog.setNegativeListener(v -> calls.add("negative"));
            dialog.show(activity);
            frames(activity.getWindow().getDecorView(), 100);
            AlertDialog shown = (AlertDialog) dialog.getDialog();
            assertTrue(shown.isShowing());
            assertEquals("取消", shown.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            shown.getButton(button).performClick();
            frames(activity.getWindow().getDecorView(), 100);
            assertFalse(shown.isShowing());
        }
        assertEquals(Arrays.asList("positive", "negative"), calls);
    }

    /** As LoversMainFragment's task timer: start(millis) then setOnFinishListener; at zero the listener runs. */
    @Test
    public void countDownCallsItsListenerAtZero() {
        ModifyPasswordActivity activity = host();
        CountDownView timer = new CountDownView(activity);
        activity.addContentView(timer, new ViewGroup.LayoutParams(-2, -2));
        final int[] finished = {0};
        timer.start(3500);
        timer.setOnFinishListener(() -> finished[0]++);
        assertEquals("00时00分04秒", timer.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, finished[0]);
        assertTrue(timer.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, finished[0]);
        assertFalse(timer.isRunning());
        assertEquals("00时00分00秒", timer.getText().toString());
    }

    /** The screen's presenter is the injected one, attached to it; destroying the screen detaches and disposes. */
    @Test
    public void presenterIsAttachedAfterInjectionAndDisposedOnDestroy() {
        ActivityController<ModifyPasswordActivity> controller = Robolectric.buildActivity(ModifyPasswordActivity.class).setup();
        ModifyPasswordActivity activity = controller.get();
        ModifyPasswordPresenter presenter = activity.getPresenter();
        assertNotNull(presenter);
        assertSame(activity, presenter.getView());
        Disposable pending = Observable.never().subscribe();
        presenter.addDisposable(pending);
        controller.pause().stop().destroy();
        assertNull(activity.getPresenter());
        assertNull(presenter.getView());
        assertTrue(pending.isDisposed());
    }

    /** ModifyPasswordActivity shows through getInstance(..).showLoading; other screens reach it through with(..). */
    @Test
    public void loadingDialogFormsReachTheSameDialog() {
        ModifyPasswordActivity activity = host();
        ((EditText) activity.findViewById(R.id.old_password)).setText("secret12");
        ((EditText) activity.findViewById(R.id.new_password)).setText("secret34");
        ((EditText) activity.findViewById(R.id.new_password_angin)).setText("secret34");
        activity.findViewById(R.id.next_find).performClick();
        LoadingDialog dialog = LoadingDialog.with(activity);
        assertTrue(dialog.isShowing());
        assertSame(dialog, LoadingDialog.create(activity));
        LoadingDialog.with(activity).dismiss();
        assertFalse(LoadingDialog.getInstance(activity).isShowing());
        activity.showProgressDialog("x");
        assertTrue(dialog.isShowing());
        activity.dismissProgressDialog();
        assertFalse(dialog.isShowing());
    }
}
