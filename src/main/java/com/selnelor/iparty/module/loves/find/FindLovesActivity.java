/*
 * Shows candidate partners as a stack of swipeable cards and reports each like or dislike to
 * LoversFindPresenter. The first findLovers call happens in onPresenterTaken. Later calls come
 * when the last card is dismissed with a dislike, carrying the ids collected in unlike. The panel
 * reports the visible card through onShow into currentIndex, which the button handlers and the
 * presenter callbacks then read. showProgressDialog opens a MatchResultDialog in its loading state
 * when the current card has like == 1, showLoversMatchResult later fills in the result, and
 * closing that dialog finishes the activity.
 */
package com.selnelor.iparty.module.loves.find;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.entities.LoversCardItem;
import com.selnelor.iparty.model.entities.ShareData;
import com.selnelor.iparty.model.event.UpdateTaskEvent;
import com.selnelor.iparty.model.response.LoversSignResponse;
import com.selnelor.iparty.module.loves.FullScreenDialog;
import com.selnelor.iparty.module.loves.LoversMainFragment;
import com.selnelor.iparty.module.main.H5DetailsActivity;
import com.selnelor.iparty.module.person.PersonDetailsActivity;
import com.selnelor.iparty.module.user.LoginActivity;
import com.selnelor.iparty.utils.DateUtil;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.utils.crash.LogHelper;
import com.selnelor.iparty.widget.ClickScaleImageview;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.card.CardAdapter;
import com.selnelor.iparty.widget.card.CardSlidePanel;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;
import com.selnelor.iparty.widget.dialog.MatchResultDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * 找情侣页面
 */
