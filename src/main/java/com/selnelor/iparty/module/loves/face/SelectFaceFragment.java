/*
 * Lets the user pick a face template for a photo, then pick masks to place on the generated image,
 * in two steps tracked by step. When the presenter is taken, templates for the user's gender are
 * loaded into a horizontal list. The first template tap uploads the photo and later taps call
 * swapFace. onFaceModelReady then leads to downloadFaceImage and showFaceFile, which stores
 * resultFile and shows it. The next button switches the same adapter to mask URLs, where a tap
 * scales a mask to the chosen avatar's face box; a second press saves the composed image, and
 * onFinish shows the share dialog or closes the activity.
 */
package com.selnelor.iparty.module.loves.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.orhanobut.logger.Logger;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.BasePresenter;
import com.selnelor.iparty.base.mvp.MvpFragment;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.entities.FaceMask;
import com.selnelor.iparty.model.entities.FacePlusData;
import com.selnelor.iparty.model.response.UploadFaceModelResponse;
import com.selnelor.iparty.module.main.H5DetailsActivity;
import com.selnelor.iparty.utils.BitmapHelper;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.DragImageView;
import com.selnelor.iparty.widget.ImageViewWithStroke;
import com.selnelor.iparty.widget.RoundButton;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

public class SelectFaceFragment extends MvpFragment<SelectFaceView, SelectFacePresenter> implements SelectFaceView {

    @Inject
    SelectFacePresenter presenter;

    @Inject
    DataManager dataManager;

    @BindView(R.id.face_image)
    DragImageView face_image;

    @BindView(R.id.eRecyclerView)
    EasyRecyclerView eRecyclerView;

    @BindView(R.id.bt_remake)
    RoundButton bt_remake;

    @BindView(R.id.tv_next)
    TextView tv_next;

    /**
     * Holds both lists from loadFaceMasks: avatars feeds step 1 and masks feeds step 2. List
     * positions index into whichever list matches the current step.
     */
    FaceMask faceMask;

    /**
     * Generated face image; placeFaceMask decodes it for the pixel width the face box refers to,
     * and onError checks it to tell whether any face has arrived yet.
     */
    File resultFile;

    /**
     * Starts as the photo from the arguments and is sent by uploadFace; in step 2 it is replaced
     * by the composed image from the drag view before updateAvatar.
     */
    File avatarFile;

    private FaceAdapter adapter;

    /**
     * Window width in pixels, read in onCreate and used to size each thumbnail.
     */
    private int screenWidth;

    /**
     * Index into faceMask.avatars of the last template tapped in step 1; step 2 reads that
     * avatar's face box to place masks.
     */
    private int selectedAvatarPosition;

    /**
     * Becomes true after the first template tap sends uploadFace; later taps call swapFace
     * instead. A failure before any face came back clears it again. The next button refuses to
     * advance while it is false.
     */
    private boolean isFaceRequested;

    private final int femaleCode = 2;

    private final int maleCode = 1;

    /**
     * 1 while choosing a template, 2 while choosing masks; only the next button raises it from 1
     * to 2, and it decides what list taps, onFinish and onError do.
     */
    private int step = 1;

    /**
     * Keeps the female code when no stored user is found, and is sent as a string to
     * loadFaceMasks.
     */
    private int gender = femaleCode;

    /**
     * Last model from onFaceModelReady; when set, finishing step 2 shows the share dialog built
     * from its fields instead of closing.
     */
    UploadFaceModelResponse.FaceModeData faceModeData;

