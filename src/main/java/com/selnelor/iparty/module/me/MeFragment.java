/*
 * Shows the user's profile page: avatar, nickname, company, career, a sex icon and a horizontal
 * strip of album photos. It also sends menu taps to other screens. Data comes from MePresenter
 * through showProfile and showAlbums, and both feed updatePhotos. Loading starts in
 * onPresenterTaken when the user is logged in, and runs again after a login, at the end of an
 * upload batch and on photo refresh events. Updates arrive over two buses: EventBus subscribers
 * live between onCreateView and onDestroyView, and an RxBus photo stream is set up in setupViews.
 * Adding photos runs from showPhotoPickDialog through GalleryFinal to photoPickListener, which
 * hands the file paths to the presenter's upload.
 */
package com.selnelor.iparty.module.me;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.base.mvp.MvpFragment;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.entities.Album;
import com.selnelor.iparty.model.entities.Profile;
import com.selnelor.iparty.model.event.LoginEvent;
import com.selnelor.iparty.model.event.ToolBarEvent;
import com.selnelor.iparty.model.event.UploadPhotoEvent;
import com.selnelor.iparty.model.event.UserAvatarEvent;
import com.selnelor.iparty.model.event.UserInfoModifyEvent;
import com.selnelor.iparty.model.event.UserPhotoEvent;
import com.selnelor.iparty.module.follow.MyHougongActivity;
import com.selnelor.iparty.module.main.AboutActivity;
import com.selnelor.iparty.module.main.H5DetailsActivity;
import com.selnelor.iparty.module.main.ViewPhotosActivity;
import com.selnelor.iparty.module.me.vip.MyVIPActivity;
import com.selnelor.iparty.module.setting.SettingActivity;
import com.selnelor.iparty.rx.RxBus;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.FileUtil;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.utils.ShareUtil;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.DividerDecoration;
import com.selnelor.iparty.widget.OnItemClickListener;
import com.selnelor.iparty.widget.dialog.ListDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心fragment
 */
public class MeFragment extends MvpFragment<ProfileView, MePresenter> implements ProfileView {

    /**
     * Never built here: createPresenter returns this field as it is, so it must already be set by
     * the time createPresenter is called.
     */
    MePresenter presenter;

    /**
     * Source of the account preferences, read for the login check in onPresenterTaken and for the
     * token passed with the feedback page.
     */
    DataManager dataManager;

