/*
 * Shows one party game task at a time and moves a host or a guest through the task sequence.
 * Arguments from newInstance choose the role and whether the task run is started or resumed. Once
 * the presenter is attached, onPresenterTaken asks it for a task, and the presenter answers
 * through showTask. The next button loads the next task for a host or reloads for a guest, and
 * after a finished task it sends the activity back to the sign-in list. A PartyGameEvent on the
 * bus makes a guest reload.
 */
package com.selnelor.iparty.module.game;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.BaseActivity;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.base.mvp.MvpFragment;
import com.selnelor.iparty.model.entities.PartyTask;
import com.selnelor.iparty.model.event.PartyGameEvent;
import com.selnelor.iparty.utils.QiniuImageUtil;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.CircularImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractTaskFragment extends MvpFragment<InteractTaskView, TaskPresenter> implements InteractTaskView {

    /**
     * createPresenter returns this field unchanged; it is null until the inject call in onCreate
     * has run.
     */
    @Inject
    TaskPresenter presenter;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_center)
    ImageView ivCenter;
    @BindView(R.id.avatar_taskUser)
    CircularImageView avatarUser;
    @BindView(R.id.tv_task_title)
    TextView tvTaskTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.taskName)
    TextView taskName;
    @BindView(R.id.taskContent)
    TextView taskContent;
    @BindView(R.id.btn_next)
    Button btn_next;

    private int partyId;
    private List<PartyTask> tasks = new ArrayList<>();
    /**
     * Consulted only for a host: true calls initTask, false loads the existing task info.
     */
    private boolean init = true;
    private boolean isHoster = false;
    /**
     * Passed only to initTask, so it matters only for a host whose init flag is true.
     */
    private int gameType = 1;
    private int progress = 0;

    /**
     * The keys written here must match the ones read in onCreate; the arguments bundle lets the
     * values survive when the fragment is recreated.
     */
    public static InteractTaskFragment newInstance(int partyId, boolean bInit, boolean bHost, int gameType) {
        InteractTaskFragment fragment = new InteractTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("partyId", partyId);
        bundle.putBoolean("bInit", bInit);
        bundle.putBoolean("bHoster", bHost);
        bundle.putInt("gameType", gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).activityComponent().inject(this);
        // Registered so that onEventMainThread receives PartyGameEvent posts; it is unregistered
        // in onDestroyView.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Without arguments the field defaults stay in force: party 0, init true, guest, game type
        // 1.
        if (bundle != null) {
            partyId = bundle.getInt("partyId");
            init = bundle.getBoolean("bInit");
            isHoster = bundle.getBoolean("bHoster");
            gameType = bundle.getInt("gameType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interact_task, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected TaskPresenter createPresenter(InteractTaskView view) {
        return presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);
        // Example: a host with init true calls initTask(partyId, gameType). A host with init
        // false, and every guest, call loadTaskInfo(partyId).
        if (isHoster) {
            if (init) {
                getPresenter().initTask(partyId, gameType);
            } else {
                getPresenter().loadTaskInfo(partyId);
            }
        } else {
            // A guest cannot advance tasks, so the button is relabelled "refresh" and pressing it
            // reloads the current task info.
            btn_next.setText("刷新");
            getPresenter().loadTaskInfo(partyId);
        }

    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    public void showTask(PartyTask task) {
        currentTask = task;
        // finish == 1 relabels the button "done", and clickNext then navigates to the sign-in list
        // instead of loading.
        if (currentTask.finish == 1) {
            btn_next.setText("完成");
        }
        showTaskDetails(task);
    }

    /**
     * Null until the first showTask, and clickNext ignores presses before then.
     */
    PartyTask currentTask;

    private void showTaskDetails(PartyTask task) {
        // Example: number 2 and total 5 give "游戏（2/5）", using full-width parentheses.
        String num = "游戏（" + task.number + "/" + task.total + "）";
        this.tvTaskTitle.setText(num);
        this.taskName.setText(task.name);
        this.taskContent.setText(task.desc);
        this.tvUsername.setText(task.getNickname());
        // The avatar key is turned into a thumbnail URL before Glide loads it, and the default
        // avatar shows while the image loads.
        String avatar = QiniuImageUtil.getAvatarThumbnail(task.getAvatar());
        Glide.with(this).load(avatar).placeholder(R.drawable.avatar_default).into(avatarUser);
    }

    @OnClick(R.id.btn_next)
    public void clickNext() {
        if (currentTask == null) return;
        if (isHoster) {
            // Both roles leave for the sign-in list once the task is finished. Only the unfinished
            // branch differs: a host advances to the next task, a guest reloads.
            if (currentTask.finish == 1) {
                ((PartyInteractActivity) getActivity()).goPartySignInList(partyId);
            } else {
                getPresenter().loadNextTask(this.partyId);
            }
        } else {
            if (currentTask.finish == 1) {
                ((PartyInteractActivity) getActivity()).goPartySignInList(partyId);
            } else {
                getPresenter().loadTaskInfo(partyId);
            }
        }
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(PartyGameEvent event) {
        // Any non-null event triggers a reload for guests; hosts ignore it and advance only
        // through clickNext.
        if (event != null )
        {
            if (!isHoster) {
                getPresenter().loadTaskInfo(partyId);
            }
        }
    }
}
