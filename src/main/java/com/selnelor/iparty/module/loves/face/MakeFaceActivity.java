/*
 * Hosts a two-step flow in one container: a CameraPreviewFragment first, then a SelectFaceFragment
 * built from the chosen image path, with the toolbar title changed to match each step. The camera
 * fragment calls enterSelectFace on this activity, and changeFragment makes every swap by
 * replacing whatever sits in frame_container.
 */
package com.selnelor.iparty.module.loves.face;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnelor.iparty.R;
import com.selnelor.iparty.base.BaseActivity;
import com.selnelor.iparty.widget.TitleToolBar;

public class MakeFaceActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.frame_container)
    FrameLayout frameContainer;

    /**
     * Tag of the fragment most recently placed by changeFragment.
     */
    private String curTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_party_interact);
        ButterKnife.bind(this);

        setupView();

    }

    private void setupView() {
        toolbar.setTitle("拍摄头像");
        // A recreated activity keeps the face selection restored with it.
        if (getSupportFragmentManager().findFragmentByTag(SelectFaceFragment.class.getSimpleName()) != null)
            toolbar.setTitle("选择形象");
        else
            openCameraPreview();
    }

    /**
     * commitAllowingStateLoss lets the swap go through even after the activity has saved its
     * state, at the cost that such a change can be lost if the activity is recreated; the
     * transaction returned is already committed.
     */
    private FragmentTransaction changeFragment(Fragment fragment, String tag) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame_container, fragment, tag);
        ft.commitAllowingStateLoss();
        curTag = tag;
        return ft;
    }


    public void openCameraPreview() {
        toolbar.setTitle("拍摄头像");
        changeFragment(new CameraPreviewFragment(), CameraPreviewFragment.class.getSimpleName());
    }

    public void enterSelectFace(final String filePath) {
        toolbar.setTitle("选择形象");
        changeFragment(SelectFaceFragment.newInstance(filePath),
                SelectFaceFragment.class.getSimpleName());
    }


}
