/*
 * Shows one topic as a scrolling list: a header holds the topic image and description, and the
 * topic's comments follow below it. A button in the header opens a text input, and the confirmed
 * text goes to the presenter as a new comment. onCreate builds the list and then asks the
 * presenter to load the topic by the ids in the start intent, and showTopicInfo later fills the
 * header and replaces the comments. Tapping a comment opens an option list whose length depends on
 * whether the signed-in user wrote it.
 */
package com.selnelor.iparty.module.party;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.utils.JUtils;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.entities.TopicComment;
import com.selnelor.iparty.model.entities.TopicInfo;
import com.selnelor.iparty.utils.DateUtil;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.dialog.InputDialog;
import com.selnelor.iparty.widget.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailsActivity extends AppCompatActivityView<TopicDetailsView, TopicDetailsPresenter>
        implements TopicDetailsView {

    /**
     * Returned by createPresenter and used by onCreate to load the topic, so it must be set before
     * either of them runs.
     */
    TopicDetailsPresenter topicDetailsPresenter;
    /**
     * Its getUID is compared with each comment's user id to decide whether the delete option is
     * offered.
     */
    AccountPreference accountPref;

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.eRecyclerView)
    EasyRecyclerView eRecyclerView;
    private CommentAdapter mTopicDetailsAdapter;

    /**
     * showTopicInfo writes into topicImg and text_intro, so it relies on the header having been
     * bound first.
     */
    public View headerView;
    public ImageView topicImg;
    public TextView text_intro;

    /**
     * Builds a new input dialog on every tap, limited to 120 characters. Only confirmed text
     * reaches the presenter's addComment.
     */
    View.OnClickListener editComment = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final InputDialog inputDialog = new InputDialog();
            inputDialog.setMaxLength(120);
            inputDialog.setOnConfirmListener(new InputDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String s) {
                    getPresenter().addComment(s);
                }
            });
            inputDialog.show(TopicDetailsActivity.this);
        }
    };

    /**
     * onCreateView inflates the header with a null parent and keeps it in headerView. onBindView
     * looks up topicImg and text_intro, which stay null until it runs.
     */
    RecyclerArrayAdapter.ItemView header = new RecyclerArrayAdapter.ItemView() {
        @Override
        public View onCreateView(final ViewGroup parent) {
            headerView = LayoutInflater.from(TopicDetailsActivity.this).inflate(R.layout.banner_details_header, null, false);
            return headerView;
        }

        @Override
        public void onBindView(View view) {
            // These are looked up again on every bind, so the fields always point at the header
            // views bound most recently.
            topicImg = ButterKnife.findById(view, R.id.topicImg);
            text_intro = ButterKnife.findById(view, R.id.text_intro);
            View comment = ButterKnife.findById(view, R.id.add_comment);
            comment.setOnClickListener(editComment);

        }
    };

    /**
     * Both ids travel as int extras under the keys topicId and cityId, which onCreate reads back.
     */
    public static Intent getStartIntent(Context context, int topicId, int cityId) {

        Intent intent = new Intent(context, TopicDetailsActivity.class);
        intent.putExtra("topicId", topicId);
        intent.putExtra("cityId", cityId);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_banner_details);
        // Order matters. bind fills eRecyclerView, and inject fills accountPref. setupView needs
        // both, because the click listener reads accountPref.
        ButterKnife.bind(this);

        activityComponent().inject(this);
        setupView();

        // A missing topicId falls back to 0 and a missing cityId falls back to 77.
        int topicId = getIntent().getIntExtra("topicId", 0);
        int cityId = getIntent().getIntExtra("cityId", 77);

        topicDetailsPresenter.loadTopicInfo(topicId, cityId);
    }

    /**
     * Returns the stored presenter instead of building a new one.
     */
    @Override
    protected TopicDetailsPresenter createPresenter(TopicDetailsView topicDetailsView) {

        return topicDetailsPresenter;
    }

    private void setupView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        eRecyclerView.setLayoutManager(linearLayoutManager);
        mTopicDetailsAdapter = new CommentAdapter(TopicDetailsActivity.this);
        eRecyclerView.setAdapter(mTopicDetailsAdapter);

        // The header is registered before any comments arrive, so it stays above every comment
        // row.
        mTopicDetailsAdapter.addHeader(header);

        // Switches the EasyRecyclerView to its list state straight away, so the header is visible
        // before any data loads.
        eRecyclerView.showRecycler();

        mTopicDetailsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                final TopicComment comment = mTopicDetailsAdapter.getItem(position);

                // TextUtils.equals treats two nulls as equal. Example: when the comment's user id
                // matches getUID, the dialog gets two options, and otherwise it gets one. The
                // delete option at index 1 can therefore only be picked on the user's own
                // comments.
                if (TextUtils.equals(comment.getUserId(), accountPref.getUID())) {
                    String[] options = {"复制", "删除"};
                    selectDialog(options, comment);
                } else {
                    String[] options = {"复制"};
                    selectDialog(options, comment);
                }

            }
        });

    }

    public void showProgressDialog(String msg) {

    }

    public void dismissProgressDialog() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    public void showMsg(boolean success, int msg) {

    }

    @Override
    public void showTopicInfo(TopicInfo topicInfo) {
        // A null topic leaves the header and the list as they were.
        if (topicInfo != null) {
            Glide.with(this).load(topicInfo.getImg()).into(topicImg);
            // An empty or null description keeps whatever intro text was shown before.
            if (!TextUtils.isEmpty(topicInfo.getDesc())) {
                text_intro.setText(topicInfo.getDesc());
            }
            // Clearing before addAll means a reload replaces the comments rather than appending to
            // them.
            mTopicDetailsAdapter.clear();
            mTopicDetailsAdapter.addAll(topicInfo.getComments());
        }

    }

    /**
     * The index into options chooses the action. 0 copies the comment text and shows a toast. 1 asks
     * the presenter to delete the comment by its id.
     */
    private void selectDialog(String[] options, final TopicComment comment) {
        ListDialog listDialog = ListDialog.newInstance(options);
        listDialog.setOnItemClickListener(new ListDialog.ListDialogItemListener() {
            @Override
            public void onItemClick(int position, View v) {

                // Any position other than 0 or 1 does nothing.
                if (position == 0) { //复制
                    JUtils.copyToClipboard(comment.getComment());
                    ToastUtils.showToast("已拷贝到剪切板");

                } else if (position == 1) { // 删除
                    TopicDetailsActivity.this.getPresenter().deleteComment(comment.getCommentId());

                }
            }
        });
        listDialog.show(this);
    }

    /**
     * Every comment row is inflated from item_liuyan through CommentViewHolder. The header is
     * added separately through addHeader.
     */
    class CommentAdapter extends RecyclerArrayAdapter<TopicComment> {

        public CommentAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new CommentViewHolder(parent, R.layout.item_liuyan);
        }
    }

    class CommentViewHolder extends BaseViewHolder<TopicComment> {

        private ImageView imageView;
        private CircularImageView avatar;
        private TextView nameText;
        private TextView timeText;
        private TextView commentText;
        private RelativeLayout commentView;

        public CommentViewHolder(ViewGroup parent, int res) {
            super(parent, res);
            // $ looks up a child view of the inflated row by its id.
            imageView = (ImageView) $(R.id.imageView);
            avatar = (CircularImageView) $(R.id.avatar);
            commentText = (TextView) $(R.id.tv_comment);
            timeText = (TextView) $(R.id.tv_time);
            nameText = (TextView) $(R.id.tv_name);
            commentView = (RelativeLayout) $(R.id.comment_view);

        }

        /**
         * Runs on each bind. The avatar loads through Glide with the holder's context, and
         * createtime is turned into display text by DateUtil.getFriendlyTime.
         */
        @Override
        public void setData(TopicComment object) {
            super.setData(object);

            Glide.with(getContext())
                    .load(object.getAvatar())
                    .into(avatar);

            commentText.setText(object.getComment());
            nameText.setText(object.getNickName());

            String time = DateUtil.getFriendlyTime(object.getCreatetime());
            timeText.setText(time);
        }
    }
}