    @BindView(R.id.portrait)
    ImageView portrait;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.tv_company)
    TextView tvCompany;

    @BindView(R.id.tv_career)
    TextView tvCareer;

    @BindView(R.id.sex)
    ImageView sex;

    @BindView(R.id.iv_no_photo)
    ImageView ivNoPhoto;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Stays null until setupViews runs, which is why updatePhotos checks it before touching the
     * list.
     */
    private AlbumAdapter photoAdapter;

    @BindView(R.id.tv_photo_count)
    TextView tvPhotoCount;

    /**
     * The position of each item picks the branch in showPhotoPickDialog, so index 0 must stay the
     * camera and index 1 the gallery.
     */
    private final String[] dialogItems = new String[]{"拍照", "图库"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivityView) getActivity()).activityComponent().inject(this);
    }

    @Override
    protected MePresenter createPresenter(ProfileView view) {
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        ButterKnife.bind(this, view);
        // Registered with the view and matched by the unregister in onDestroyView, so the
        // @Subscribe handlers below run only between these two calls, while the bound views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    /**
     * MeFragment_ViewBinding wires each of these ids to this method, and an id does something only
     * if it also has a case below.
     */
    @OnClick({R.id.iv_add_photo,
            R.id.item_account,
            R.id.item_advise,
            R.id.item_hougong,
            R.id.item_party,
            R.id.item_about,
            R.id.item_praise,
            R.id.item_recommend,
            R.id.item_personalInfo,
            R.id.settings})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.item_personalInfo: //个人信息
                startActivity(new Intent(getActivity(), MyInfoActivity.class));
                break;
            case R.id.settings: //设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.iv_add_photo:
                showPhotoPickDialog();
                break;
            case R.id.item_party: //参与的局
                startActivity(new Intent(getActivity(), MyPartiesActivity.class));
                break;
            case R.id.item_hougong: //我的后宫
                startActivity(new Intent(getActivity(), MyHougongActivity.class));
                break;
            case R.id.item_account: //我的特权
                startActivity(new Intent(getActivity(), MyVIPActivity.class));
                break;
            case R.id.item_praise:
                // Passes the application context, which is why openMarket has to add
                // FLAG_ACTIVITY_NEW_TASK.
                openMarket(getActivity().getApplicationContext(), getActivity().getPackageName());
                break;
            case R.id.item_recommend:
                // Asset image that shareRecommend attaches to the recommendation text.
                shareRecommend("ic_launcher.png");
                break;
            case R.id.item_advise: //用户反馈
                // The current account token goes to H5DetailsActivity together with the feedback
                // page address and title.
                String token = dataManager.getAccountPref().getToken();
                startActivity(H5DetailsActivity.getStartIntent(getContext(), "https://lover.app.example/iparty/user/feedback/view?", "用户留言", token));
                break;
            case R.id.item_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }

    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);
        // A logged-out user gets no load here; for them the LoginEvent handler loads the profile
        // once login succeeds.
        if (dataManager.getAccountPref().isLogin()) {
            getPresenter().loadProfile();
        }
    }


    private void setupViews() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration.Builder(getContext(), 3).buildHorizontal());
        photoAdapter = new AlbumAdapter();
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                // The cast holds only while getData returns an ArrayList. The tapped position and
                // the whole list go to the viewer.
                Intent intent = ViewPhotosActivity.getStartIntent(getContext(), adapterPosition, (ArrayList<Album>) photoAdapter.getData(), true);
                getActivity().startActivity(intent);
            }
        });
        recyclerView.setAdapter(photoAdapter);

        // Stays hidden until updatePhotos finds out whether the album is empty.
        ivNoPhoto.setVisibility(View.GONE);

        // Events are moved to the main thread before they are handled, and the subscription is
        // handed to addDisposable rather than kept in a field.
        addDisposable(RxBus.getInstance().toObservable(UserPhotoEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserPhotoEvent>() {
                    @Override
                    public void accept(UserPhotoEvent event) throws Exception {
                        handlePhotoEvent(event);
                    }

                    public void handlePhotoEvent(UserPhotoEvent event) throws Exception {
                        // Only events flagged isNeedFresh reload the photos; all others are
                        // ignored.
                        if (event.isNeedFresh) {
                            getPresenter().loadPhotos();
                        }
                    }
                })
        );

    }

    /**
     * Shared by the camera and gallery pickers, and requestCode (1000 or 1001) is never checked,
     * so both sources end in the same upload.
     */
    private GalleryFinal.OnHanlderResultCallback photoPickListener = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // A null or empty selection uploads nothing.
            if (resultList != null && resultList.size() > 0) {
                List<String> photoPaths = new ArrayList<>();
                // Only the file paths go to the presenter, in the order the picker returned them.
                for (PhotoInfo photoInfo : resultList) {
                    photoPaths.add(photoInfo.getPhotoPath());
                }
                getPresenter().uploadPhotos(photoPaths);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    @Override
    public void showUploadMessage(String message) {
        // Opens the loading dialog that showError, hideProgressDialog or the last UploadPhotoEvent
        // of a batch later closes.
        LoadingDialog.with(getActivity()).show(message);
    }

    public void hideProgressDialog() {
        LoadingDialog.with(getActivity()).dismiss();
    }

    @Override
    public void showError() {
        hideProgressDialog();
    }

    /**
     * A profile with no userinfo changes nothing, photos included. Company or career left empty
     * keep the text shown before, while an empty nickname falls back to a placeholder.
     */
    @Override
    public void showProfile(Profile profile) {
        User userModel = profile.getUserinfo();

        if (userModel != null) {
            if (!TextUtils.isEmpty(userModel.nickname)) {
                tvNickname.setText(userModel.nickname);
            } else {
                tvNickname.setText("未填写");
            }
            if (!TextUtils.isEmpty(userModel.company)) {
                tvCompany.setText(userModel.company);
            }
            if (!TextUtils.isEmpty(userModel.career)) {
                tvCareer.setText(userModel.career);
            }

            if (!TextUtils.isEmpty(userModel.avatar)) {
                GlideUtil.loadAvatar(userModel.avatar, portrait);
            } else {
                GlideUtil.loadRes(R.drawable.avatar_default, portrait, 0);
            }

            // Sex is a string code: "1" shows the male icon, "2" the female one, and any other
            // value, null included, clears the icon.
            if ("1".equals(userModel.sex)) {
                sex.setImageResource(R.drawable.ic_male);
            } else if ("2".equals(userModel.sex)) {
                sex.setImageResource(R.drawable.ic_female);
            } else {
                sex.setImageDrawable(null);
            }

            updatePhotos(profile.getPhotos());

        }
    }

    @Override
    public void showAlbums(List<Album> albumList) {
        updatePhotos(albumList);
    }

    /**
     * Does nothing before setupViews has created the adapter. Example: 4 albums give "(4)" and
     * hide the placeholder, while null or an empty list gives "(0)", shows the placeholder and
     * clears the adapter's current list in place.
     */
    private void updatePhotos(List<Album> albumList) {
        if (photoAdapter != null) {
            if (albumList == null || albumList.size() == 0) {
                tvPhotoCount.setText("(0)");
                ivNoPhoto.setVisibility(View.VISIBLE);
                photoAdapter.getData().clear();
                photoAdapter.notifyDataSetChanged();
            } else {
                ivNoPhoto.setVisibility(View.GONE);
                tvPhotoCount.setText("(" + albumList.size() + ")");
                photoAdapter.setData(albumList);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingClick(ToolBarEvent.SettingEvent event) {
        if (event.isClick) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        }
    }

    /**
     * Applies only the non-empty fields of the edit. Unlike showProfile, a sex other than "1" or
     * "2" leaves the current icon as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserInfo(UserInfoModifyEvent event) {

        if (!TextUtils.isEmpty(event.name)) {
            tvNickname.setText(event.name);
        }

        if (!TextUtils.isEmpty(event.sex)) {
            if (event.sex != null && "1".equals(event.sex)) {
                sex.setImageResource(R.drawable.ic_male);
            } else if (event.sex != null && "2".equals(event.sex)) {
                sex.setImageResource(R.drawable.ic_female);
            }
        }

        if (!TextUtils.isEmpty(event.company)) {
            tvCompany.setText(event.company);
        }

        if (!TextUtils.isEmpty(event.career)) {
            tvCareer.setText(event.career);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadEvent(UploadPhotoEvent event) {
        // The batch ends when currentNum + 1 reaches totalNum. With totalNum 3, events with
        // currentNum 0 and 1 do nothing, and currentNum 2 gives 3 <= 3, which closes the dialog,
        // shows the success toast and reloads the profile.
        if (event.totalNum <= event.currentNum + 1) {
            LoadingDialog.with(getActivity()).dismiss();
            ToastUtils.showToast(getContext().getString(R.string.photo_upload_success));
            getPresenter().loadProfile();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserAvatarEvent event) {
        GlideUtil.loadAvatar(event.avatar, portrait);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Covers the load that onPresenterTaken skipped while the user was logged out.
        if (event.isLoginSuccess) {
            getPresenter().loadProfile();
        }
    }

    //选择照片
    private void showPhotoPickDialog() {
        final ListDialog dialog = ListDialog.newInstance(dialogItems);
        dialog.setItemListener(new ListDialog.ListDialogItemListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (position == 0) {
                    // Camera: request code 1000, no crop, one photo.
                    GalleryFinal.openCamera(1000, new FunctionConfig.Builder()
                            .setEnableCrop(false).setMutiSelectMaxSize(1).build(), photoPickListener);
                } else if (position == 1) {
                    // Gallery: request code 1001, up to ten photos in one pick.
                    GalleryFinal.openGalleryMuti(1001, new FunctionConfig.Builder()
                            .setMutiSelectMaxSize(10).build(), photoPickListener);
                }
            }
        });
        dialog.show(getActivity());
    }

    /**
     * Only delegates; the picker results in this class arrive through photoPickListener instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }


    /**
     * FileUtil reads the asset into a File on the schedulers that RxSchedulers supplies, and then
     * ShareUtil gets a fixed title, text and download link. A null file shares nothing.
     */
    private void shareRecommend(String fileName) {
        FileUtil.readAssetImage(fileName)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        handleFile(file);
                    }

                    public void handleFile(File file) throws Exception {
                        if (file != null) {
                            ShareUtil.showShareText(getContext(), "吐血推荐！", "蒙面情侣App真的很潮，你没玩过就OUT了", file.getAbsolutePath(), "http://dl.app.example");
                        }
                    }
                });

    }

    /**
     * Opens the store page for packageName through a market: URI. The new-task flag is needed
     * because the caller passes a non-Activity context. If no app handles the URI, the exception
     * is printed and the tap shows nothing.
     */
    private void openMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