public class FindLovesActivity extends AppCompatActivityView<LoversFindView, LoversFindPresenter>
        implements LoversFindView, ClickScaleImageview.ClickListener {

    @BindView(R.id.btn_lovers_close)
    ClickScaleImageview btn_lovers_close;
    @BindView(R.id.btn_lovers_like)
    ClickScaleImageview btn_lovers_like;
    @BindView(R.id.cardSlidePanel)
    CardSlidePanel cardSlidePanel;
    @BindView(R.id.toolbar)
    TitleToolBar toolBar;
    @Inject
    AccountPreference account;
    @Inject
    LoversFindPresenter findLovesPresenter;

    private FullScreenDialog fullScreenDialog;
    /**
     * Backing list for the card adapter. showLovers replaces it as a whole, and every index the
     * panel reports points into it.
     */
    private List<LoversCardItem> dataList = new ArrayList<>();
    private CardSlidePanel.CardSwitchListener cardSwitchListener;
    HashSet mUnlike = new HashSet();
    /**
     * Index of the card on top of the stack. onShow sets it and showLovers resets it to 0; doLike,
     * doNoLike, showProgressDialog and showLoversMatchResult read it.
     */
    private int currentIndex = 0;
    /**
     * Comma-separated ids of users disliked since the last like, or null when there are none. For
     * example, disliking "a" and then "b" gives "a,b". It is sent to findLovers and setLoversSign,
     * with an empty string sent while it is null.
     */
    private StringBuilder unlike = null;
    private MatchResultDialog mMatchDialog;
    /**
     * Closing the match dialog also ends the activity, so the user never goes back to the card
     * stack after a match dialog.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mMatchDialog != null) {
                mMatchDialog.dismiss();
            }
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookingforlovers);
        ButterKnife.bind(this);
        activityComponent().inject(this);

        toolBar.setTitle("找情侣");
        setupView();
    }

    private void setupView() {
        btn_lovers_close.setClickListener(this);
        btn_lovers_like.setClickListener(this);
        cardSwitchListener = new CardSlidePanel.CardSwitchListener() {
            @Override
            public void onShow(int index) {
                // Keeps currentIndex in step with the panel, so the like and dislike buttons act
                // on the visible card.
                currentIndex = index;
            }

            @Override
            public void onCardVanish(int index, int type) {
                LoversCardItem item = dataList.get(index);
                // Type 0 is a dislike swipe and type 1 is a like.
                if (type == 0) { // unlike
                    addUnLike(item.userid);
                    // Dismissing the last card with a dislike asks for a fresh batch that excludes
                    // every id collected so far.
                    if (index == cardSlidePanel.getAdapter().getCount() - 1) {
                        getPresenter().findLovers(unlike != null ? unlike.toString() : "");
                    }
                } else if (type == 1) { // like
                    getPresenter().setLoversSign(item.userid, unlike != null ? unlike.toString() : "");
                    // The exclusion list restarts after each like, so the next request carries
                    // only the dislikes made after it.
                    unlike = null;
                }
            }

            @Override
            public void onItemClick(int index) {
                // Ignores taps on an index past the end of the list.
                if (dataList != null && dataList.size() > index) {
                    PersonDetailsActivity.openActivity(FindLovesActivity.this, dataList.get(index).userid);
                }
            }
        };

        cardSlidePanel.setCardSwitchListener(cardSwitchListener);
        cardSlidePanel.setAdapter(new CardAdapter() {
            @Override
            public int getLayoutId() {
                return R.layout.item_lovers_card;
            }

            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public void bindView(View card, int index) {

                // Each card view keeps its CardViewHolder in its tag, so the findViewById lookups
                // run once per view instead of on every bind.
                Object tag = card.getTag();
                CardViewHolder viewHolder;
                if (tag != null) {
                    viewHolder = (CardViewHolder) tag;
                } else {
                    viewHolder = new CardViewHolder(card);
                    //绑定
                    card.setTag(viewHolder);
                }
                viewHolder.bind(dataList.get(index));
            }

            @Override
            public Object getItem(int index) {
                return dataList.get(index);
            }

            @Override
            public Rect getCardRect(View cardView) {
                //通过该方法设置卡片位置
                View view = cardView.findViewById(R.id.card_item_content);
                View topView = cardView.findViewById(R.id.card_top_layout);
                View bottomView = cardView.findViewById(R.id.card_bottom_layout);
                // The returned rect is the card's bounds shrunk by the summed paddings of the
                // content view and the top and bottom layouts. For example, a card left of 0 with
                // paddings of 10 and 6 gives a rect left of 16.
                int leftPadding = view.getPaddingLeft() + topView.getPaddingLeft();
                int rightPadding = view.getPaddingRight() + topView.getPaddingRight();
                int top = view.getPaddingTop() + topView.getPaddingTop();
                int bottom = view.getPaddingBottom() + bottomView.getPaddingBottom();

                Rect rect = new Rect(cardView.getLeft() + leftPadding,
                        cardView.getTop() + top,
                        cardView.getRight() - rightPadding,
                        cardView.getBottom() - bottom);
                return rect;
            }
        });
    }

    @Override
    protected LoversFindPresenter createPresenter(LoversFindView loversFindView) {
        return findLovesPresenter;
    }

    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);

        // Initial load of candidates. While unlike is null an empty string is sent.
        findLovesPresenter.findLovers(unlike != null ? unlike.toString() : "");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void showProgressDialog(String msg) {
        // Assumes dataList is non-empty, because get fails when currentIndex is out of range. The
        // loading dialog appears only when the current card's like equals 1.
        LoversCardItem loversCardItem = dataList.get(currentIndex);
        if (loversCardItem.like == 1) {
            showMatchLoadingView(loversCardItem.imageUrl, loversCardItem.nickName);
        }
    }

    @Override
    public void dismissProgressDialog() {
    }

    public void onSuccess() {

    }

    public void onFailure() {

    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLovers(final List<LoversCardItem> list) {
        // A null or empty list leaves the current cards and currentIndex untouched.
        if (list != null && list.size() > 0) {
            LogHelper.log("showLovers" + list.toString());
            dataList.clear();
            dataList.addAll(list);
            cardSlidePanel.getAdapter().notifyDataSetChanged();

            // Reset after notifyDataSetChanged so the buttons address the first card of the new
            // batch.
            currentIndex = 0;
        }
    }

    @Override
    public void showLoversMatchResult(LoversSignResponse response) {
        // When matched equals 1, an UpdateTaskEvent keyed by LoversMainFragment's simple name is
        // posted and the dialog shows the result. Otherwise the loading dialog is dismissed and,
        // if the top card is the last one, another batch is requested.
        if (response.matched == 1) {
            EventBus.getDefault().post(new UpdateTaskEvent(LoversMainFragment.class.getSimpleName()));
            showMatchResultView(response);
        } else {
            if (mMatchDialog != null) {
                mMatchDialog.dismiss();
            }
            if (currentIndex == cardSlidePanel.getAdapter().getCount() - 1) {
                getPresenter().findLovers(unlike != null ? unlike.toString() : "");
            }
        }
    }

    @Override
    public void showEndTip(final ShareData shareData, final String text) {
        // No text means no dialog at all. With shareData the button reads "去分享" and opens the
        // share page before finishing; without it the button reads "确定" and only finishes.
        if (text != null) {
            String okText;
            if (shareData == null) {
                okText = "确定";
            } else {
                okText = "去分享";
            }
            ConfirmDialog.newInstance(okText, null, text)
                    .setOnConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (shareData != null) {
                                startActivity(H5DetailsActivity.getStartIntent(v.getContext(), true, shareData.url, shareData.title, shareData.digest));
                                finish();
                            } else {
                                finish();
                            }
                        }
                    })
                    .showDialog(this);
        }
    }

    @Override
    public void tokenFailure(String msg) {
        ToastUtils.showToast(msg);
        // A rejected token sends the user to the login screen and closes this one.
        startActivity(LoginActivity.getStartIntent(this, false));
        finish();
    }

    /**
     * 匹配成功，等待查询对方状态
     */
    private void showMatchLoadingView(String imgUrl, String nickname) {
        // One dialog instance is reused for both the loading state and the result state.
        if (mMatchDialog == null) {
            mMatchDialog = new MatchResultDialog(FindLovesActivity.this);
        }
        mMatchDialog.setCloseClickListener(dialogClickListener);
        mMatchDialog.setLoading(true);
        mMatchDialog.setAvatar(imgUrl);
        mMatchDialog.setMessage("你和" + nickname + "配对情侣成功\n正在查询Ta是否单身状态...");
    }

    private void showMatchResultView(LoversSignResponse response) {
        if (mMatchDialog == null) {
            mMatchDialog = new MatchResultDialog(FindLovesActivity.this);
        }
        // The close listener is set here only when the dialog is not showing; showMatchLoadingView
        // already sets it on the loading path.
        if (!mMatchDialog.isShowing()) {
            mMatchDialog.setCloseClickListener(dialogClickListener);
        }
        mMatchDialog.setMatchResult(response);
        mMatchDialog.setLoading(false);
    }

    class CardViewHolder {

        ImageView cardImage;
        TextView nameView;
        TextView ageView;
        TextView starView;
        TextView careerView;

        public CardViewHolder(View view) {
            cardImage = (ImageView) view.findViewById(R.id.img_lovers_card);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            ageView = (TextView) view.findViewById(R.id.tv_age);
            starView = (TextView) view.findViewById(R.id.tv_star);
            careerView = (TextView) view.findViewById(R.id.tv_career);
        }

        public void bind(LoversCardItem item) {
            Glide.with(FindLovesActivity.this)
                    .load(item.imageUrl)
                    .into(cardImage);

            nameView.setText(item.nickName);
            // Age comes from birth through DateUtil.getAge. Star and job are shown as text, and an
            // empty job clears the field.
            ageView.setText(DateUtil.getAge(item.birth) + "");
            starView.setText(item.star + "");
            if (!TextUtils.isEmpty(item.job)) {
                careerView.setText(item.job + "");
            } else {
                careerView.setText("");
            }

            // The gender icon follows the signed-in user's stored sex, not the card's item. If
            // there is no local User row, the icon is left unchanged.
            User user = User.getUser(account.getUID());
            if (user != null)
                updateGenderIcon(user.sex);
        }

        private void updateGenderIcon(String sex) {
            int icon_res_id;
            // A viewer whose sex is "男" or "1" gets ic_female on every card. Any other value,
            // including null, gets ic_male.
            if ("男".equals(sex) || "1".equals(sex)) {
                icon_res_id = R.drawable.ic_female;
            } else {
                icon_res_id = R.drawable.ic_male;
            }

            Drawable drawable = getResources().getDrawable(icon_res_id);
            ageView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }


    @Override
    public void onClick(View view) {
        // Any other id, meaning the close button, counts as a dislike.
        if (view.getId() == R.id.btn_lovers_like) {
            doLike();
        } else {
            doNoLike();
        }

    }

    public void doLike() {
        // Both buttons show a toast and do nothing when there are no cards.
        if (cardSlidePanel == null || cardSlidePanel.getAdapter().getCount() == 0) {
            ToastUtils.showToast("没有可匹配的情侣");
            return;
        }
        LoversCardItem siPic = (LoversCardItem) cardSlidePanel.getAdapter().getItem(currentIndex);
        // A like only vanishes the card; the vanish callback with type 1 is what sends
        // setLoversSign.
        nextPage(1);
    }

    public void doNoLike() {
        if (cardSlidePanel == null || cardSlidePanel.getAdapter().getCount() == 0) {
            ToastUtils.showToast("没有可匹配的情侣");
            return;
        }
        String userid = ((LoversCardItem) cardSlidePanel.getAdapter().getItem(currentIndex)).userid;
        addUnLike(userid);
        // On the last card the batch is fetched again directly instead of vanishing the card.
        // Otherwise the card is vanished with type 0, which also runs the dislike branch in
        // onCardVanish.
        if (currentIndex == cardSlidePanel.getAdapter().getCount() - 1) {
            getPresenter().findLovers(unlike != null ? unlike.toString() : "");
        } else {
            nextPage(0);
        }
    }

    private void nextPage(int type) {
        try {
            // Skips the vanish once currentIndex has run past the last card. Any exception from
            // the panel is printed and swallowed.
            if (currentIndex <= cardSlidePanel.getAdapter().getCount() - 1) {
                cardSlidePanel.vanishCard(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addUnLike(String userid) {
        // The first id goes in without a leading comma, and each later id is prefixed by one.
        if (unlike == null) {
            unlike = new StringBuilder();
            unlike.append(userid);
        } else {
            unlike.append(",");
            unlike.append(userid);
        }
    }
}
