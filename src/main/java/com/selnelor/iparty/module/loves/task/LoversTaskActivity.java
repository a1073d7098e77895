/*
 * Shows one couple's question-and-answer tasks as a single RecyclerView list. The list has a
 * header with the couple's avatars, names, stage icon, love index and role labels. In live mode a
 * second header shows the current round with the buttons the viewer may use, and one row follows
 * for each task item with its question, answer, photos, voice clips and score. The presenter loads
 * data when it is ready, on pull-to-refresh, on an UpdateTaskEvent and after scoring, and
 * showLoversTask pushes each response into both headers and the adapter. The holders read activity
 * fields (loversMan, loversWoman, mLoversTask, currentTask, currentRole) directly, so those fields
 * must be set before the holders bind.
 */
package com.selnelor.iparty.module.loves.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.config.GlideCircleTransform;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.entities.LoverPerson;
import com.selnelor.iparty.model.entities.LoversInfo;
import com.selnelor.iparty.model.entities.LoversTask;
import com.selnelor.iparty.model.entities.LoversTaskItem;
import com.selnelor.iparty.model.event.UpdateTaskEvent;
import com.selnelor.iparty.module.loves.LoversStageIcons;
import com.selnelor.iparty.module.loves.queslist.SelectQuestionActivity;
import com.selnelor.iparty.module.loves.task.edit.EditQuesActivity;
import com.selnelor.iparty.module.main.ViewPhotosActivity;
import com.selnelor.iparty.utils.ShareUtil;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.utils.crash.LogHelper;
import com.selnelor.iparty.widget.RatingDialog;
import com.selnelor.iparty.widget.RatingView;
import com.selnelor.iparty.widget.SwipeRefreshView;
import com.selnelor.iparty.widget.ThreePhotosView;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.ValueCallback;
import com.selnelor.iparty.widget.VoicePayButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Runs in one of two modes fixed at launch by the isHistory extra. Live mode shows the info
 * header, the current-round header and task rows, and loads through getLoversTask. History mode
 * has no round header and loads through getLoversHistoryTask.
 */
public class LoversTaskActivity extends AppCompatActivityView<LoversTaskView, LoversTaskPresenter> implements LoversTaskView {

    private TitleToolBar toolbar;
    private SwipeRefreshView swipeRefreshView;
    private RecyclerView recyclerView;

    /**
     * Serves the two header holders created in onCreate plus one row per task item; see
     * getItemViewType for the position layout.
     */
    private TaskAdapter myAdapter;
    /**
     * Id sent to every presenter load; it comes from the loversId extra, which both launchers put.
     */
    private String loverId;
    /**
     * Only a live launch sets it from the extra; in history mode it stays null and the header is
     * filled from the response instead.
     */
    private LoversInfo lovers;
    /**
     * Kept separate from lovers so that showLoversTask can replace the couple from a response;
     * TaskHistoryHolder.bind reads these two at bind time.
     */
    private LoverPerson loversMan;
    private LoverPerson loversWoman;
    /**
     * Latest response; TaskStatusHolder reads its title, help and the whole object when opening
     * the answer editor.
     */
    private LoversTask mLoversTask;

    private LoversInfoHolder mLoversInfoHolder;
    /**
     * Null exactly in history mode, and the adapter uses that null to drop the second header and
     * shift row positions.
     */
    private TaskStatusHolder mTaskStatusHolder;
    /**
     * Set by TaskStatusHolder.bindTask from the response's current item; the click handlers and
     * the photo listener read it later, so it reflects the most recent bind.
     */
    private LoversTaskItem currentTask;
    /**
     * Role from the response; 1 selects the branch in bindTask with the ask and score buttons, and
     * any other value selects the answer, help and urge branch.
     */
    private int currentRole;
    private boolean isHistory;

    /**
     * Handed back unchanged by createPresenter; no line in this class assigns it directly.
     */
    LoversTaskPresenter loversTaskPresenter;

