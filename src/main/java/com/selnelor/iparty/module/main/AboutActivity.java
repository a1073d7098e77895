/*
 * Shows the app's about screen. onCreate inflates the layout and has ButterKnife fill the
 * @BindView fields and wire the @OnClick methods, then puts the version name and toolbar title in
 * place. Tapping the upgrade row asks Beta for an upgrade check. Tapping the agreement text opens
 * H5DetailsActivity on the agreement page.
 */
package com.selnelor.iparty.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.BaseActivity;
import com.selnelor.iparty.utils.AppUtil;
import com.selnelor.iparty.widget.TitleToolBar;

/**
 * <p>
 * 类描述： 关于功能界面
 * </p>
 */
public class AboutActivity extends BaseActivity {
    /**
     * 版本号
     */
    @BindView(R.id.tv_versions)
    TextView tvVersions;

    /**
     * 检查版本
     */
    @BindView(R.id.ll_upgrade)
    LinearLayout llUpgrade;

    /**
     * 服务协议
     */
    @BindView(R.id.tv_agreement)
    TextView agreement;

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.iv_logo_text)
    ImageView ivLogoText;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.tv_versions_)
    TextView tvVersions_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // bind must come after setContentView because it looks the views up in the inflated
        // layout, and setupView relies on the fields it fills.
        ButterKnife.bind(this);
        setupView();
    }

    private void setupView() {
        tvVersions.setText(AppUtil.getVerName(this));
        toolbar.setTitle(getString(R.string.abort_title));
    }

    @OnClick(R.id.ll_upgrade)
    void clickCheckAppVersion() {
        Beta.checkUpgrade();
    }

    @OnClick(R.id.tv_agreement)
    void clickUserAgreement() {
        // Passing false as hasToken keeps getRequestUrl from appending the login token to this
        // address, even for a logged-in user.
        Intent intent = H5DetailsActivity.getStartIntent(this,
                "http://www.app.example/view/agreement/protocol.html", getString(R.string.protocol_title), false);
        startActivity(intent);
    }
}
