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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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
import org.robolectric.annotation.GraphicsMode;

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

    /** As InvitationListActivity's 确定 and PartyInteractActivity's refresh icon: a side changed after it was built. */
    @Test
    public void toolBarSidesChangeInPlace() {
        ModifyPasswordActivity activity = host();
        TitleToolBar bar = new TitleToolBar(activity);
        bar.setRightTitle("确定");
        bar.setRigthViewListener(v -> { });
        bar.setRightIcon(R.drawable.title_refresh);
        bar.setLeftTitle("");
        bar.setLeftIcon(R.drawable.title_refresh);
        List<View> texts = new ArrayList<>(), buttons = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof TextView && "确定".equals(((TextView) child).getText().toString())) texts.add(child);
            if (child instanceof ImageButton) buttons.add(child);
        }
        assertEquals(1, texts.size());
        assertTrue(texts.get(0).hasOnClickListeners());
        assertEquals(1, buttons.size());
        ImageButton left = (ImageButton) buttons.get(0);
        assertSame(activity.getDrawable(R.drawable.title_refresh).getConstantState(), left.getDrawable().getConstantState());
        assertEquals(0, ((ColorDrawable) left.getBackground()).getColor());
    }

    /** As LoversTaskActivity's rows, rebound before the first posted layout ran: the row shows the last photos alone. */
    @Test
    public void threePhotosShowTheLastSetOnly() {
        ModifyPasswordActivity activity = host();
        ThreePhotosView row = new ThreePhotosView(activity);
        activity.addContentView(row, new ViewGroup.LayoutParams(-1, -2));
        row.setPhotos(Arrays.asList("a.jpg", "b.jpg"));
        row.setPhotos(Arrays.asList("c.jpg"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, row.getChildCount());
    }

    /** The voice recorder's ring and a bar drawn in the colours set; a second animation runs to its own target. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void progressIsDrawnInItsColoursToItsTarget() {
        ModifyPasswordActivity activity = host();
        Drawable ring = ((ViewGroup) new VoiceRecorderView(activity)).getChildAt(0).getBackground();
        ring.setBounds(0, 0, 100, 100);
        Bitmap ringPixels = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ring.draw(new Canvas(ringPixels));
        assertEquals(0xfff9f9f9, ringPixels.getPixel(50, 2 * (int) (activity.getResources().getDisplayMetrics().density * 4)));

        ProgressDrawable bar = new ProgressDrawable(0);
        bar.setProgressColor(0xff00ff00);
        final float[] last = {0};
        bar.setProgressListener((progress, max) -> last[0] = progress);
        bar.startAnimation(100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(100, last[0], 0);
        bar.setBounds(0, 0, 100, 100);
        Bitmap barPixels = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(barPixels));
        assertEquals(0xff00ff00, barPixels.getPixel(50, 50));
        bar.startAnimation(100, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(40, last[0], 0);
    }
}