    /**
     * Calls getId on mLoversInfo, so it must not be null; the info header can then show the couple
     * before the first response arrives.
     */
    public static void startIntent(Context context, LoversInfo mLoversInfo, LoversTaskItem loversTaskItem){
        Intent i = new Intent(context, LoversTaskActivity.class);
        i.putExtra("loversInfo", mLoversInfo);
        i.putExtra("loversTaskItem", loversTaskItem);
        i.putExtra("loversId", mLoversInfo.getId());
        context.startActivity(i);
    }

    /**
     * Puts no loversInfo extra, so the header and the row names stay blank until a response that
     * carries the couple arrives.
     */
    public static void startHistoryIntent(Context context, String loversId){
        Intent i = new Intent(context, LoversTaskActivity.class);
        i.putExtra("loversId", loversId);
        i.putExtra("isHistory", true);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_task);
        activityComponent().inject(this);

        toolbar = (TitleToolBar) findViewById(R.id.toolbar);
        toolbar.setTitle("情侣养成");
        swipeRefreshView = (SwipeRefreshView) findViewById(R.id.swipeRefreshView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        lovers = (LoversInfo) getIntent().getSerializableExtra("loversInfo");
        isHistory = getIntent().getBooleanExtra("isHistory", false);
        loverId = getIntent().getStringExtra("loversId");
        // Creating the round header only in live mode is what makes the adapter count and map
        // positions with one header or two.
        if (!isHistory) {
            mTaskStatusHolder = new TaskStatusHolder(recyclerView);
        }
        if (lovers != null) {
            loversMan = lovers.getMan();
            loversWoman = lovers.getWoman();
        }
        // Both header holders inflate their layout with recyclerView as parent but without
        // attaching, so the adapter can hand out these same instances later.
        mLoversInfoHolder = new LoversInfoHolder(recyclerView);
        // Paired with the unregister in onDestroy, so this activity receives UpdateTaskEvent only
        // while it exists.
        EventBus.getDefault().register(this);

        // The header holders exist before the adapter is set, because getItemCount and
        // getItemViewType test them for null.
        myAdapter = new TaskAdapter();
        recyclerView.setAdapter(myAdapter);
        // Does nothing when lovers is null, which is always the case in history mode.
        mLoversInfoHolder.bindInfo(lovers);

        // Pull-to-refresh reloads in the same mode used for the first load; the spinner is stopped
        // again in onSuccess, onFailure or showLoversTask.
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isHistory) {
                    getPresenter().getLoversTask(loverId);
                } else {
                    getPresenter().getLoversHistoryTask(loverId);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void showProgressDialog(String title) {
    }

    public void dismissProgressDialog() {
    }

    @Override
    public void onSuccess() {
        swipeRefreshView.setRefreshing(false);
    }

    @Override
    public void onFailure() {
        swipeRefreshView.setRefreshing(false);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * Always reloads with getLoversTask, whatever the mode; the page name is only logged.
     */
    @Subscribe
    public void onUpdateEvent(UpdateTaskEvent event) {
        getPresenter().getLoversTask(loverId);
        LogHelper.log("onUpdateEvent: "+event.pageName);
    }

    @Override
    public void showLoversTask(LoversTask mLoversTask) {
        swipeRefreshView.setRefreshing(false);
        // Stored before the holders bind because TaskStatusHolder.bindTask reads mLoversTask.title
        // from this field, not from its argument.
        this.mLoversTask = mLoversTask;
        // The couple is taken from the response before setItems runs. This ordering matters
        // because task rows read these fields when they bind, and a history launch carries no
        // LoversInfo extra to fill them earlier. A response without the couple keeps them.
        if (mLoversTask.lover != null) {
            loversMan = mLoversTask.lover.getMan();
            loversWoman = mLoversTask.lover.getWoman();
        }
        // Null in history mode, so only the info header is refreshed there.
        if (mTaskStatusHolder != null) {
            mTaskStatusHolder.bindTask(mLoversTask);
        }
        if (mLoversInfoHolder != null) {
            // Rebinds the couple and, in live mode, the role labels; a response without lover
            // leaves this header as it was.
            mLoversInfoHolder.bindTask(mLoversTask);
        }

        // Task rows are bound only after the couple fields above are updated; notifyDataSetChanged
        // inside setItems triggers the rebind.
        myAdapter.setItems(mLoversTask.tasks);
    }

    @Override
    public void onUrgeSuccess(String msg) {
        // A null or empty message becomes an empty toast rather than being passed through.
        ToastUtils.showToast(TextUtils.isEmpty(msg)?"" : msg);
    }

    /**
     * Reloads so the new score and the next round state appear; the message itself is not shown.
     */
    public void onScoreResult(String msg) {
        getPresenter().getLoversTask(loverId);
    }

    @Override
    protected LoversTaskPresenter createPresenter(LoversTaskView view) {
        return loversTaskPresenter;
    }

    /**
     * The first load happens here instead of in onCreate, so the presenter is available to
     * getPresenter when the request starts.
     */
    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);
        if (!isHistory) {
            getPresenter().getLoversTask(loverId);
        } else {
            getPresenter().getLoversHistoryTask(loverId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Positions are laid out as 0 = info header, 1 = round header (live mode only), then one task
     * row per item. Example: in live mode with three items, getItemCount gives 5 and positions 2
     * to 4 show items 0 to 2.
     */
    public class TaskAdapter extends RecyclerView.Adapter {
        private List<LoversTaskItem> items;

        public void setItems(List<LoversTaskItem> items) {
            this.items =items;
            notifyDataSetChanged();
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Returns the activity's single header instances instead of inflating new ones, so
            // each header exists once and its state is set by bindTask and bindInfo, not here.
            if (viewType == 0) {
                return mLoversInfoHolder;
            } else if(viewType == 1) {
                return mTaskStatusHolder;
            } else {
                return new TaskHistoryHolder(parent);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header holders are skipped because they are bound directly from showLoversTask.
            if (holder instanceof TaskHistoryHolder) {
                int startPosition = 0;
                // The offset equals the number of headers. Example: in history mode startPosition
                // is 1, so position 1 shows items.get(0).
                if (mTaskStatusHolder != null && mLoversInfoHolder != null) {
                    startPosition = 2;
                } else {
                    startPosition = 1;
                }
                ((TaskHistoryHolder)holder).bind(items.get(position-startPosition));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // In history mode position 1 fails the second test because mTaskStatusHolder is null,
            // so it becomes a task row of type 3.
            if (position == 0 && mLoversInfoHolder != null) {
                return 0;
            } else if (position == 1 && mTaskStatusHolder != null) {
                return 1;
            }
            return 3;
        }

        @Override
        public int getItemCount() {
            // Counts one header, or two when the round header exists; with items still null before
            // the first response, only the headers show.
            int top = 1;
            if (mTaskStatusHolder != null && mLoversInfoHolder != null) {
                top = 2;
            }
            if (items != null) {
                return top + items.size();
            }

            return top;
        }
    }

    /**
     * One finished task item: the asker's side with name, avatar, question, photos and voice, then
     * the answerer's side with the same, then the title and score.
     */
    class TaskHistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView taskName;
        public ImageView avatarImage;
        public ImageView avatarImage2;
        public TextView name;
        public TextView name2;
        public TextView question;
        public TextView question2;
        public ThreePhotosView photosView;
        public ThreePhotosView photosView2;
        public VoicePayButton playVoiceButton;
        public VoicePayButton playVoiceButton2;
        public RatingView ratingBar;

        private LoversTaskItem item;

        public TaskHistoryHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_love_task_history, parent, false));
            taskName = (TextView) itemView.findViewById(R.id.taskName);
            avatarImage = (ImageView) itemView.findViewById(R.id.avatarImageView);
            avatarImage2 = (ImageView) itemView.findViewById(R.id.avatarImageView2);
            name = (TextView) itemView.findViewById(R.id.nameTextView);
            name2 = (TextView) itemView.findViewById(R.id.nameTextView2);
            question = (TextView) itemView.findViewById(R.id.questionTextView);
            question2 = (TextView) itemView.findViewById(R.id.questionTextView2);
            photosView = (ThreePhotosView) itemView.findViewById(R.id.threePhotosView);
            photosView2 = (ThreePhotosView) itemView.findViewById(R.id.threePhotosView2);
            playVoiceButton = (VoicePayButton) itemView.findViewById(R.id.playVoiceBtn);
            playVoiceButton2 = (VoicePayButton) itemView.findViewById(R.id.playVoiceBtn2);
            ratingBar = (RatingView) itemView.findViewById(R.id.ratingBar);

            // Both voice buttons and the row itself send clicks to onClick, which ignores clicks
            // on the row.
            playVoiceButton.setOnClickListener(this);
            playVoiceButton2.setOnClickListener(this);
            itemView.setOnClickListener(this);
            // Opaque white ARGB colour for the voice buttons' text.
            playVoiceButton.setTextViewColor(0xFFFFFFFF);
            playVoiceButton2.setTextViewColor(0xFFFFFFFF);

            // Reads this.item when the image is tapped, so after recycling it opens the photos of
            // whichever item was bound last; the tapped index i is passed as the starting photo.
            photosView.setImageOnClickListener(new ValueCallback() {
                @Override
                public void accept(int i, Object o) {
                    if (item.askimgs != null && item.askimgs.size() > 0) {
                        ViewPhotosActivity.startIntent(photosView.getContext(), i, item.askimgs);
                    }
                }
            });
            photosView2.setImageOnClickListener(new ValueCallback() {
                @Override
                public void accept(int i, Object o) {
                    if (item.answerimgs != null && item.answerimgs.size() > 0) {
                        ViewPhotosActivity.startIntent(photosView2.getContext(), i, item.answerimgs);
                    }
                }
            });
        }

        /**
         * Picks who asked and who answered from the round number. An odd seqno such as 3 makes the
         * woman the asker and the man the answerer. This reads the activity's loversMan and
         * loversWoman; while those are unknown (a history without the couple) names and avatars
         * stay empty.
         */
        public void bind(LoversTaskItem item) {
            this.item = item;
            Context context = itemView.getContext();
            LoverPerson ask = loversWoman;
            LoverPerson answer = loversMan;
            if (item.seqno % 2 == 0) { //双数回合，ask是loversMan，answer是loversWoman
                ask = loversMan;
                answer = loversWoman;
            }
            // The names and avatars are written only when both partners are known, so a missing
            // partner never makes only one side change.
            if (ask != null && answer != null) {
                name.setText(ask.getNickname());
                name2.setText(answer.getNickname());
                Glide.with(context).load(ask.getAvatar())
                        .transform(new GlideCircleTransform(context))
                        .into(avatarImage);
                Glide.with(context).load(answer.getAvatar())
                        .transform(new GlideCircleTransform(context))
                        .into(avatarImage2);
            }
            question.setText(item.ask);
            question2.setText(item.answer);
            // Each photo strip is hidden when its list is null or empty but still receives the
            // list, so setPhotos can get null.
            photosView.setVisibility(item.askimgs != null && item.askimgs.size() > 0?View.VISIBLE: View.GONE);
            photosView.setPhotos(item.askimgs);
            photosView2.setVisibility(item.answerimgs != null && item.answerimgs.size() > 0? View.VISIBLE: View.GONE);
            photosView2.setPhotos(item.answerimgs);
            // Voice buttons show only for non-empty URLs; the URLs are still passed to setPlayUrl
            // below, and onClick plays the item's fields directly.
            playVoiceButton.setVisibility(!TextUtils.isEmpty(item.askvoice)? View.VISIBLE: View.GONE);
            playVoiceButton2.setVisibility(!TextUtils.isEmpty(item.answervoice)? View.VISIBLE: View.GONE);
            taskName.setText(item.title);
            // The score shown is the value stored on the item.
            ratingBar.setRating(item.score);

            playVoiceButton.setPlayUrl(item.askvoice);
            playVoiceButton2.setPlayUrl(item.answervoice);
        }

        @Override
        public void onClick(View v) {
            // Only the two voice buttons act; the row's own click listener does nothing.
            if (v != itemView) {
                if (v.getId() == R.id.playVoiceBtn) {
                    playVoice(playVoiceButton, item.askvoice);
                } else if (v.getId() == R.id.playVoiceBtn2) {
                    playVoice(playVoiceButton2, item.answervoice);
                }
            }
        }

        /**
         * Toggles playback: the first tap starts the URL, and a tap while playing stops it.
         */
        private void playVoice(VoicePayButton button, String url) {
            if (!button.isPlaying()) {
                button.play(url);
            } else {
                button.stopPlayer();
            }
        }
    }


    /**
     * First header: the woman on the left, the man on the right, the stage icon and love index
     * between them, and a role label image under each side.
     */
    class LoversInfoHolder extends RecyclerView.ViewHolder {
        public ImageView leftAvatar;
        public ImageView rightAvatar;
        public TextView leftName;
        public TextView rightName;

        public ImageView loveStageImage;
        public TextView loveIndexText;
        public ImageView leftRoleImage;
        public ImageView rightRoleImage;

        public LoversInfoHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_love_task_userinfo, parent, false));
            leftAvatar = (ImageView) itemView.findViewById(R.id.avatarImageView1);
            rightAvatar = (ImageView) itemView.findViewById(R.id.avatarImageView2);
            leftName = (TextView) itemView.findViewById(R.id.nameTextView1);
            rightName = (TextView) itemView.findViewById(R.id.nameTextView2);

