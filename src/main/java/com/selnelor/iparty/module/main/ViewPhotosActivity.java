/*
 * Full-screen photo viewer that pages through a list of photos and, for album photos, offers like,
 * delete and share. The mode depends on what the "photoList" extra holds: a Parcels-wrapped Album
 * list from getStartIntent enables the album controls, while a plain URL list from startIntent is
 * wrapped into Albums and the controls are hidden. Page selection feeds showLike, which keeps the
 * counter, mIndex and the like views in step with the current album. Deletion reaches
 * deletePhotoFile through the presenter's onDeleteSuccess or a DeletePhotoEvent on RxBus.
 */
package com.selnelor.iparty.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.model.DataManager;
import com.selnelor.iparty.model.entities.Album;
import com.selnelor.iparty.model.entities.Poller;
import com.selnelor.iparty.model.event.DeletePhotoEvent;
import com.selnelor.iparty.model.event.UserPhotoEvent;
import com.selnelor.iparty.rx.RxBus;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.FileUtil;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.utils.ShareUtil;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.PhotoItemView;
import com.selnelor.iparty.widget.dialog.PollerDialog;
import com.wx.goodview.GoodView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.parceler.Parcels;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ViewPhotosActivity extends AppCompatActivityView<ViewPhotosView, ViewPhotosPresenter> implements ViewPhotosView {



    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rootView)
    FrameLayout rootView;
    @BindView(R.id.ib_delete)
    ImageButton ibDelete;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.like_count)
    TextView likeCount;
    @BindView(R.id.fl_like)
    FrameLayout flLike;
    @BindView(R.id.ib_share)
    ImageButton share_btn;

    private PhotosPagerAdapter photosAdapter;
    private GoodView mGoodView;


    private boolean isPolled = false;
    private boolean isSelf = false;
    private int likeNum = 0;
    /**
     * True when only plain URLs were passed; then like, delete and share are hidden and page
     * changes update only the counter.
     */
    private boolean justViewPhotos = false;

    /**
     * Album mode: the list travels through Parceler, and isSelf decides whether delete is shown
     * and whether tapping the like control requests pollers instead of liking.
     */
    public static Intent getStartIntent(Context context, int index, ArrayList<Album> albums,
                                        boolean isSelf) {
        Intent intent = new Intent(context, ViewPhotosActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("photoList", Parcels.wrap(albums));
        intent.putExtra("isSelf", isSelf);
        return intent;
    }

    /**
     * View-only mode: unlike getStartIntent this starts the activity itself, and it stores a plain
     * string list under the same "photoList" key, which onCreate tells apart from the album form.
     */
    public static void startIntent(Context context, int index, ArrayList<String> photoList) {
        Intent intent = new Intent(context, ViewPhotosActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("photoList", photoList);

        context.startActivity(intent);
    }
    @Inject
    DataManager dataManager;

    @Override
    protected ViewPhotosPresenter createPresenter(ViewPhotosView viewPhotosView) {
        return viewPhotosPresenter;
    }

    @Inject
    ViewPhotosPresenter viewPhotosPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photos);
        activityComponent().inject(this);
        ButterKnife.bind(this);
        // Keeps one page on each side of the current one alive, so neighbours are already loaded
        // when swiping.
        viewPager.setOffscreenPageLimit(1);
        mGoodView = new GoodView(this);
        photosAdapter = new PhotosPagerAdapter(this, mOnClickListener, mOnLongClickListener);
        viewPager.setAdapter(photosAdapter);

        // Both modes use the "photoList" key; this unwrap yields a list only for the Parcels form,
        // and the string list read below is used only when it yields none.
        List<Album> albums = Parcels.unwrap(getIntent().getParcelableExtra("photoList"));

        isSelf = getIntent().getBooleanExtra("isSelf", false);

        /***
         * 只传入图片地址时仅查看照片, 不需要处理喜欢功能
         */
        ArrayList<String> justPhotos = getIntent().getStringArrayListExtra("photoList");
        // Example: startIntent with two URLs gives albums == null and justPhotos of size 2, so two
        // Albums built from the URLs are paged with like, delete and share hidden.
        if (albums == null && justPhotos != null) {
            justViewPhotos = true;
            ibDelete.setVisibility(View.GONE);
            flLike.setVisibility(View.GONE);
            share_btn.setVisibility(View.GONE);
            albums = new ArrayList<>();
            for (int i = 0; i < justPhotos.size(); i++) {
                Album album = new Album(justPhotos.get(i));
                albums.add(album);
            }

        } else {
            // In album mode delete is offered only for the owner's photos; like and share stay
            // visible.
            ibDelete.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        }

        // The start index defaults to 0 when the extra is missing; showPager then selects it and
        // fills the counter and like views without animation.
        mIndex = getIntent().getIntExtra("index", 0);
        photosAdapter.setAlbums(albums);
        photosAdapter.notifyDataSetChanged();
        showPager(mIndex, false);


    }

    /**
     * Selects the page only when there are photos, then refreshes the counter, page listener and
     * like views for index. smooth is also passed as the reverse-drawing-order flag of
     * setPageTransformer, so the first, non-animated call draws pages in normal order.
     */
    private void showPager(int index, boolean smooth) {
        if (photosAdapter.getCount() > 0) {
            viewPager.setCurrentItem(index, smooth);
        }
        viewPager.setPageTransformer(smooth, new ViewPhotosTransformer());
        setIndicator(index);
        showLike(index);
    }

    private void setIndicator(int index) {
        // With fewer than two photos no counter text is written here and no page listener is
        // added, since there is nothing to swipe to; for index 0 of 3 the counter reads "1/3".
        if (photosAdapter.getCount() >= 2) {
            tvIndicator.setText((index + 1) + "/" + photosAdapter.getCount());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Like state follows the selected page. In view-only mode the like views are
                // hidden, so only the counter is refreshed.
                @Override
                public void onPageSelected(int position) {
                    /***
                     * 仅查看照片时不显示like
                     */
                    if(!justViewPhotos){
                        showLike(position);

                    } else {
                        tvIndicator.setText((position + 1) + "/" + photosAdapter.getCount());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Also records position as mIndex, and reads the album at position, so position must be a
     * valid index into the adapter's albums.
     */
    private void showLike(int position) {

        tvIndicator.setText((position + 1) + "/" + photosAdapter.getCount());

        mIndex = position;

        Album album = photosAdapter.getAlbums().get(position);
        // An ispolled of 0 is the not-yet-liked state that clickLike changes to 1: it shows a
        // black circle with an empty heart, and any other value shows the red circle and filled
        // heart.
        if (album.getIspolled() == 0) {
            flLike.setBackgroundResource(R.drawable.icon_black_circle);
            ivLike.setImageResource(R.drawable.icon_heart2_unselected);
        } else {
            flLike.setBackgroundResource(R.drawable.icon_red_circle);
            ivLike.setImageResource(R.drawable.icon_heart2_selected);
        }
        likeCount.setText(String.valueOf(album.getPolls()));
    }

    private int mIndex;
    /**
     * A tap on a photo closes the viewer.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            finish();
        }
    };

    @Override
    public void showProgressDialog(String msg) {
        LoadingDialog.getInstance(this).show(msg);

    }

    public void dismissProgressDialog() {
        LoadingDialog.getInstance(this).dismiss();
    }

    @Override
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
     * The page removal is shared with the RxBus path through deletePhotoFile.
     */
    @Override
    public void onDeleteSuccess(int position) {
        ToastUtils.showToast(this, "照片已删除");
        deletePhotoFile(position);
    }

    @Override
    public void showPollerNumber(int number) {

    }

    /**
     * Shows the received poller list in a dialog; for the owner, clickLike calls getPhotoPoller
     * instead of liking.
     */
    @Override
    public void showPoller(List<Poller> pollers) {
        PollerDialog.newInstance().setPollers(pollers).show(this);

    }


    /**
     * Returning false leaves long presses unconsumed.
     */
    View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            return false;
        }
    };

    /**
     * Zero enter and exit animations make the viewer close without a transition, whether by tap,
     * by the last deletion or by back.
     */
    @Override
    public void finish() {
        super.finish();
       overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }


    /**
     * Builds one page per album when the pager asks for it and keeps the albums in its own list,
     * so the activity reads and changes album state through getAlbums.
     */
    private static class PhotosPagerAdapter extends PagerAdapter {

        List<Album> albums = new ArrayList<>();
        /**
         * Pages currently attached to the pager; destroyItem removes them again.
         */
        List<View> pageViews = new ArrayList<>();
        int itemSize;
        private long baseItemId = 0;
        private final View.OnClickListener clickListener;
        private final View.OnLongClickListener longClickListener;

        private int lastCount = 0;

        public PhotosPagerAdapter(Context context, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
            // Spinner size is one sixth of the screen width, e.g. 180 px on a 1080 px wide
            // display.
            this.itemSize = context.getResources().getDisplayMetrics().widthPixels / 6;

            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
        }

        public void setAlbums(List<Album> albums) {

            // Replaces the contents rather than the list object, so references taken from
            // getAlbums stay valid.
            this.albums.clear();

            this.albums.addAll(albums);
        }


        public List<Album> getAlbums() {
            return albums;
        }

        /**
         * delete a photo with specified position
         *
         * @param position
         */
        public void removeAlbum(int position) {
            // Shifts every later album down by one; the caller chooses which page to show next.
            albums.remove(position);
            notifyDataSetChanged();
        }


        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            FrameLayout layout = new FrameLayout(container.getContext());
            layout.setLayoutParams(params);
            final PhotoItemView photoItemView = new PhotoItemView(container.getContext());
            final ProgressBar progressBar = new ProgressBar(container.getContext());

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemSize, itemSize);
            layoutParams.gravity = Gravity.CENTER;

            // The PhotoItemView must stay child 0, because the page transformer reads it at that
            // index; the square spinner is laid over it in the centre.
            layout.addView(photoItemView);
            layout.addView(progressBar, layoutParams);
            photoItemView.setOnClickListener(clickListener);
            photoItemView.setOnLongClickListener(longClickListener);
            layout.setTag(position);
            container.addView(layout);

            pageViews.add(layout);
            // The anonymous target shows the spinner in onLoadStarted and hides it in onResourceReady, then hands on to the
            // superclass.
            loadImage(container.getContext(), albums.get(position).getImg()).into(new GlideDrawableImageViewTarget(photoItemView) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    progressBar.setVisibility(View.VISIBLE);
                    super.onLoadStarted(placeholder);
                }

                @Override
                public void onResourceReady(GlideDrawable resource,
                              GlideAnimation<? super GlideDrawable> glideAnimation) {
                    progressBar.setVisibility(View.GONE);
                    super.onResourceReady(resource, glideAnimation);
                }
            });

            return layout;
        }

        @Override
        public int getCount() {
            return albums == null ? 0 : albums.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            pageViews.remove(object);
        }

        /**
         * POSITION_NONE makes the pager drop and recreate every page on each notifyDataSetChanged,
         * so after a removal no page keeps showing the album that used to sit at its index.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            lastCount = getCount(); //记录旧数据个数
            super.notifyDataSetChanged();
        }


        /**
         * dontAnimate skips Glide's fade, so the image appears at once.
         */
        private DrawableRequestBuilder<String> loadImage(Context context, String imgUrl) {
            return Glide.with(context)
                    .load(imgUrl)
                    .dontAnimate();
        }
    }


    /**
     * Calls reset on the photo of a page that is mostly scrolled away, so that photo is reset
     * before it leaves the screen.
     */
    class ViewPhotosTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            ViewGroup rootViewGroup = (ViewGroup) page;
            // Pager positions run from -1 (fully left) through 0 (centred) to 1 (fully right);
            // only pages between 0.7 and 1 away in either direction, e.g. -0.8 or 0.9, are reset,
            // not pages already fully off.
            if (position <= -0.7) {

                if (position > -1) {

                    PhotoItemView photo = (PhotoItemView) rootViewGroup.getChildAt(0);
                    photo.reset();
                }
            } else if (position >= 0.7) {

                if (position < 1) {
                    PhotoItemView photo = (PhotoItemView) rootViewGroup.getChildAt(0);
                    photo.reset();
                }
            }

            if (Build.VERSION.SDK_INT < 19) {
                page.getParent().requestLayout();
            }

        }
    }


    @OnClick(R.id.ib_delete)
    void clickDelete() {

        // Acts on the page shown now, passing its file key, URL and index to the presenter.
        int position = viewPager.getCurrentItem();
        Album album = photosAdapter.getAlbums().get(position);
        getPresenter().deletePhoto(album.getFilekey(), album.getImg(), position);
    }

    @OnClick(R.id.fl_like)
    void clickLike(View view) {

        int position = viewPager.getCurrentItem();

        Album album = photosAdapter.getAlbums().get(position);

        // For the owner the like control requests the photo's pollers instead of adding a like.
        if (isSelf) {

            getPresenter().getPhotoPoller(album.getFilekey());
        } else {

            // A like is sent only while ispolled is 0, and the UI and album are updated at once
            // without waiting for the server: polls 4 becomes 5 with ispolled 1, so later taps do
            // nothing and showLike shows it as liked on returning to this page.
            if (album.getIspolled() == 0) {

                getPresenter().pollPhoto(album.getFilekey());


                ivLike.setImageResource(R.drawable.icon_heart2_selected);
                flLike.setBackgroundResource(R.drawable.icon_red_circle);
                mGoodView.setImage(getResources().getDrawable(R.drawable.icon_heart2_selected));
                mGoodView.show(ivLike);

                int newNum = album.polls + 1;
                likeCount.setText(String.valueOf(newNum));

                photosAdapter.getAlbums().get(position).setPolls(newNum);
                photosAdapter.getAlbums().get(position).setIspolled(1);

            }

        }
    }


    @OnClick(R.id.ib_share)
    void clickShare() {

        int position = viewPager.getCurrentItem();
        Album album = photosAdapter.getAlbums().get(position);

        // The dialog is dismissed in both the success and the error consumer, so a failed file
        // lookup does not leave it on screen.
        LoadingDialog.getInstance(this).show("正在分享");

        // Gets a File for the image URL from FileUtil and shares it as a file Uri.
        FileUtil.getGlideImgPath(album.getImg(), this).compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<File>() {
                               @Override
                               public void accept(File file) throws Exception {
                                   L.d("---------share getAbsolutePath = " + file.getAbsolutePath());

                                   Uri uri = Uri.fromFile(file);
                                   ShareUtil.shareImage(ViewPhotosActivity.this, uri);

                                   LoadingDialog.getInstance(ViewPhotosActivity.this).dismiss();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LoadingDialog.getInstance(ViewPhotosActivity.this).dismiss();
                            }
                        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription so later DeletePhotoEvents no longer reach this activity.
        disposable.dispose();
    }

    /**
     * Field initializer, so this subscribes when the activity object is constructed, before
     * onCreate, and onDestroy disposes it. Deletions posted elsewhere remove the photo here too,
     * but only when the event carries a file key.
     */
    Disposable disposable = RxBus.getInstance().toObservable(DeletePhotoEvent.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<DeletePhotoEvent>() {
                @Override
                public void accept(DeletePhotoEvent event) throws Exception {
                    if (event.fileKey != null) {
                        deletePhotoFile(event.index);
                    }
                }
            });


    /**
     * Runs on the UI thread because it changes the adapter and pager. After removing position it
     * shows the previous photo, or the new first one when position was 0, and finishes when none
     * remain; e.g. deleting index 2 of 3 shows index 1 as "2/2". UserPhotoEvent(true) is posted in
     * every case, including the last deletion.
     */
    private void deletePhotoFile(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                photosAdapter.removeAlbum(position);
                photosAdapter.notifyDataSetChanged();
                if(photosAdapter.getCount() > 0) {
                    if(position > 0) {
                        showPager(position - 1, true);
                    } else {
                        showPager(position, true);
                    }
                } else {
                    finish();
                }
                RxBus.getInstance().post(new UserPhotoEvent(true));
            }
        });
    }

    /**
     * Builds a one-key share with the app's title, text and image path, opens the share UI, and
     * shows a toast on error or cancel; success is silent.
     */
    private void showShare(String path) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle("六人派对");
        oks.setTitleUrl("http://www.app-home.example/");
        oks.setText("我正在玩这个「六人派对」应用，推荐你也来一起玩");
        oks.setImagePath(path);
        oks.setUrl("http://www.app-home.example/");
        oks.setComment("我正在玩这个「六人派对」应用，推荐你也来一起玩");
        oks.setSite("六人派对");
        oks.setSiteUrl("http://www.app-home.example/");

// 启动分享GUI
        oks.show(this);
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // 分享失败的回调
                ToastUtils.showToast(ViewPhotosActivity.this, arg0.getName() + "分享出错");
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                // 分享成功的回调

            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                // 取消分享的回调
                ToastUtils.showToast(ViewPhotosActivity.this, "取消分享");
            }
        });
    }


}
