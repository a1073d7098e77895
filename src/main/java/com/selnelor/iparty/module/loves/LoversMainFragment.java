/*
 * Shows the lovers home screen as one RecyclerView: its first row is a status header with an
 * advert banner and task controls, and a ranking list of couples follows it. onResume and
 * pull-to-refresh ask the injected presenter to load. The fragment implements LoversMainView, so
 * results come back through showLoading, showMainData and the other callbacks. showMainData feeds
 * the banner adapter, the ranking adapter and the current header holder. headerHolder and
 * countdownDisposable are shared fragment state: the adapter swaps in each newly built header, and
 * at most one start-time timer is kept. Header button clicks branch on the data's status code to
 * open other screens or call the presenter.
 */
package com.selnelor.iparty.module.loves;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.base.mvp.MvpFragment;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.config.GlideCircleTransform;
import com.selnelor.iparty.model.entities.Advert;
import com.selnelor.iparty.model.entities.LoverPerson;
import com.selnelor.iparty.model.entities.LoversInfo;
import com.selnelor.iparty.model.entities.LoversMainData;
import com.selnelor.iparty.model.entities.LoversTaskItem;
import com.selnelor.iparty.model.event.PartyRefreshEvent;
import com.selnelor.iparty.model.event.UpdateTaskEvent;
import com.selnelor.iparty.module.loves.find.FindLovesActivity;
import com.selnelor.iparty.module.loves.task.LoversTaskActivity;
import com.selnelor.iparty.module.main.H5DetailsActivity;
import com.selnelor.iparty.module.main.MainActivity;
import com.selnelor.iparty.module.me.MyInfoActivity;
import com.selnelor.iparty.module.party.AdvertBannerAdapter;
import com.selnelor.iparty.module.person.PersonDetailsActivity;
import com.selnelor.iparty.module.user.LoginActivity;
import com.selnelor.iparty.utils.DateUtil;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.utils.crash.LogHelper;
import com.selnelor.iparty.widget.CountDownView;
import com.selnelor.iparty.widget.RoundButton;
import com.selnelor.iparty.widget.SwipeRefreshView;
import com.selnelor.iparty.widget.banner.BannerAdapter;
import com.selnelor.iparty.widget.banner.BannerLayout;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 浪漫约
 */
public class LoversMainFragment extends MvpFragment<LoversMainView, LoversPresenter> implements LoversMainView {

    /**
     * Injected in onCreate. createPresenter hands this same instance to the base class, and
     * checkLoginAndAvatar and showRelieveDialog reach it directly through this field.
     */
    @Inject LoversPresenter loversPresenter;
    @BindView(R.id.swipeRefreshView) SwipeRefreshView swipeRefreshView;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    /**
     * Kept across view recreation, so the layout is inflated only once per fragment instance.
     */
    private View rootView;
    private AdvertBannerAdapter bannerAdapter;
    private LoverRankAdapter rankAdapter;
    /**
     * The header row currently in use. onCreateViewHolder replaces it whenever the list builds a
     * new header; showMainData, setupBanner and the countdown callback all write to it.
     */
    private TaskStatusViewHolder headerHolder;

    public LoversMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection casts the host to AppCompatActivityView, so hosting this fragment in any other
        // activity throws ClassCastException.
        super.onCreate(savedInstanceState);
        ((AppCompatActivityView) getActivity()).activityComponent().inject(this);
        // Registration lets onTaskUpdate receive UpdateTaskEvent posts.
        EventBus.getDefault().register(this);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls reuse the existing tree, but ButterKnife still binds every time so the
        // fields point at views of that tree.
        if (rootView == null)
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_lovers_main, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initViews runs before super.onViewCreated, so the adapter and refresh listener are in
        // place before the base class's onViewCreated runs.
        initViews();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rankAdapter = new LoverRankAdapter();