    /**
     * onViewCreated wraps the path in a File, so it must not be null.
     */
    public static SelectFaceFragment newInstance(String filepath) {
        SelectFaceFragment fragment = new SelectFaceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filepath", filepath);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MakeFaceActivity) getActivity()).activityComponent().inject(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_select_face, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Creates the adapter that showFaceMasks and the tap handlers rely on.
        setupRecyclerView();
        Bundle bundle = getArguments();
        if (null != bundle) {
            String filepath = bundle.getString("filepath");
            avatarFile = new File(filepath);
            Glide.with(this).load(filepath).into(face_image);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isFaceRequested = false;
    }

    @Override
    protected SelectFacePresenter createPresenter(SelectFaceView view) {
        return presenter;
    }

    @Override
    public void onPresenterTaken(BasePresenter presenter) {
        super.onPresenterTaken(presenter);
        // Looks up the stored user by the signed-in UID; a sex of "2" picks the female code, any
        // other value the male code, and a missing user keeps the default.
        User user = User.getUser(dataManager.getAccountPref().getUID());
        if (null != user) {
            gender = user.sex.equals("2") ? femaleCode : maleCode;
        }
        getPresenter().loadFaceMasks(String.valueOf(gender));
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        eRecyclerView.setLayoutManager(linearLayoutManager);
        eRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Three pixels on each side gives six pixels between neighbouring thumbnails.
                outRect.right = 3;
                outRect.left = 3;
            }
        });
        adapter = new FaceAdapter(getActivity());
        eRecyclerView.setProgressView(R.layout.layout_loadview);
        eRecyclerView.setEmptyView(R.layout.layout_emptyview);
        eRecyclerView.setAdapter(adapter);

        bt_remake.setOnClickListener(clickListener);
        tv_next.setOnClickListener(clickListener);

        // keep the face image square
        ViewTreeObserver vto = face_image.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Copies the measured width into the height once layout has run, then removes the
                // listener so it happens once; a 1080 px wide view gets height 1080.
                int height = face_image.getMeasuredWidth();
                ViewGroup.LayoutParams lp = face_image.getLayoutParams();
                lp.height = height;
                face_image.setLayoutParams(lp);
                face_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Retake returns to the activity's camera preview; every other click is the next
            // button.
            if (id == R.id.bt_remake) {
                ((MakeFaceActivity) getActivity()).openCameraPreview();
            } else {
                // Nothing advances until a template tap has sent an upload; a toast asks the user
                // to pick one.
                if (!isFaceRequested) {
                    ToastUtils.showToast("请选择模版");
                    return;
                }

                if (step == 1) {
                    // switch the list from avatar templates to masks
                    if (adapter != null && faceMask != null) {
                        // Refills the same adapter with mask URLs, so list positions now index
                        // faceMask.masks; addAll also clears the highlight.
                        adapter.clear();
                        List<String> urls = new ArrayList<>();
                        for (int i = 0; i < faceMask.masks.size(); i++) {
                            urls.add(faceMask.masks.get(i).url);
                        }
                        adapter.addAll(urls);
                        if (step == 1)
                            step = 2;
                        // Retake is hidden in step 2 and the next button's text changes to mark
                        // the final action.
                        bt_remake.setVisibility(View.GONE);
                        tv_next.setText("完成");
                    }
                } else {
                    //save faceImage
                    avatarFile = face_image.getFaceFile();
                    if (null != avatarFile)
                        getPresenter().updateAvatar(avatarFile.getAbsolutePath());
                }
            }
        }
    };

    @Override
    public void showLoading(String text) {
        LoadingDialog.getInstance(getContext()).show(text);
    }

    @Override
    public void onFinish() {
        LoadingDialog.getInstance(getContext()).dismiss();
        if (step == 2) {
            if (null != faceModeData)
                showShareDialog();
            else
                getActivity().finish();
        }
    }

    @Override
    public void onError() {
        // In step 1 with no face image yet, clearing isFaceRequested makes the next tap retry
        // uploadFace rather than swapFace.
        LoadingDialog.getInstance(getContext()).dismiss();
        if (step == 2) {
            ToastUtils.showToast("头像上传失败，请重试");
        } else {
            if (resultFile == null)
                isFaceRequested = false;
            ToastUtils.showToast("请求超时，请重试");
        }
    }

    @Override
    public void showFaceMasks(FaceMask data) {
        LoadingDialog.getInstance(getContext()).dismiss();
        this.faceMask = data;
        // When the avatar list is null or empty the adapter keeps its current items; null entries
        // add no URL.
        if (faceMask != null && faceMask.avatars != null && faceMask.avatars.size() > 0) {
            List<String> logoData = new ArrayList<>();
            for (FacePlusData tplItem : faceMask.avatars) {
                if (null != tplItem)
                    logoData.add(tplItem.img);
            }
            adapter.clear();
            adapter.addAll(logoData);
        }
    }

    /**
     * The presenter fetches the generated image and hands it to showFaceFile; an empty URL only
     * dismisses the loading dialog.
     */
    public void downloadFaceImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            getPresenter().downloadPic(url);
        } else {
            LoadingDialog.getInstance(getContext()).dismiss();
        }
    }

    @Override
    public void showFaceFile(File resultFile) {
        LoadingDialog.getInstance(getContext()).dismiss();
        // Only an existing file replaces resultFile and the shown image; a null or missing file
        // just dismisses the dialog.
        if (null != resultFile && resultFile.exists()) {
            try {
                Logger.d(resultFile.getAbsolutePath());
                this.resultFile = resultFile;
                Glide.with(this).load(resultFile).into(face_image);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onFaceModelReady(UploadFaceModelResponse.FaceModeData faceModeData) {
        // A null model ends the loading state with nothing shown.
        if (null != faceModeData) {
            this.faceModeData = faceModeData;
            downloadFaceImage(faceModeData.imgurl);
        } else {
            LoadingDialog.getInstance(getContext()).dismiss();
        }
    }

    /**
     * Serves both steps: the same URL list holds avatar images in step 1 and mask images in step
     * 2, and selectedPosition tracks the highlighted item.
     */
    public class FaceAdapter extends RecyclerArrayAdapter<String> {

        /**
         * -1 means no item is highlighted.
         */
        private int selectedPosition = -1;

        @Override
        public void addAll(Collection<? extends String> collection) {
            super.addAll(collection);
            // Reset after adding so a highlight from the previous list does not carry over.
            selectedPosition = -1;
        }

        public FaceAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
            return new FaceViewHolder(parent);
        }

        @Override
        public void OnBindViewHolder(BaseViewHolder holder, int position) {
            super.OnBindViewHolder(holder, position);
            FaceViewHolder faceHolder = (FaceViewHolder) holder;
            // Recycled views would keep an old highlight, so every unselected row is cleared on
            // bind; the selected row keeps the background set by its click.
            if (position != selectedPosition) {
                faceHolder.itemView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            faceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, since the one passed to bind can be stale
                    // by then.
                    int position = faceHolder.getAdapterPosition();
                    v.setBackgroundResource(R.drawable.shape_rect_bg);
                    // notifyItemChanged rebinds the old item after selectedPosition has moved on,
                    // so the bind step clears its highlight.
                    if (selectedPosition >= 0) {
                        notifyItemChanged(selectedPosition);
                    }

                    selectedPosition = position;
                    if (step == 1) {
                        FacePlusData data = faceMask.avatars.get(position);
                        if (data != null) {
                            // The first tap uploads the photo with the template id; later taps
                            // call swapFace with only the template id.
                            if (!isFaceRequested) {
                                getPresenter().uploadFace(avatarFile, data.tplid);
                                isFaceRequested = true;
                            } else {
                                showLoading("正在生成新形象，请耐心等候");
                                getPresenter().swapFace(data.tplid);
                            }
                            // Recorded so step 2 can look up this avatar's face box.
                            selectedAvatarPosition = position;
                        }
                    } else {
                        try {
                            // Out-of-range lookups here are caught and printed, and the tap does
                            // nothing more.
                            final FaceMask.MaskData maskData = faceMask.masks.get(position);
                            final FacePlusData avatar = faceMask.avatars.get(selectedAvatarPosition);
                            // Loads the mask as a bitmap and, once ready, places it using the
                            // avatar's face box plus the mask's x and y offsets parsed from
                            // strings.
                            Glide.with(getContext()).load(maskData.url).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                                    placeFaceMask(bitmap, avatar, Integer.parseInt(maskData.offsetx), Integer.parseInt(maskData.offsety));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }

        public class FaceViewHolder extends BaseViewHolder<String> {

            public ImageViewWithStroke image;

            public FaceViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_selectface);
                image = (ImageViewWithStroke) $(R.id.face_plus_img);
            }

            @Override
            public void setData(String data) {
                super.setData(data);
                ViewGroup.LayoutParams lp = image.getLayoutParams();
                // Each thumbnail is a fifth of the screen minus 24 px; 1080 / 5 - 24 = 192 px.
                lp.width = screenWidth / 5 - 24;
                image.setLayoutParams(lp);
                Glide.with(getActivity()).load(data).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
            }
        }

    }

    private void showShareDialog() {
        // Confirming opens the H5 page with the model's URL, title and digest, then finishes the
        // activity.
        ConfirmDialog dialog = ConfirmDialog.newInstance("马上分享", "", faceModeData.msg);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(H5DetailsActivity.getStartIntent(getActivity(),
                        true,
                        faceModeData.h5url,
                        faceModeData.title,
                        faceModeData.digest));
                if (null != getActivity())
                    getActivity().finish();
            }
        });
        dialog.show(getActivity());
    }

    // scales the mask to the avatar's face and places it at the face position on the image view
    private void placeFaceMask(Bitmap bmp, FacePlusData data, int offsetX, int offsetY) {
        // The generated image is decoded only for its width, which fixes how its pixels map to the
        // view.
        Bitmap srcBmp = BitmapFactory.decodeFile(resultFile.getAbsolutePath());
        int xPos, yPos;
        float rate;
        // Face box values are in generated-image pixels and both branches map them to view pixels.
        // A 1200 px image in a 600 px view gives ratio 0.5, so xPos 400 lands at 200, and a 300 px
        // face box with a 150 px mask gives rate 300 * 0.5 / 150 = 1.0.
        if (srcBmp.getWidth() > face_image.getWidth()) {
            float ratio = (float) face_image.getWidth() / (float) srcBmp.getWidth();
            rate = data.width * ratio / (float) bmp.getWidth();
            xPos = (int) (data.xPos * ratio);
            yPos = (int) (ratio * data.yPos);
        } else {
            float ratio = (float) srcBmp.getWidth() / (float) face_image.getWidth();
            rate = (float) data.width / (float) bmp.getWidth() / ratio;
            xPos = (int) (data.xPos / ratio);
            yPos = (int) (data.yPos / ratio);
        }
        // Scales the mask so its width matches the face box on screen, then adds the mask's own
        // offsets to the face position.
        bmp = BitmapHelper.scaleBitmap(bmp, rate);
        face_image.addMask(bmp, xPos + offsetX, yPos + offsetY);
        // Recycled because only its width was needed.
        srcBmp.recycle();
    }

}
