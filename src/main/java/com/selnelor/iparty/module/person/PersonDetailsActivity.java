/*
 * Shows another user's profile: avatar, basic facts, labels and a horizontal photo strip, plus a
 * button whose label and action depend on the relation to that user. openActivity passes the user
 * id as an extra. onCreate binds views, injects dependencies and wires the toolbar menu and the
 * photo adapter. onResume asks the presenter to load the profile each time, and the presenter
 * answers through showPersonDetails, showMsg and the follow callbacks. mRelation links the loaded
 * profile, those callbacks and the button's click handling.
 */
package com.selnelor.iparty.module.person;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.entities.Label;
import com.selnelor.iparty.model.entities.UserProfile;
import com.selnelor.iparty.module.chat.ChatActivity;
import com.selnelor.iparty.module.main.H5DetailsActivity;
import com.selnelor.iparty.module.main.ViewPhotosActivity;
import com.selnelor.iparty.module.me.AlbumAdapter;
import com.selnelor.iparty.module.user.LoginActivity;
import com.selnelor.iparty.utils.DateUtil;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.DividerDecoration;
import com.selnelor.iparty.widget.OnItemClickListener;
import com.selnelor.iparty.widget.RandomLabelView;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;
import com.selnelor.iparty.widget.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PersonDetailsActivity extends AppCompatActivityView<PersonDetailsView, PersonDetailsPresenter> implements PersonDetailsView {

    /**
     * Intent extra key written by openActivity and read back in onCreate.
     */
    public static final String USER_ID = "user_Id";
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.tv_add_friend)
    TextView tv_add_friend;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.avatar)
    CircularImageView avatarImage;
    @BindView(R.id.randomTag)
    RandomLabelView  randomTag;
    @BindView(R.id.meilizhi)
    TextView meilizhi;
    @BindView(R.id.iv_no_photo)
    ImageView ivNoPhoto;
    @BindView(R.id.recyclerView)
    RecyclerView photoRecyclerView;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.tv_photo_count)
    TextView tvPhotoCount;
    @BindView(R.id.tv_Age)
    TextView tv_Age;
    @BindView(R.id.text_height)
    TextView textHeight;
    @BindView(R.id.text_career)
    TextView textCareer;
    @BindView(R.id.textview_company)
    TextView textview_company;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_add_fans)
    TextView add_fans_TextView;
    @BindView(R.id.meili_view)
    LinearLayout meili_view;
    @BindView(R.id.text_constellation)
    TextView constellation;
    @BindView(R.id.text_education)
    TextView education;
    @BindView(R.id.text_hometown)
    TextView hometown;
    @BindView(R.id.text_school)
    TextView school;
    @Inject
    PersonDetailsPresenter personDetailsPresenter;
    @Inject
    AccountPreference accountPreference;
    @Inject
    DataManager dataManager;

    private String userId;
    private AlbumAdapter photoAdapter;
    private UserProfile friendProfile;

    /**
     * 0 means stranger, 1 friend and 2 followed. Set from each loaded profile and from the follow
     * and unfollow success callbacks; clickFans chooses its action from it.
     */
    private int mRelation = 0;

    public static void openActivity(Context context, String user_id) {
        Intent intent = new Intent(context, PersonDetailsActivity.class);
        intent.putExtra(USER_ID, user_id);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_details);
        // Views must be bound before the toolbar and avatar are configured below.
        ButterKnife.bind(this);
        activityComponent().inject(this);
        userId = getIntent().getStringExtra(USER_ID);
        toolbar.setTitle("详细资料");
        toolbar.setRightIcon(R.drawable.btn_menu_selector);

        toolbar.setRigthViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuDialog();
            }
        });

        // Here the whole product is cast, so a density of 2.0 gives a 6 px white avatar border.
        int border = (int) (3 * getResources().getDisplayMetrics().density);
        avatarImage.setBorder(border, Color.WHITE);
        AccountPreference account = Treasure.get(this, AccountPreference.class);
        String uid = account.getUID();
        // Hides the follow button only when a logged-in user opens their own profile; with an
        // empty uid the button stays visible.
        if (!TextUtils.isEmpty(uid) && userId.equals(uid)) {
            add_fans_TextView.setVisibility(View.GONE);
        } else {
            add_fans_TextView.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager photoManager = new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false);
        photoRecyclerView.setLayoutManager(photoManager);
        photoRecyclerView.addItemDecoration(new DividerDecoration.Builder(this, 3).buildHorizontal());
        photoAdapter = new AlbumAdapter();
        // Opens the photo viewer at the tapped index. The raw ArrayList cast needs getPhotos to
        // return an ArrayList at runtime; any other list type throws ClassCastException.
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(
                        ViewPhotosActivity.getStartIntent(
                                PersonDetailsActivity.this,
                                position,
                                (ArrayList) photoAdapter.getPhotos(),
                                false)
                );
            }
        });
        photoRecyclerView.setAdapter(photoAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user id is required before loading. The check runs on every resume, because the
        // profile is reloaded each time the screen returns to the foreground.
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalStateException("userId is null");
        }
        personDetailsPresenter.loadPersonDetails(userId);
    }

    @Override
    protected PersonDetailsPresenter createPresenter(PersonDetailsView view) {
        return personDetailsPresenter;
    }

    public void showProgressDialog(String message) {
        LoadingDialog.create(this).show(message);
    }

    public void dismissProgressDialog() {
        LoadingDialog.create(this).dismiss();
    }

    public void onSuccess() {
        dismissProgressDialog();
    }

    @Override
    public void onFailure() {
        dismissProgressDialog();
    }


    @Override
    public void showPersonDetails(UserProfile profile) {
        // Kept so that clickFans and the chat intent can use the nickname and avatar; a null
        // profile leaves every view untouched.
        friendProfile = profile;
        if (friendProfile != null) {
            GlideUtil.loadAvatar(friendProfile.avatar, avatarImage);
            // A score of 0 or below hides the whole score row instead of showing 0.
            if(profile.score<=0) {
                meili_view.setVisibility(View.GONE);
            }else {
                meili_view.setVisibility(View.VISIBLE);
                meilizhi.setText( profile.score+"");
            }
            setViewText(tv_nickname, friendProfile.nickname);

            // Sex 2 adds the female icon and sex 1 the male icon; any other value leaves the
            // nickname drawable as it was.
            if (profile.sex == 2) {
                tv_nickname.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_female), null);
            } else if (profile.sex == 1) {
                tv_nickname.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_male), null);
            }
            // A height of 0 shows a default value: for example, sex 1 shows "175cm" and any other
            // sex shows "160cm".
            if (friendProfile.height == 0) {
                int height = friendProfile.sex == 1 ? 175 : 160;
                setViewText(textHeight, height + "cm");
            } else {
                setViewText(textHeight, friendProfile.height + "cm");
            }
            setViewText(textCareer, friendProfile.career);
            // Age is computed only for birth strings longer than 4 characters; a null or shorter
            // value leaves the age text as it was.
            if (friendProfile.birth != null) {
                if (friendProfile.birth.length() > 4) {
                    setViewText(tv_Age, DateUtil.getAge(friendProfile.birth) + "岁");
                }
            }
            setViewText(textview_company, friendProfile.company);
            setViewText(tv_signature, friendProfile.signature);
            setViewText(constellation, friendProfile.getZodiac());
            setViewText(education, friendProfile.getEducation());
            setViewText(hometown, friendProfile.getHometown());
            setViewText(school, friendProfile.getSchool());

            // The photo list is stored on the shared DataManager as well as given to the adapter.
            dataManager.personDetailsPhotos = profile.photos;
            photoAdapter.setPhotos(friendProfile.photos);
            // The placeholder image is shown only when the adapter holds no photos.
            if(photoAdapter.getPhotos().size() > 0){
                ivNoPhoto.setVisibility(View.GONE);
            } else{
                ivNoPhoto.setVisibility(View.VISIBLE);
            }
            photoAdapter.notifyDataSetChanged();
            // For example, three photos give "(3)".
            tvPhotoCount.setText("(" + photoAdapter.getItemCount() + ")");
            List<Label> labels =  friendProfile.labels;
            randomTag.setLabel(labels);
            mRelation = friendProfile.relation;
            // 0 陌生人  1朋友  2关注
            if (mRelation == 0) {

                // The label invites the user to follow, and clickFans will send addFriend.
                add_fans_TextView.setText(getString(R.string.personal_add_fans));

            } else if (mRelation == 1) {

                // For friends the label changes and tv_info is hidden. On the user's own profile
                // the button becomes INVISIBLE, which keeps its space in the layout, unlike the
                // GONE used in onCreate.
                add_fans_TextView.setText(getString(R.string.personal_friend));
                tv_info.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(userId) && userId.equals(accountPreference.getUID())) {
                    add_fans_TextView.setVisibility(View.INVISIBLE);
                }
            } else if (mRelation == 2) {
                // Followed users get the cancel label, and clickFans will send cancelFriend.
                add_fans_TextView.setText(getString(R.string.personal_cancel_friend));
            }
        }
    }

    @Override
    public void onFansSuccess() {
        // mRelation changes only here and in onCancelFansSuccess, after the presenter reports
        // success, while clickFans flips the label at once. A repeat tap before the callback
        // arrives sends the same request again.
        mRelation = 2;
        ToastUtils.showToast(this, "关注成功");
    }

    @Override
    public void onCancelFansSuccess() {
        mRelation = 0;
        ToastUtils.showToast(this, "成功取消");
    }

    @Override
    public void showMsg(int code, String msg) {
        // Only non-empty messages are shown; the code is not used here.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(this, msg);
        }

    }

    @OnClick(R.id.tv_add_fans)
    void clickFans() {
        // Logged-out users go to the login screen, tagged with the "person" source, instead of
        // acting on the relation.
        if (!accountPreference.isLogin()) {
            startActivity(LoginActivity.getStartIntent(this, false, "person"));
        } else {
            // Every branch requires a loaded profile, so taps made before the first load finishes
            // do nothing.
            if (friendProfile != null && mRelation == 0) {
                personDetailsPresenter.addFriend(userId);
                add_fans_TextView.setText(getString(R.string.personal_cancel_friend));
            } else if (friendProfile != null && mRelation == 2) {
                personDetailsPresenter.cancelFriend(userId);
                add_fans_TextView.setText(getString(R.string.personal_add_fans));
            } else if (friendProfile != null && mRelation == 1 && !TextUtils.isEmpty(userId)) {
                String myId = accountPreference.getUID();
                if (userId.equals(myId)) {
                    ToastUtils.showToast("不能和自己聊天");
                } else {
                    startActivity(ChatActivity.getIntent(this, 1, userId, friendProfile.nickname, friendProfile.avatar));
                }
            }
        }

    }

    /**
     * Nothing extra is saved; after recreation, userId is read again from the intent and onResume
     * reloads the profile.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Shown only when logged out. The dialog cannot be dismissed by back or by tapping outside,
     * and confirming opens the login screen.
     */
    public void showLoginDialog() {
        if (!accountPreference.isLogin()) {
            String message = getString(R.string.prompt_user_not_login);

            ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.dialog_btn_user_login),
                    getString(R.string.dialog_btn_wait), message);
            dialog.setCancelable(false);
            dialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(LoginActivity.getStartIntent(PersonDetailsActivity.this, false));
                }
            });
            dialog.show(this);
        }
    }

    /**
     * The array order fixes the menu indices: 0 opens the report page and 1 asks to blacklist.
     */
    private final String[] items = {"举报", "拉入黑名单"};

    private void showMenuDialog() {
        // As in clickFans, logged-out users are sent to login before the menu is offered.
        if (!accountPreference.isLogin()) {
            startActivity(LoginActivity.getStartIntent(this, false, "person"));
        } else {
            ListDialog dialog = ListDialog.newInstance(items);
            dialog.setOnItemClickListener(new ListDialog.ListDialogItemListener() {
                @Override
                public void onItemClick(int which, View itemView) {
                    if (which == 0) {
                        dataManager.getAccountPref().getToken();
                        // The report page is a web screen, addressed by appending the viewed
                        // user's id as the touserid query value.
                        String url = "http://server.example/iparty/ad/comment/report/user?touserid=" + userId;
                        Intent intent = H5DetailsActivity.getStartIntent(PersonDetailsActivity.this, url, "用户举报", true);
                        startActivity(intent);
                    } else if (which == 1) {
                        ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.dialog_black_info));
                        dialog.setOnConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Blacklisting happens only after the second confirmation dialog
                                // is accepted.
                                getPresenter().moveToBlacklist(userId);
                            }
                        });
                        dialog.show(PersonDetailsActivity.this);
                    }
                }
            });
            dialog.show(this);
        }
    }

    /**
     * Null or empty values are skipped, so the view keeps its existing text rather than being
     * blanked.
     */
    private void setViewText(TextView v, String s) {
        if (v != null && !TextUtils.isEmpty(s)) {
            v.setText(s);
        }
    }
}