        // Gives headerHolder an instance on the first view, so showMainData has a target even
        // before the list creates its header row. onCreateViewHolder replaces it with the holder
        // that is actually displayed; a recreated view keeps the last one and its data.
        if (headerHolder == null)
            headerHolder = new TaskStatusViewHolder(recyclerView);
        recyclerView.setAdapter(rankAdapter);

        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Re-arms loadingPending so a pull-to-refresh load shows the loading dialog once
                // more.
                loadingPending = true;
                getPresenter().loadCurrentLovers();
            }
        });
    }

    @Override protected LoversPresenter createPresenter(LoversMainView view) {
        return loversPresenter;
    }

    @Override public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first. Only that first load shows a dialog,
        // because loadingPending starts true.
        getPresenter().loadCurrentLovers();
    }

    /**
     * Timer waiting for a task's start time. startTaskCountdown disposes the previous one before
     * storing a new one, and onDestroyView disposes whatever is left.
     */
    Disposable countdownDisposable;

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe public void onTaskUpdate(UpdateTaskEvent event) {
        // Only logs the page name; the event triggers no reload here.
        LogHelper.log("onTaskUpdate=" + event.pageName);
    }

    /**
     * Lets showLoading open the dialog once per arming. It is true at creation and after each
     * pull-to-refresh, and cleared on show. Example: the first load shows the dialog, a later
     * onResume load shows nothing, and a swipe shows it again.
     */
    private boolean loadingPending = true;

    @Override public void showLoading(String message) {
        if (loadingPending) {
            LoadingDialog.with(getContext()).show(message);
            loadingPending = false;
        }
    }

    @Override public void hideLoading() {
        // Calls dismiss even when showLoading skipped the dialog.
        LoadingDialog.with(getContext()).dismiss();
    }

    @Override public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override public void showMainData(LoversMainData data) {
        // Stops the refresh spinner for any result. Null data leaves the banner, list and header
        // unchanged.
        swipeRefreshView.setRefreshing(false);
        if (data != null) {
            setupBanner(data.getAdvertList());
            rankAdapter.setLovers(data.getLoveRanklist());
            // bindData must come before startTaskCountdown, which reads the data field that
            // bindData sets.
            headerHolder.bindData(data);
            headerHolder.startTaskCountdown();
        }
    }

    @Override public void navigateToParty(int partyId) {
        // Does nothing unless the host is MainActivity. Otherwise it selects bottom-bar index 1
        // and posts a PartyRefreshEvent carrying the id for any EventBus subscriber.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).clickBottomBar(1);
            EventBus.getDefault().post(new PartyRefreshEvent(partyId));
        }
    }

    @Override public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);
    }

    private void setupBanner(List<Advert> adverts) {
        // The first call creates the adapter and attaches it to the current header's banner; later
        // calls replace its data in place. onCreateViewHolder reattaches this same adapter to any
        // header built afterwards.
        if (bannerAdapter == null) {
            bannerAdapter = new AdvertBannerAdapter(getContext(), adverts);
            headerHolder.banner.setBannerAdapter(bannerAdapter);
            bannerAdapter.setOnBannerItemClickListener(new BannerAdapter.OnBannerItemClickListener<Advert>() {
                @Override public void onItemClick(int position, Advert item) {
                    Intent intent;
                    // outter == 1 hands the url to whatever app handles ACTION_VIEW. Any other
                    // value opens the url in H5DetailsActivity with the advert title.
                    if (item.outter == 1) {//外部跳转
                        intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(item.url));
                    } else {
                        intent = H5DetailsActivity.getStartIntent(getActivity(), item.url, item.title);
                    }
                    // A url that no installed app can view raises ActivityNotFoundException, which
                    // becomes a toast instead of a crash.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showToast("url解析出错");
                    }
                    // Sent after the start attempt, so the analytics event is logged even when no
                    // activity opened.
                    MobclickAgent.onEvent(getContext(), "clickad", item.adid);
                }
            });
        } else {
            bannerAdapter.setData(adverts);
            bannerAdapter.notifyDataSetChanged();
        }
        // Refreshes the banner on the header that is current now, which may differ from the header
        // the adapter was first attached to.
        headerHolder.banner.refresh();
    }

    /**
     * Returns true only for a logged-in user with a non-empty avatar. Otherwise it opens login or
     * the avatar dialog, with login checked first, and returns false.
     */
    private boolean checkLoginAndAvatar() {
        if (!loversPresenter.dataManager.getAccountPref().isLogin()) {
            startActivity(LoginActivity.getStartIntent(getContext(), false));
            return false;
        } else if (TextUtils.isEmpty(loversPresenter.dataManager.getAccountPref().getAvater())) {
            showAvatarDialog();
            return false;
        }
        return true;
    }

    private void showAvatarDialog() {
        // The positive button opens MyInfoActivity to set an avatar; the negative listener is
        // empty.
        ConfirmDialog dialog = ConfirmDialog.newInstance("设置", "取消", "您还未设置头像，请先设置头像");
        dialog.setCancelable(true);
        dialog.setPositiveListener(new View.OnClickListener() {//确定
            @Override public void onClick(View view) {
                startActivity(new Intent(getActivity(), MyInfoActivity.class));
            }
        });
        dialog.setNegativeListener(new View.OnClickListener() {//取消
            @Override public void onClick(View v) {
            }
        });
        dialog.show(getActivity());
    }

    /**
     * Has two view types: type 0 is the header at position 0 and type 1 is a ranking row, so the
     * list index is the adapter position minus 1.
     */
    class LoverRankAdapter extends RecyclerView.Adapter {
        private List<LoversInfo> loverList;

        public LoverRankAdapter() {
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == 0) {
                // Every newly created header becomes headerHolder, so later binds reach the row on
                // screen. It takes over the banner and the data the previous header already had.
                LoversMainData data = headerHolder.data;
                headerHolder = new TaskStatusViewHolder(parent);
                holder = headerHolder;
                if (bannerAdapter != null)
                    headerHolder.banner.setBannerAdapter(bannerAdapter);
                if (data != null) {
                    headerHolder.bindData(data);
                    headerHolder.startTaskCountdown();
                }
            } else {
                holder = new LoverRankViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_lover_rankinglist, parent, false));
            }
            return holder;
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof LoverRankViewHolder) {
                // Shifts past the header. With three lovers, positions 1 to 3 bind loverList
                // indexes 0 to 2; the guard covers position 0.
                int realPos = position - 1;
                if (realPos >= 0) {
                    ((LoverRankViewHolder) holder).bind(loverList.get(realPos));
                }
            }
        }

        @Override public int getItemViewType(int position) {
            return position == 0? 0 : 1;
        }

        @Override public int getItemCount() {
            // A null list still gives one item, so the header shows before any ranking arrives.
            // Three lovers give four items.
            return loverList == null ? 1 : loverList.size() + 1;
        }

        public void setLovers(List<LoversInfo> loverList) {
            // A null list is ignored and the previous ranking stays on screen. A non-null list is
            // stored by reference.
            if (loverList != null) {
                this.loverList = loverList;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Header row: inflates item_love_task_status itself, keeps the last bound LoversMainData, and
     * handles clicks on its buttons and avatars using that data.
     */
    class TaskStatusViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private ViewGroup statusLayout;
        private ViewGroup loverLayout;
        private ViewGroup taskLayout;

        private ImageView defaultLoversImage;
        public TextView relianText;
        public ImageView womanAvatar;
        public ImageView manAvatar;
        public TextView womanName;
        public TextView manName;
        public ImageView loveStage;
        public TextView ranking;
        public TextView loveIndex;
        public RoundButton taskButton;

        public TextView taskTitle;
        public TextView taskTip;
        public CountDownView taskTimer;
        public TextView desc;

        public TextView tip;
        public RoundButton playRuleButton;
        public RoundButton relieveButton;
        public BannerLayout banner;
        public TextView hintText;

        public TaskStatusViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_love_task_status, parent, false));
            playRuleButton = (RoundButton) itemView.findViewById(R.id.playRuleBtn);
            relieveButton = (RoundButton) itemView.findViewById(R.id.relieveBtn);
            taskButton = (RoundButton) itemView.findViewById(R.id.taskBtn);
            banner = (BannerLayout) itemView.findViewById(R.id.banner);
            banner.setIndicatorSize(6);

            statusLayout = (ViewGroup) itemView.findViewById(R.id.layout2);
            loverLayout = (ViewGroup) itemView.findViewById(R.id.layout1);
            taskLayout = (ViewGroup) itemView.findViewById(R.id.layout3);

            defaultLoversImage = (ImageView) itemView.findViewById(R.id.defaultLoversImg);
            relianText = (TextView) itemView.findViewById(R.id.relianTextView);
            womanAvatar = (ImageView) itemView.findViewById(R.id.avatarImageView1);
            manAvatar = (ImageView) itemView.findViewById(R.id.avatarImageView2);
            womanName = (TextView) itemView.findViewById(R.id.nameTextView1);
            manName = (TextView) itemView.findViewById(R.id.nameTextView2);
            loveStage = (ImageView) itemView.findViewById(R.id.loveStageImageView);
            ranking = (TextView) itemView.findViewById(R.id.rankingTextView);
            loveIndex = (TextView) itemView.findViewById(R.id.loveIndexTextView);

            taskTitle = (TextView) itemView.findViewById(R.id.taskTitleTextView);
            taskTip = (TextView) itemView.findViewById(R.id.taskTipTextView);
            taskTimer = (CountDownView) itemView.findViewById(R.id.taskTimeView);
            desc = (TextView) itemView.findViewById(R.id.descTextView);

            tip = (TextView) itemView.findViewById(R.id.tipTextView);
            hintText = (TextView) itemView.findViewById(R.id.textView);

            playRuleButton.setOnClickListener(this);
            relieveButton.setOnClickListener(this);
            taskButton.setOnClickListener(this);

            womanAvatar.setOnClickListener(this);
            manAvatar.setOnClickListener(this);
            defaultLoversImage.setOnClickListener(this);

            // Colors come from the fragment's resources, so the holder must be built while the
            // fragment is attached.
            taskTimer.setNumberColor(getResources().getColor(R.color.base_color));
            taskTimer.setUnitColor(getResources().getColor(R.color.base_color));

            // The task area stays hidden until bindData first runs.
            taskLayout.setVisibility(View.GONE);
        }

        /**
         * The last data bound. onCreateViewHolder copies it to a replacement header, and onClick,
         * the dialogs and startTaskCountdown read it.
         */
        LoversMainData data;

        /**
         * Sets every header section from the status. Status 0 hides the lover, status and task
         * details and shows the default image. Any other status shows them and needs getLover() to
         * be non-null.
         */
        public void bindData(LoversMainData data) {
            this.data = data;
            taskButton.setText(this.data.getButton());
            taskLayout.setVisibility(View.VISIBLE);

            bindLoverInfo(this.data.getStatus());
            if (this.data.getStatus() == 0) {
                playRuleButton.setVisibility(View.GONE);
                relieveButton.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
                setTextOrHide(tip, this.data.getTitle());
                desc.setVisibility(View.GONE);
                taskTip.setVisibility(View.GONE);
                taskTimer.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                taskTitle.setVisibility(View.GONE);
                defaultLoversImage.setImageResource(R.mipmap.bg_default_lovers);
            } else {
                // Clears the status-0 placeholder in case this holder showed it earlier.
                defaultLoversImage.setImageDrawable(null);
                statusLayout.setVisibility(View.VISIBLE);
                desc.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                playRuleButton.setVisibility(View.VISIBLE);
                relieveButton.setVisibility(View.VISIBLE);

                setTextOrHide(taskTitle, this.data.getTitle());

                setTextOrHide(desc, this.data.getText());
                // Built by string concatenation, so the text is never empty and these views always
                // end up visible.
                setTextOrHide(ranking, "" + this.data.getLover().getRanking());
                setTextOrHide(loveIndex, "" + this.data.getLover().getLoveIndex());

                // Status 5 is the only status that disables the button here. startTaskCountdown
                // can still disable it afterwards while a task has not begun.
                if (this.data.getStatus() == 5)
                    taskButton.setEnabled(false);
                else
                    taskButton.setEnabled(true);
                setTextOrHide(tip, this.data.getButtontip());
            }
        }

        /**
         * Only statuses below 3 change the button or show the timer; for the others, both task
         * timer views stay hidden. Before begintime it disables the button and schedules a
         * re-check at the start time. After begintime, while endtime is still ahead, it runs the
         * on-screen countdown.
         */
        public void startTaskCountdown() {
            LoversTaskItem task = data.getTask();
            taskTip.setVisibility(View.GONE);
            taskTimer.setVisibility(View.GONE);
            if (data.getStatus() < 3) {
                // Times are strings of epoch milliseconds, compared with currentTimeMillis. A
                // missing task counts as time 0. That lands in the already-started branch with a
                // negative remaining time, so no timer shows.
                long startMills = Long.parseLong(task == null ? "0" : task.begintime);
                long nowMills = System.currentTimeMillis();
                LogHelper.log("checkTaskStart 距离开始" + (startMills - nowMills) / 1000);
                if (startMills - nowMills > 0) {
                    taskButton.setEnabled(false);//任务开始倒计时
                    if (countdownDisposable != null && !countdownDisposable.isDisposed())
                        countdownDisposable.dispose();

                    LogHelper.log("checkTaskStart 距离开始 >0");
                    // The delay is truncated to whole seconds. A start 90,500 ms away waits 90 s,
                    // so the re-check still sees 500 ms left and schedules a zero-second timer,
                    // repeating until the start has passed.
                    countdownDisposable = Observable.timer((startMills - nowMills) / 1000, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override public void accept(Long aLong) throws Exception {
                                    // timer emits a single 0, so this always re-runs the check, on
                                    // whichever header is current at that moment.
                                    if (aLong <= 0) {
                                        headerHolder.startTaskCountdown();
                                        LogHelper.log("checkTaskStart checkTaskTime " + aLong);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override public void accept(Throwable throwable) throws Exception {

                                }
                            });
                } else {
                    taskButton.setEnabled(true);
                    // Milliseconds from now to endtime, positive only while the end is still ahead.
                    long remainingMillis = Long.parseLong(task == null ? "0" : task.endtime) - System.currentTimeMillis();
                    // Both conditions hold only while the task is running: DateUtil.isAfterNow
                    // must be false for begintime, and endtime must be ahead. Example: an endtime
                    // 60,000 ms away starts a 60 s countdown.
                    if (!DateUtil.isAfterNow(task == null ? "0" : task.begintime) && remainingMillis > 0) {//任务执行中
                        desc.setVisibility(View.GONE);
                        taskTimer.setVisibility(View.VISIBLE);
                        // A timer that is already running is left alone, so repeated binds from
                        // refreshes do not restart it.
                        if (!taskTimer.isRunning()) {
                            taskTimer.start(remainingMillis);
                            taskTimer.setOnFinishListener(new CountDownView.OnFinishListener() {
                                @Override public void onFinish() {
                                    // On expiry it asks the presenter for fresh data and hides the
                                    // timer.
                                    getPresenter().loadCurrentLovers();
                                    taskTimer.setVisibility(View.GONE);
                                }
                            });
                        }
                        taskTip.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        /**
         * For status 0 it hides the label, index and ranking. Otherwise it fills in both partners,
         * which must be non-null, and the stage icon.
         */
        private void bindLoverInfo(int status) {
            if (status == 0) {
                relianText.setVisibility(View.GONE);
                loveIndex.setVisibility(View.GONE);
                ranking.setVisibility(View.GONE);
            } else {
                relianText.setVisibility(View.VISIBLE);
                loveIndex.setVisibility(View.VISIBLE);
                ranking.setVisibility(View.VISIBLE);

                LoversInfo lover = data.getLover();
                loveIndex.setText(String.valueOf(lover.getLoveIndex()));
                ranking.setText(String.valueOf(lover.getRanking()));

                LoverPerson woman = lover.getWoman();
                setTextOrHide(womanName, woman.getNickname());
                Glide.with(getContext()).load(woman.getAvatar()).transform(new GlideCircleTransform(getContext())).into(womanAvatar);

                LoverPerson man = lover.getMan();
                setTextOrHide(manName, man.getNickname());
                Glide.with(getContext()).load(man.getAvatar()).transform(new GlideCircleTransform(getContext())).into(manAvatar);

                LoversStageIcons.setStageIcon(lover.getStage(), loveStage);
            }
        }

        /**
         * Null or empty text hides the view instead of leaving a blank line.
         */
        private void setTextOrHide(TextView textView, String text) {
            if (!TextUtils.isEmpty(text)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        /**
         * Dispatches by view id. The avatar, rule and task actions read data at once, and the
         * dialogs read it when confirmed, so this relies on bindData having run.
         */
        @Override public void onClick(View v) {

            if (v.getId() == R.id.avatarImageView1) {
                PersonDetailsActivity.openActivity(getContext(), data.getLover().getWoman().getUserid());
            } else if (v.getId() == R.id.avatarImageView2) {
                PersonDetailsActivity.openActivity(getContext(), data.getLover().getMan().getUserid());
            } else if (v.getId() == R.id.playRuleBtn) {
                H5DetailsActivity.startIntent(getContext(), data.getGuide(), "");
            } else if (v.getId() == R.id.relieveBtn) {
                showRelieveDialog();
            } else if (v.getId() == R.id.taskBtn) {
                // Only the task button needs a login and an avatar; the other buttons act without
                // checking.
                if (!checkLoginAndAvatar()) return;
                // The status picks the action: 0 opens find lovers, 1 to 3 open the task screen, 4
                // opens the invite page when its url is non-empty, 6 shows the join dialog, 7
                // moves to the party tab and 8 calls endInvite. Status 5 and any other value do
                // nothing.
                switch (data.getStatus()) {
                    case 0:
                        Intent intent = new Intent(getContext(), FindLovesActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        LoversTaskActivity.startIntent(getContext(), data.getLover(), data.getTask());
                        break;
                    case 4:
                        if (!TextUtils.isEmpty(data.getInvite()))
                            H5DetailsActivity.startIntent(v.getContext(), data.getInvite(), "邀请");
                        break;
                    case 6:
                        showJoinDialog();
                        break;
                    case 7:
                        // Same move as navigateToParty, using the couple's party id.
                        if (getActivity() instanceof MainActivity) {
                            ((MainActivity) getActivity()).clickBottomBar(1);
                            EventBus.getDefault().post(new PartyRefreshEvent(data.getLover().getPartyId()));
                        }
                        break;
                    case 8:
                        getPresenter().endInvite(data.getLover().getId());
                        break;
                }
            }
        }

        private void showRelieveDialog() {
            // Confirming sends cancelLovers with the couple's id through the field presenter; the
            // cancel listener is empty.
            ConfirmDialog dialog = ConfirmDialog.newInstance("解除", "取消", "您确认要解除两人的情侣关系吗？");
            dialog.setCancelable(true);
            dialog.setPositiveListener(new View.OnClickListener() {//确定
                @Override public void onClick(View view) {
                    loversPresenter.cancelLovers(data.getLover().getId());
                }
            });
            dialog.setNegativeListener(new View.OnClickListener() {//取消
                @Override public void onClick(View v) {
                }
            });
            dialog.show(getActivity());
        }

        private void showJoinDialog() {
            // Joining sends invite(id, 1) and declining sends invite(id, 2), both through
            // getPresenter().
            ConfirmDialog dialog = ConfirmDialog.newInstance("参加", "不参加", "你是否参加这个派对？");
            dialog.setCancelable(true);
            dialog.setListeners(new View.OnClickListener() {//参加
                @Override public void onClick(View view) {
                    getPresenter().invite(data.getLover().getId(), 1);
                }
            }, new View.OnClickListener() {//不参加
                @Override public void onClick(View view) {
                    getPresenter().invite(data.getLover().getId(), 2);
                }
            });
            dialog.show(getActivity());
        }
    }

    /**
     * Ranking row: binds one LoversInfo and styles the first three positions. Clicking an avatar
     * opens that person; clicking the row opens the couple's history.
     */
    class LoverRankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LoversInfo lover;
        private ImageView womanAvatar;
        private ImageView manAvatar;
        private TextView womanName;
        private TextView manName;
        private TextView loveIndex;
        private ImageView loveStage;
        private String loverId;
        private TextView rankNum;

        public LoverRankViewHolder(View itemView) {
            super(itemView);

            womanAvatar = (ImageView) itemView.findViewById(R.id.avatarImageView1);
            manAvatar = (ImageView) itemView.findViewById(R.id.avatarImageView2);
            womanName = (TextView) itemView.findViewById(R.id.nameTextView1);
            manName = (TextView) itemView.findViewById(R.id.nameTextView2);
            loveStage = (ImageView) itemView.findViewById(R.id.loveStageImageView);
            rankNum = (TextView) itemView.findViewById(R.id.rank_num);
            loveIndex = (TextView) itemView.findViewById(R.id.loveIndexTextView);

            itemView.setOnClickListener(this);
            womanAvatar.setOnClickListener(this);
            manAvatar.setOnClickListener(this);
        }

        public void bind(LoversInfo lover) {
            // loverId is kept separately for the row click, which skips the history screen when
            // loverId is empty.
            loverId = lover.getId();
            this.lover = lover;
            // The adapter position, not the rank, picks the badge. Positions 1, 2 and 3, the first
            // three entries after the header, get their own backgrounds and later positions get
            // the default. The text shows getRanking().
            int pos = getAdapterPosition();
            switch (pos) {
                case 1:
                    rankNum.setBackgroundResource(R.drawable.rank_num_bg1);
                    break;
                case 2:
                    rankNum.setBackgroundResource(R.drawable.rank_num_bg2);
                    break;
                case 3:
                    rankNum.setBackgroundResource(R.drawable.rank_num_bg3);
                    break;
                default:
                    rankNum.setBackgroundResource(R.drawable.rank_num_default_bg);
                    break;
            }
            rankNum.setText(lover.getRanking() + "");
            LoversStageIcons.setStageIcon(lover.getStage(), loveStage);
            loveIndex.setText("" + lover.getLoveIndex());

            LoverPerson woman = lover.getWoman();
            // When a partner is missing, that avatar and name keep whatever this recycled holder
            // showed before.
            if (woman != null) {
                // error() swaps in a placeholder drawable when the avatar fails to load.
                Glide.with(getContext()).load(woman.getAvatar())
                        .transform(new GlideCircleTransform(getContext()))
                        .error(R.drawable.avatar_female)
                        .into(womanAvatar);
                womanName.setText(woman.getNickname());
            }
            LoverPerson man = lover.getMan();
            if (man != null) {
                Glide.with(getContext()).load(man.getAvatar())
                        .transform(new GlideCircleTransform(getContext()))
                        .error(R.drawable.avatar_male)
                        .into(manAvatar);
                manName.setText(man.getNickname());
            }
        }

        @Override public void onClick(View v) {
            // The avatar of a partner the row has not bound opens nobody.
            if (v.getId() == R.id.avatarImageView1) {
                if (lover.getWoman() != null)
                    PersonDetailsActivity.openActivity(getContext(), lover.getWoman().getUserid());
            } else if (v.getId() == R.id.avatarImageView2) {
                if (lover.getMan() != null)
                    PersonDetailsActivity.openActivity(getContext(), lover.getMan().getUserid());
            } else if (!TextUtils.isEmpty(loverId)) {
                LoversTaskActivity.startHistoryIntent(v.getContext(), loverId);
            }
        }

    }

}
