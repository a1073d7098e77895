/*
 * Shows and edits the signed-in user's profile. Each row's label comes from the locally stored
 * User, which showUser reads on every resume, and a click on a row opens a dialog or another
 * screen to change it. Dialog choices update the label right away and pass the value to the
 * injected presenter. Text screens and the city picker come back through onActivityResult, keyed
 * by request code. Changes also go out on EventBus as UserInfoModifyEvent, and avatar updates
 * arrive as UserAvatarEvent. Leaving, by toolbar or back key, is held until sex, nickname and
 * birthday are all set.
 */
package com.selnelor.iparty.module.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.config.GalleryConfig;
import com.selnelor.iparty.config.GlideImageLoader;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.event.UserAvatarEvent;
import com.selnelor.iparty.model.event.UserInfoModifyEvent;
import com.selnelor.iparty.module.city.CitySelecterActivity;
import com.selnelor.iparty.module.loves.face.MakeFaceActivity;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;
import com.selnelor.iparty.widget.dialog.DatePickerDialog;
import com.selnelor.iparty.widget.dialog.HeightPickerDialog;
import com.selnelor.iparty.widget.dialog.ListDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息
 */
public class MyInfoActivity extends AppCompatActivityView<MyInfoView, MyInfoPresenter> implements MyInfoView {

    /**
     * Its getUID value picks the User row that showUser, selectSex and isBack read.
     */
    AccountPreference mAccountPref;

    @BindView(R.id.avatar_item) FrameLayout avatarLayout;
    @BindView(R.id.avatar) ImageView avatar;

    @BindView(R.id.tv_nickname) TextView tvNickname;
    @BindView(R.id.tv_sex) TextView tvSex;
    @BindView(R.id.tv_height) TextView tvHeight;
    @BindView(R.id.tv_career) TextView tvCareer;
    @BindView(R.id.tv_birthday) TextView tvBirthday;
    @BindView(R.id.tv_hometown) TextView tvHometown;
    @BindView(R.id.tv_school) TextView tvSchool;
    @BindView(R.id.tv_education) TextView education;
    @BindView(R.id.tv_company) TextView tvCompany;

    @BindView(R.id.toolbar) TitleToolBar toolbar;

    RxPermissions rxPermissions;

    /**
     * Filled by activityComponent().inject in onCreate and returned by createPresenter; as a plain
     * field it stays null until that call.
     */
    MyInfoPresenter myInfoPresenter;

