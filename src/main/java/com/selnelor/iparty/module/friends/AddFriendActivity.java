/*
 * Screen with two tabs. One tab searches for a user by an 11-character number and sends a friend
 * request. The other lists stored incoming requests, which can be confirmed. onCreate binds the
 * views, reads the starting tab from the intent, loads the stored requests through
 * AddFriendMsg.getMessageList and shows the chosen tab. Search, add and confirm actions go through
 * the presenter, which reports back through the AddFriendView callbacks such as
 * showSearchFriendInfo and showMsg. The last search result is kept in mFriendProfile and mUserId,
 * and the add button reads them.
 */
package com.selnelor.iparty.module.friends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.model.Account;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.db.AddFriendMsg;
import com.selnelor.iparty.model.entities.FriendProfile;
import com.selnelor.iparty.utils.QiniuImageUtil;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.TextTabLayout;
import com.selnelor.iparty.widget.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

public class AddFriendActivity extends AppCompatActivityView<AddFriendView, AddFriendPresenter> implements AddFriendView {
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.tabLayout)
    TextTabLayout tabLayout;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.avatar)
    CircularImageView avatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.ll_add_friend)
    LinearLayout llAddFriend;
    @BindView(R.id.eRecyclerView)
    EasyRecyclerView eRecyclerView;
    @BindView(R.id.search_Result)
    RelativeLayout resultView;
    /**
     * clickAddFriend reads this to compare the found user's id with the stored UID. Nothing in
     * this class assigns it, so it has to be set from outside before that comparison runs.
     */
    AccountPreference accountPref;


    /**
     * createPresenter returns this field as is, and nothing in this class assigns it.
     */
    AddFriendPresenter addFriendPresenter;

    private String mUserId;
    /**
     * 0 shows the search panel; any other value shows the request list, following changeTabView.
     */
    private int tabIndex = 0;
    private List<AddFriendMsg> addFriendMsgs = new ArrayList<>();
    private RequestAdapter requestAdapter;

    @Override
    protected AddFriendPresenter createPresenter(AddFriendView view) {
        return addFriendPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        // Views must be bound before setUpView and changeTabView use them.
        ButterKnife.bind(this);
        activityComponent().inject(this);
        // Defaults to the search tab (0) when the intent carries no tab_index extra.
        tabIndex = getIntent().getIntExtra("tab_index", 0);
        setUpView();
        // This runs after setUpView creates requestAdapter and before changeTabView, because
        // showing tab 1 copies this list into the adapter. The list is read only once per
        // onCreate.
        addFriendMsgs = AddFriendMsg.getMessageList();
        tabLayout.setSelectItem(tabIndex);
        changeTabView(tabIndex);
    }

    private void setUpView() {
        toolbar.setTitle("发现好友");
        tabLayout.setItemIsFull(true);
        // The two labels give positions 0 and 1, which match the index check in changeTabView.
        tabLayout.setTabData(new String[]{"添加好友", "好友请求"});
        tabLayout.setOnTabItemClick(new TextTabLayout.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(TextView view, int position) {
                tabIndex = position;
                changeTabView(tabIndex);
            }
        });

        eRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        requestAdapter = new RequestAdapter(this);
        eRecyclerView.setAdapter(requestAdapter);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = editText.getText().toString();
                if (!TextUtils.isEmpty(number)) {
                    if (number.trim().length() == 11) {
                        getPresenter().searchFriend(number);
                        return;
                    }
                }
                resultView.setVisibility(View.GONE);
            }
        });
    }

    private void changeTabView(int index) {
        if (index == 0) {
            llAddFriend.setVisibility(View.VISIBLE);
            eRecyclerView.setVisibility(View.GONE);
        } else {
            // Opening the request tab clears the Account new-message flag.
            Account.INSTANCE.setNewMsg(false);
            llAddFriend.setVisibility(View.GONE);
            eRecyclerView.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated switches to this tab from adding the same rows again.
            requestAdapter.clear();
            requestAdapter.addAll(addFriendMsgs);
        }
    }

    @OnClick(R.id.searchButton)
    public void onSearchClick() {
        String number = editText.getText().toString();
        // Uses the same 11-character rule as the text watcher, but an invalid entry shows a toast
        // instead of hiding the result panel.
        if (TextUtils.isEmpty(number) || number.trim().length() != 11) {
            ToastUtils.showToast(this, "您输入的电话号码不完整");
            return;
        }
        getPresenter().searchFriend(number);
    }

    @OnClick(R.id.btn_add)
    public void clickAddFriend() {
        // Does nothing until a search result is shown; showSearchFriendInfo(null) resets this.
        if (mFriendProfile != null) {
            String userId = mFriendProfile.userId;
            // This stops you from adding your own account by comparing the found userId with the
            // stored UID. An empty userId skips this check and goes on to the relation test.
            if (!TextUtils.isEmpty(userId) && userId.equals(accountPref.getUID())) {
                ToastUtils.showToast(this, "不能添加自己为好友");
            } else {
                // A relation of 1 shows a toast instead of sending a request; any other value
                // calls addFriend.
                if (mFriendProfile.relation == 1)
                    ToastUtils.showToast(this, "你们已经是好友");
                else {
                    // mUserId is set together with mFriendProfile in showSearchFriendInfo, so here
                    // it holds the same id as mFriendProfile.userId.
                    getPresenter().addFriend(mUserId);
                }
            }
        }
    }

    /**
     * Pass 0 to open on the search tab and any other value to open on the request list.
     */
    public static Intent getStartIntent(Context activity, int tab_index) {
        Intent intent = new Intent(activity, AddFriendActivity.class);
        intent.putExtra("tab_index", tab_index);
        return intent;
    }

    @Override
    public void showProgressDialog(String message) {
        LoadingDialog.getInstance(this).showLoading(message);
    }

    @Override
    public void dismissProgressDialog() {
        LoadingDialog.getInstance(this).dismissLoading();
    }

    public void onSuccess() {
        dismissProgressDialog();

    }

    @Override
    public void onFailure() {
        dismissProgressDialog();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * The last search result, or null when none is shown; clickAddFriend acts only when this is
     * set.
     */
    FriendProfile mFriendProfile;

    @Override
    public void showSearchFriendInfo(FriendProfile friendProfile) {
        // A null profile hides the result panel and clears mFriendProfile, so the add button then
        // does nothing. mUserId keeps its previous value but is read only while mFriendProfile is
        // non-null.
        if (friendProfile != null) {
            mFriendProfile = friendProfile;
            mUserId = friendProfile.userId;
            resultView.setVisibility(View.VISIBLE);
            tvUsername.setText(friendProfile.nickname);
            tvLabel.setText(friendProfile.signature);
            Glide.with(this).load(QiniuImageUtil.getAvatarThumbnail(friendProfile.avatar)).into(avatar);
        } else {
            resultView.setVisibility(View.GONE);
            mFriendProfile = null;
        }
    }

    /**
     * Lists AddFriendMsg entries on the request tab. Each row inflates item_friend_request and is
     * filled by RequestViewHolder.setData.
     */
    class RequestAdapter extends RecyclerArrayAdapter<AddFriendMsg> {

        public RequestAdapter(Context context) {
            super(context);
        }

        class RequestViewHolder extends BaseViewHolder<AddFriendMsg> {
            /**
             * Holds the message bound to this row now, so the agree click acts on the row's
             * current item after recycling.
             */
            AddFriendMsg requestMsg;
            String defaultText = "";
            CircularImageView avatarView;
            TextView nicknameView;
            TextView msgView;
            TextView dateView;
            Button agreeButton;


            public RequestViewHolder(View itemView) {
                super(itemView);
                avatarView = (CircularImageView) $(R.id.avatar);
                nicknameView = (TextView) $(R.id.tv_username);
                msgView = (TextView) $(R.id.tv_label);
                dateView = (TextView) $(R.id.tv_date);
                agreeButton = (Button) $(R.id.btn_agree);
                agreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a bound, unread request is confirmed. The holder does not change
                        // isRead itself; the button label is the only change made here.
                        if (requestMsg != null && requestMsg.isRead == false) {
                            getPresenter().confirmAddFriend(requestMsg);
                            agreeButton.setText("已确认");
                        }
                    }
                });
            }

            @Override
            public void setData(AddFriendMsg data) {
                requestMsg = data;
                nicknameView.setText(data.nickname);
                msgView.setText(data.msg);
                Glide.with(AddFriendActivity.this).load(QiniuImageUtil.getAvatarThumbnail(data.avatar)).into(avatarView);
            }
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so the RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_request, parent, false);
            return new RequestViewHolder(view);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
        }
    }
}