            loveStageImage = (ImageView) itemView.findViewById(R.id.loveStageImageView);
            loveIndexText = (TextView) itemView.findViewById(R.id.loveIndexTextView);
            leftRoleImage = (ImageView) itemView.findViewById(R.id.roleImageView1);
            rightRoleImage = (ImageView) itemView.findViewById(R.id.roleImageView2);
        }

        /**
         * Needs both the task and its lover; role labels are skipped in history mode, where a
         * history list has no current round.
         */
        public void bindTask(LoversTask mTask){
            if (mTask != null && mTask.lover != null) {
                bindInfo(mTask.lover);
                if (!isHistory) {
                    bindRoles(mTask.status, mTask.role, mTask.asksex);
                }
            }
        }

        /**
         * Calls getWoman and getMan without null checks, so any LoversInfo passed in must hold
         * both partners.
         */
        public void bindInfo(LoversInfo loversInfo){
            if (loversInfo != null) {
                Glide.with(itemView.getContext()).load(loversInfo.getWoman().getAvatar())
                        .transform(new GlideCircleTransform(itemView.getContext()))
                        .into(leftAvatar);
                Glide.with(itemView.getContext()).load(loversInfo.getMan().getAvatar())
                        .transform(new GlideCircleTransform(itemView.getContext()))
                        .into(rightAvatar);
                leftName.setText(loversInfo.getWoman().getNickname());
                rightName.setText(loversInfo.getMan().getNickname());

                LoversStageIcons.setStageIcon(loversInfo.getStage(), loveStageImage);
                // Concatenating with "" turns the love index into its text form.
                loveIndexText.setText(loversInfo.getLoveIndex() + "");
            }
        }

        /**
         * The label goes on the side of whoever acts now, with left = woman and right = man.
         * Example: status 2 with a woman asker puts the answer label on the right, the man's side;
         * status 3 puts the score label back on the asker's side.
         */
        public void bindRoles(int status, int role, int asksex) {
            // Both labels are cleared first, so a label from an earlier status never stays next to
            // the new one.
            leftRoleImage.setImageResource(0);
            rightRoleImage.setImageResource(0);
            // Status 0 and 4 show no label, and an unknown status leaves both sides cleared by the
            // lines above.
            switch (status) {
                case 0:
                case 4:
                    leftRoleImage.setImageDrawable(null);
                    rightRoleImage.setImageDrawable(null);
                    break;
                case 1: //出题
                    if (User.isWoman(asksex)) {
                        leftRoleImage.setImageResource(R.mipmap.ic_label_ct);
                    } else {
                        rightRoleImage.setImageResource(R.mipmap.ic_label_ct2);
                    }
                    break;
                case 2: //答题
                    if (User.isWoman(asksex)) {
                        rightRoleImage.setImageResource(R.mipmap.ic_label_dt2);
                    } else {
                        leftRoleImage.setImageResource(R.mipmap.ic_label_dt);
                    }
                    break;
                case 3: //评分
                    if (User.isWoman(asksex)) {
                        leftRoleImage.setImageResource(R.mipmap.ic_label_pf);
                    } else {
                        rightRoleImage.setImageResource(R.mipmap.ic_label_pf2);
                    }
                    break;
            }
        }
    }

    /**
     * Second header, for the current round in live mode only: it shows the round title, the
     * content the viewer should see now, and the buttons fitting the viewer's role and the task
     * status.
     */
    class TaskStatusHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView questionTextView;
        public ThreePhotosView photosView;
        public Button scoreButton;
        public VoicePayButton playVoiceButton;

        public Button urgeButton;
        public Button askButton;
        public Button answerButton;
        public Button askHelpButton;

        public ViewGroup quesLayout; // 问题容器
        public ViewGroup btnLayout; // btn容器
        public TextView curTaskTextView; //当前回合标题

        public TaskStatusHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_love_task_head, parent, false));

            btnLayout = (ViewGroup) itemView.findViewById(R.id.btnlayout);
            questionTextView = (TextView) itemView.findViewById(R.id.questionTextView);
            curTaskTextView = (TextView) itemView.findViewById(R.id.curTaskTextView);
            photosView = (ThreePhotosView) itemView.findViewById(R.id.threePhotosView_show);
            quesLayout = (ViewGroup) itemView.findViewById(R.id.ques_layout);
            scoreButton = (Button) itemView.findViewById(R.id.scoreBtn);
            playVoiceButton = (VoicePayButton) itemView.findViewById(R.id.playTaskVoiceBtn);
            urgeButton = (Button) itemView.findViewById(R.id.urgeBtn);
            askButton = (Button) itemView.findViewById(R.id.askBtn);
            answerButton = (Button) itemView.findViewById(R.id.answerBtn);
            askHelpButton = (Button) itemView.findViewById(R.id.askHelpBtn);

            scoreButton.setOnClickListener(this);
            playVoiceButton.setOnClickListener(this);
            urgeButton.setOnClickListener(this);
            askButton.setOnClickListener(this);
            answerButton.setOnClickListener(this);
            askHelpButton.setOnClickListener(this);

            // Every optional view starts hidden; bindTask shows only what the current status
            // needs.
            hideAll();

            //添加图片点击
            photosView.setImageOnClickListener(new ValueCallback() {
                @Override
                public void accept(int i, Object o) {
                    ArrayList<String> images;
                    if (currentTask.status == 2) {
                        images = currentTask.askimgs;
                    } else {
                        images = currentTask.answerimgs;
                    }
                    if (images != null && images.size() > 0) {
                        ViewPhotosActivity.startIntent(photosView.getContext(), i, images);
                    }
                }
            });
        }

        public void bindTask(LoversTask mTask) {
            // The holder is reused for every response, so clearing first keeps buttons and content
            // from an earlier status from showing through.
            hideAll();
            // Written to the activity fields so that onClick and the photo listener act on the
            // round shown at the last bind.
            currentTask = mTask.current;
            currentRole = mTask.role;
            // A round shows only while a current item exists and the status is below 4; otherwise
            // everything stays hidden except that the title is hidden in the else branch.
            if (currentTask != null && mTask.status < 4) {
                int task_status = mTask.status;
                curTaskTextView.setVisibility(View.VISIBLE);
                // Reads the title from the activity field, which showLoversTask sets before
                // calling this method.
                curTaskTextView.setText(mLoversTask.title);

                //包含选择的问题及图片等的容器
                if (User.isWoman(mTask.asksex)) {
                    quesLayout.setBackgroundResource(R.drawable.bg_q_left);
                } else {
                    quesLayout.setBackgroundResource(R.drawable.bg_q_right);
                }

                btnLayout.setVisibility(View.VISIBLE);

                // For role 1 the shown buttons are ask, urge to answer, and score.
                if (1 == currentRole) {
                    // begintime must hold a decimal millisecond count, because Long.parseLong
                    // throws on anything else; until that time passes, the button row and the
                    // title stay hidden.
                    Long beginLong = Long.parseLong(currentTask.begintime);
                    //任务开始前隐藏按钮和回合标题
                    if (beginLong != null && beginLong < System.currentTimeMillis()) {
                        btnLayout.setVisibility(View.VISIBLE);
                        curTaskTextView.setVisibility(View.VISIBLE);
                    } else {
                        btnLayout.setVisibility(View.GONE);
                        curTaskTextView.setVisibility(View.GONE);
                    }
                    // The answer is filled first; case 2 below may overwrite it with the question
                    // if no answer exists yet.
                    boolean hasContent = fillContent(currentTask.answer, currentTask.answervoice, currentTask.answerimgs);

                    switch (task_status) {
                        case 0:
                        case 1:
                            quesLayout.setVisibility(View.GONE);
                            askButton.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            // Example: the other partner has not answered, so all three answer
                            // fields are null and the panel falls back to the question, shown only
                            // if fillContent found any text, voice or photo, with the urge button.
                            if (currentTask.answervoice == null && currentTask.answer == null && currentTask.answerimgs == null) {
                                hasContent = fillContent(currentTask.ask, currentTask.askvoice, currentTask.askimgs);
                                quesLayout.setVisibility(hasContent ? View.VISIBLE : View.GONE);
                                urgeButton.setVisibility(View.VISIBLE);
                                String pronoun = User.isWoman(mTask.asksex)? "他" : "她"; //ask是女的显示他，ask男的就显示她
                                urgeButton.setText(String.format(getString(R.string.string_call_anwer), pronoun));
                            } else {
                                quesLayout.setVisibility(View.VISIBLE);
                                urgeButton.setVisibility(View.GONE);
                            }
                            break;
                        case 3:
                            // During scoring the bubble flips to the answerer's side, because the
                            // panel now shows that partner's answer filled above.
                            if (User.isWoman(mTask.asksex)) {
                                quesLayout.setBackgroundResource(R.drawable.bg_q_right);
                            } else {
                                quesLayout.setBackgroundResource(R.drawable.bg_q_left);
                            }
                            quesLayout.setVisibility(View.VISIBLE);
                            scoreButton.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // For any role other than 1 the buttons are urge to ask, answer with help, and
                    // urge to score.
                    switch (task_status) {
                        case 0:
                        case 1:
                            quesLayout.setVisibility(View.GONE);
                            urgeButton.setVisibility(View.VISIBLE); //出题阶段，提示另一方出题
                            String other = User.isWoman(mTask.asksex)? "她" : "他";
                            urgeButton.setText(String.format(getString(R.string.string_call_question), other));
                            break;
                        case 2:
                            // Shows the question to be answered; if all three question fields are
                            // null, it tries the answer instead and hides the panel when that is
                            // empty too.
                            boolean hasContent = fillContent(currentTask.ask, currentTask.askvoice, currentTask.askimgs);
                            quesLayout.setVisibility(View.VISIBLE);
                            answerButton.setVisibility(View.VISIBLE);
                            askHelpButton.setVisibility(View.VISIBLE);
                            if (currentTask.askvoice == null && currentTask.ask == null && currentTask.askimgs == null) {
                                hasContent = fillContent(currentTask.answer, currentTask.answervoice, currentTask.answerimgs);
                                quesLayout.setVisibility(hasContent ? View.VISIBLE : View.GONE);
                            } else {
                                quesLayout.setVisibility(View.VISIBLE);
                                urgeButton.setVisibility(View.GONE);
                            }
                            break;
                        case 3:
                            quesLayout.setVisibility(View.VISIBLE);
                            if (User.isWoman(mTask.asksex)) {
                                quesLayout.setBackgroundResource(R.drawable.bg_q_right);
                            } else {
                                quesLayout.setBackgroundResource(R.drawable.bg_q_left);
                            }
                            // Shows the viewer's own answer, the one being scored, next to the
                            // urge-to-score button.
                            fillContent(currentTask.answer, currentTask.answervoice, currentTask.answerimgs);
                            urgeButton.setVisibility(View.VISIBLE);
                            String pronoun = User.isWoman(mTask.asksex)? "她" : "他";
                            urgeButton.setText(String.format(getString(R.string.string_call_score),pronoun));
                            break;
                    }
                }
            } else {
                curTaskTextView.setVisibility(View.GONE);
            }
        }


        /**
         * Sets the text and photos, and shows the voice button only when the URL is non-empty; it
         * never hides that button, which relies on hideAll having run first. It returns true when
         * at least one of text, voice or photos is present.
         */
        private boolean fillContent(String question, String voiceUrl, List<String> images) {
            boolean hasContent = false;
            setTextOrHide(questionTextView, question);
            setPhotos(images);
            if (!TextUtils.isEmpty(voiceUrl)) {
                hasContent = true;
                playVoiceButton.setVisibility(View.VISIBLE);
                playVoiceButton.setPlayUrl(voiceUrl);
            }
            if (images != null && images.size() > 0)
                hasContent = true;
            if (!TextUtils.isEmpty(question))
                hasContent = true;
            return hasContent;
        }

        private void setTextOrHide(TextView textView, String str) {
            if (!TextUtils.isEmpty(str)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(str);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        private void setPhotos(List<String> uris) {
            if (uris != null && uris.size() > 0) {
                photosView.setVisibility(View.VISIBLE);
                photosView.setPhotos(uris);
            } else {
                photosView.setVisibility(View.GONE);
            }
        }

        /**
         * Hides every optional view in the round header; bindTask calls this before each rebind.
         */
        private void hideAll() {
            playVoiceButton.setVisibility(View.GONE);
            urgeButton.setVisibility(View.GONE);
            askButton.setVisibility(View.GONE);
            answerButton.setVisibility(View.GONE);
            askHelpButton.setVisibility(View.GONE);
            photosView.setVisibility(View.GONE);
            scoreButton.setVisibility(View.GONE);
            btnLayout.setVisibility(View.GONE);
            quesLayout.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.urgeBtn: //催
                    // Each action reads currentTask, so it targets the round from the last
                    // bindTask.
                    getPresenter().urgeLovers(currentTask.taskid);
                    break;
                case R.id.askBtn: //添加提问
                    SelectQuestionActivity.startIntent(v.getContext(), currentTask.loverid, currentTask.taskid);
                    break;
                case R.id.answerBtn: //答题
                    // The editor gets the whole response and the viewer's role, not only the
                    // current item.
                    EditQuesActivity.startIntent(v.getContext(), mLoversTask, currentRole);
                    break;
                case R.id.askHelpBtn: //求助
                    LoversTask.Help help = mLoversTask.help;
                    // A null help icon is sent as an empty string; the other help fields are
                    // passed as they are.
                    ShareUtil.showShareText(v.getContext(), help.title, help.digest, help.icon == null?"":help.icon, help.url);
                    break;
                case R.id.scoreBtn: //评分
                    new RatingDialog(LoversTaskActivity.this).showRating(new RatingDialog.OnRatingListener() {
                        @Override
                        public void onRate(float rating) {
                            // The rating is cut to a whole number before it is sent; for example,
                            // 4.5 stars become "4".
                            getPresenter().scoreLovers(currentTask.taskid, String.valueOf((int)rating));
                        }
                    });
                    break;
                case R.id.playTaskVoiceBtn: //播放语音
                    String voiceUrl;
                    // Picks the same source as the photo listener: the question's voice while
                    // answering, the answer's otherwise. A tap during playback stops it.
                    if (currentTask.status == 2) {
                        voiceUrl = currentTask.askvoice;
                    } else {
                        voiceUrl = currentTask.answervoice;
                    }
                    if (!playVoiceButton.isPlaying()) {
                        playVoiceButton.play(voiceUrl);
                    } else {
                        playVoiceButton.stopPlayer();
                    }
                    break;
            }
        }
    }
}