    private static final int REQUECT_CODE_CAMERA_STATE = 2;
    /**
     * Taken from the "first_login" extra. While true, the avatar row is hidden and a click on it
     * shows a toast instead of starting the camera flow.
     */
    private boolean isFirstLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_info);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so UserAvatarEvent updates reach the
        // avatar only while the activity exists.
        EventBus.getDefault().register(this);
        activityComponent().inject(this);
        rxPermissions = new RxPermissions(this);
        toolbar.setTitle("我的资料");
        // The toolbar's back arrow goes through the same isBack gate as the back key, so it closes
        // the screen only once the required fields are set.
        toolbar.setLeftViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isBack()){
                    finish();
                }
            }
        });

        // Without extras, isFirstLogin keeps its default false, so the avatar row is shown.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            isFirstLogin = bundle.getBoolean("first_login");
        }
    }

    /**
     * Returns the injected field rather than constructing a presenter here.
     */
    @Override protected MyInfoPresenter createPresenter(MyInfoView view) {
        return myInfoPresenter;
    }

    /**
     * Refreshing here, not only in onCreate, lets the labels pick up the stored User again after a
     * child screen or dialog returns.
     */
    @Override protected void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onBackPressed() {
        // When isBack is false, its dialog stays up and the activity is not closed.
        if(isBack()){
            super.onBackPressed();
            finish();
        }
    }

    private void showUser() {
        if(isFirstLogin){
            avatarLayout.setVisibility(View.GONE);
        }else{
            avatarLayout.setVisibility(View.VISIBLE);
        }
        // When no row exists for the id, every label keeps whatever text it already has.
        User user = User.getUser(mAccountPref.getUID());
        if (user != null) {
            if (!TextUtils.isEmpty(user.avatar))
                GlideUtil.loadAvatar(user.avatar, avatar);

            setItemText(tvNickname, user.nickname);
            setItemText(tvCareer, user.career);
            setItemText(tvCompany, user.company);
            setItemText(tvBirthday, user.birth);
            setTvSexText(tvSex, user.sex);
            // The height text always ends in "cm", so this row never shows "未设置". A stored 0 shows
            // as "0cm", which selectSex later treats as no height because it has fewer than four
            // characters.
            setItemText(tvHeight, String.valueOf(user.height) + "cm");
            setItemText(tvHometown, user.hometown);
            setItemText(tvSchool, user.school);
            setItemText(education, user.education);
        }
    }

    /**
     * Accepts both the label and the numeric code: "男" or "1" shows 男, and "女" or "2" shows 女. Any
     * other non-empty value, such as "0", leaves the label's text as it was; only empty or null
     * gives "未设置".
     */
    private void setTvSexText(TextView tvSex, String sex){
        if(!TextUtils.isEmpty(sex)){
            if ("男".equals(sex) || "1".equals(sex)) {
                tvSex.setText("男");
            } else if ("女".equals(sex) || "2".equals(sex)) {
                tvSex.setText("女");
            }
        }else{
            tvSex.setText("未设置");
        }
    }

    /**
     * Empty or null values show "未设置". That placeholder is also what gets passed to the modify
     * screens as the starting text when nothing is stored.
     */
    private void setItemText(TextView textView, String value){
        if(!TextUtils.isEmpty(value)){
            textView.setText(value);
        }else{
            textView.setText("未设置");
        }
    }

    @OnClick({R.id.avatar_item, R.id.nickname_item, R.id.sex_item, R.id.height_item, R.id.birthday_item, R.id.hometown_item,
            R.id.education_item, R.id.school_item, R.id.career_item, R.id.company_item})
    public void itemClick(View view){
        // Each row either opens a dialog that saves through the presenter directly, or starts a
        // screen whose answer comes back to onModifyTextResult under the request code passed here.
        switch (view.getId()){
            case R.id.avatar_item:
                if(isFirstLogin){
                    ToastUtils.showToast("请别着急设置头像");
                }else{
                    // RxPermissions asks for both permissions together and emits a single Boolean,
                    // true only when each was granted.
                    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        MyInfoActivity.this.startActivity(new Intent(MyInfoActivity.this, MakeFaceActivity.class));
                                    } else {
                                        ToastUtils.showToast("您需要授权应用能力,应用才能正确运行。");
                                    }
                                }
                            });
                }
                break;
            // Request codes 1003 to 1006 pair with nickname, career, company and school in
            // onModifyTextResult. The row's current label is sent along as the starting text.
            case R.id.nickname_item:
                startModifyPage(getString(R.string.modify_nickname),
                        tvNickname.getText().toString(), 1003);
                break;
            case R.id.sex_item:
                selectSex();
                break;
            case R.id.height_item:
                selectHeight();
                break;
            case R.id.hometown_item:
                // The city picker gets the shown hometown as its "city" extra and answers under
                // 1008, the code for which onModifyTextResult reads "cityName".
                Intent intent = CitySelecterActivity.getStartIntent(this);
                intent.putExtra("city", tvHometown.getText());
                startActivityForResult(intent, 1008);
                break;
            case R.id.birthday_item:
                selectDate();
                break;
            case R.id.education_item:
                selectEducation();
                break;
            case R.id.school_item:
                startModifyPage(getString(R.string.modify_school),
                        tvSchool.getText().toString(), 1006);
                break;
            case R.id.career_item:
                startModifyPage(getString(R.string.modify_career),
                        tvCareer.getText().toString(), 1004);
                break;
            case R.id.company_item:
                startModifyPage(getString(R.string.modify_company),
                        tvCompany.getText().toString(), 1005);
                break;
        }
    }

    private void selectSex(){
        // Re-reads the stored row instead of trusting the label, so a sex already saved blocks the
        // dialog even if the label shows something else.
        User user = User.getUser(mAccountPref.getUID());
        // No stored user, an empty sex or "0" counts as unset. Any other stored value blocks a
        // second change, which matches the once-only warning shown in the dialog.
        if (user != null && !TextUtils.isEmpty(user.sex) && !user.sex.equals("0")) {
            ToastUtils.showToast(this, "性别不能重复修改");
        } else {

            // Shown first as a warning; only its confirm button opens the list of choices.
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance("好的",
                    "", "性别只能设置一次，且设置后不能修改");
            confirmDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final String[] sexItems = {"男", "女"};
                    final ListDialog listDialog = ListDialog.newInstance(sexItems);
                    listDialog.setOnItemClickListener(new ListDialog.ListDialogItemListener() {
                        @Override
                        public void onItemClick(int position, View view) {
                            String sex = "";
                            int height = 0;
                            UserInfoModifyEvent event = new UserInfoModifyEvent();
                            // The presenter and the posted event get the code "1" or "2", the
                            // codes MeFragment and setTvSexText read; the label is only shown.
                            if(position == 0){
                                sex = sexItems[0];
                                event.sex = "1";
                                // A label shorter than four characters counts as no height. "0cm"
                                // or "未设置" gets a default (175 for 男, 160 for 女), while "172cm"
                                // leaves height at 0.
                                if (tvHeight.getText().length() < 4) {
                                    height = 175;
                                }
                            }else if(position == 1){
                                sex = sexItems[1];
                                event.sex = "2";
                                if (tvHeight.getText().length() < 4) {
                                    height = 160;
                                }
                            }
                            // With height still 0, the label is left alone and the presenter
                            // receives the string "0".
                            if (height > 0) tvHeight.setText(height + "cm");
                            myInfoPresenter.updateSexAndHeight(event.sex, "" + height);
                            tvSex.setText(sex);
                            // Posted after the presenter call; the event carries only the sex
                            // code, not the height.
                            EventBus.getDefault().post(event);
                        }
                    });
                    listDialog.show(MyInfoActivity.this);
                }
            });
            confirmDialog.show(this);
        }
    }

    /**
     * The chosen label itself is saved, e.g. position 3 stores "硕士或以上" rather than an index.
     */
    private void selectEducation(){
        final String[] educationItems = {"保密","大专", "本科", "硕士或以上"};
        ListDialog listDialog = ListDialog.newInstance(educationItems);
        listDialog.setOnItemClickListener(new ListDialog.ListDialogItemListener() {
            @Override public void onItemClick(int position, View view) {
                education.setText(educationItems[position]);
                myInfoPresenter.updateEducation(educationItems[position]);
            }
        });
        listDialog.show(this);
    }

    /**
     * Sends the value first, then shows it with "cm" appended, e.g. "170" becomes "170cm".
     */
    private void setDefaultHeight(String height){
        myInfoPresenter.updateHeight(height);
        tvHeight.setText(height + "cm");
    }

    /**
     * The picker hands back the height as a string; it is stored as given and shown with "cm"
     * appended.
     */
    private void selectHeight(){
        HeightPickerDialog dialog = new HeightPickerDialog();
        dialog.setOnHeightSelectedListener(new HeightPickerDialog.OnHeightSelectedListener() {
            @Override
            public void onHeightSelected(String height) {
                myInfoPresenter.updateHeight(height);
                tvHeight.setText(height + "cm");
            }
        });
        dialog.show(MyInfoActivity.this);
    }

    private void selectDate(){
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String year, String month, String day) {
                // Parts are joined exactly as the picker supplies them, e.g. "1990", "5" and "3"
                // give "1990-5-3"; that same string is shown and saved.
                String date = year + "-" + month + "-" + day;
                tvBirthday.setText(date);
                myInfoPresenter.updateBirth(date);
            }
        });
        dialog.show(this);
    }

    /**
     * The request code goes both into the intent and to startActivityForResult, so the result
     * reaches onModifyTextResult under the same code.
     */
    private void startModifyPage(String title, String value, int requestCode) {
        Intent intent = ModifyInfoActivity.getIntent(
                MyInfoActivity.this, title, value, requestCode);
        startActivityForResult(intent, requestCode);
    }

    private void selectCity() {
        Intent intent = CitySelecterActivity.getStartIntent(this);
        intent.putExtra("city", tvHometown.getText());
        startActivityForResult(intent, 1002);
    }

    /**
     * Position 0 configures GalleryFinal and then opens MakeFaceActivity. Position 1 opens the
     * single-photo picker under code 1001, whose result reaches mOnHanlderResultCallback.
     */
    private void changeAvatar() {
        final String[] itemArr = {"拍照", "图库"};
        ListDialog listDialog = ListDialog.newInstance(itemArr);
        listDialog.setOnItemClickListener(new ListDialog.ListDialogItemListener() {
            @Override
            public void onItemClick(int position, View itemView) {
                if (position == 0) {
                    setupGalleryFinal();
                    MyInfoActivity.this.startActivity(new Intent(MyInfoActivity.this, MakeFaceActivity.class));
                } else if (position == 1) {
                    GalleryFinal.openGallerySingle(1001, mOnHanlderResultCallback);
                }
            }
        });
        listDialog.show(this);
    }

    /**
     * Each call asks LoadingDialog.newInstance for the dialog tied to this activity and shows the
     * message.
     */
    @Override public void showProgressDialog(String message) {
        LoadingDialog.newInstance(MyInfoActivity.this).show(message);
    }

    public void dismissProgressDialog() {
        LoadingDialog.newInstance(MyInfoActivity.this).dismiss();
    }

    @Override public void onSuccess() {
        LoadingDialog.newInstance(MyInfoActivity.this).dismiss();
    }

    /**
     * Closes the loading dialog and reports a generic request error as a toast.
     */
    @Override public void onFailure() {
        LoadingDialog.newInstance(MyInfoActivity.this).dismiss();
        ToastUtils.showToast(this, "请求错误");
    }

    /**
     * Runs on the main thread, as the EventBus mode requires for touching the ImageView; an empty
     * avatar path is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserAvatarEvent event) {
        if (!TextUtils.isEmpty(event.avatar))
            GlideUtil.loadAvatar(event.avatar, avatar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped, so the labels keep their earlier text.
        if (resultCode == Activity.RESULT_OK) {
            onModifyTextResult(requestCode, data);
        }
    }

    private void onModifyTextResult(int requestCode, Intent result) {
        if(result != null) {
            // Hometown goes through updateTextView and the presenter. The other codes read the
            // "text" extra, update their label and post an event holding just that field, with no
            // presenter call here.
            if (requestCode == 1008) {
                if (result != null) {
                    String result_city = result.getStringExtra("cityName");
                    updateTextView(tvHometown, result_city);
                    getPresenter().updateHometown(result_city);
                }
            } else {
                String text = result.getStringExtra("text");
                // These are separate ifs, not else-if, but each code matches at most one of them.
                if (1003 == requestCode) {
                    tvNickname.setText(text);
                    UserInfoModifyEvent event = new UserInfoModifyEvent();
                    event.name = text;
                    EventBus.getDefault().post(event);
                }
                if (1004 == requestCode) {
                    tvCareer.setText(text);
                    UserInfoModifyEvent event = new UserInfoModifyEvent();
                    event.career = text;
                    EventBus.getDefault().post(event);
                }
                if (1005 == requestCode) {
                    tvCompany.setText(text);
                    UserInfoModifyEvent event = new UserInfoModifyEvent();
                    event.company = text;
                    EventBus.getDefault().post(event);
                }
                if (1006 == requestCode) {
                    tvSchool.setText(text);
                    UserInfoModifyEvent event = new UserInfoModifyEvent();
                    event.school = text;
                    EventBus.getDefault().post(event);
                }
            }
        }
    }

    /**
     * Unregistering balances the register in onCreate, so EventBus keeps no reference to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /***************************************************************
     * GalleryFinal
     ***************************************************************/
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Only the first photo is uploaded; an empty or null list uploads nothing, and
            // failures are ignored.
            if (resultList != null && resultList.size() > 0) {
                PhotoInfo photoInfo = resultList.get(0);
                getPresenter().uploadAvatar(photoInfo.getPhotoPath());
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    private List<PhotoInfo> mPhotoList = new ArrayList<>();

    /**
     * Builds a square 200 by 200 forced crop for a single photo and installs it as GalleryFinal's
     * global config through init. The returned FunctionConfig is the same one placed in the core
     * config.
     */
    private FunctionConfig setupGalleryFinal(){

        ThemeConfig theme = new ThemeConfig.Builder().setTitleBarBgColor(R.color.colorPrimaryDark).build();
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setForceCrop(true)
                .setEnableRotate(true)
                .setMutiSelectMaxSize(1)
                .setCropSquare(true)
                .setEnablePreview(false)
                .setSelected(mPhotoList)
                .setCropHeight(200)
                .setCropWidth(200)
                .build();

        CoreConfig coreConfig = new CoreConfig.Builder(this, new GlideImageLoader(), theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(new GalleryConfig(false, true))
                .build();

        // This is global setup, so it must run before any GalleryFinal open call that should use
        // these options.
        GalleryFinal.init(coreConfig);
        return functionConfig;
    }

    /**
     * Leaving is allowed only once sex, nickname and birthday are all set. The checks run in that
     * order, and only the first missing field gets a dialog. With no stored user, the sex is missing.
     */
    private boolean isBack(){
        User user = User.getUser(mAccountPref.getUID());
        boolean res = false;
        // Uses the same unset rule as selectSex: an empty sex or "0" counts as missing. For
        // example, a user with sex "1", a nickname and an empty birth gets the birthday dialog and
        // false.
        if (user == null || TextUtils.isEmpty(user.sex) || user.sex.equals("0")) {
            showInfoDialog("性别");
        }else if(TextUtils.isEmpty(user.nickname)){
            showInfoDialog("昵称");
        }else if(TextUtils.isEmpty(user.birth)){
            showInfoDialog("生日");
        }else{
            res = true;
        }
        return res;
    }

    /**
     * The field name is put into the dialog_info_setting format string. setCancelable(false) keeps
     * the dialog from closing on back or outside taps.
     */
    public void showInfoDialog(String info){
        String msg = String.format(getString(R.string.dialog_info_setting), info);
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.dialog_btn_set_info), "", msg);
        confirmDialog.setCancelable(false);
        confirmDialog.show(this);
    }

    /**
     * Posting to the view's queue runs the text change on the UI thread after the current work,
     * from whichever thread this is called.
     */
    private void updateTextView(final TextView textView, final String message) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(message);
                textView.invalidate();
            }
        });
    }
}
