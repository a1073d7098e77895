/*
 * Hosts a web page in a BridgeWebView under a native toolbar and progress bar. The static helpers
 * pack the URL, title and optional token, content, share flag and token switch into the start
 * Intent, and initView reads them back and loads the address built by getRequestUrl. That address
 * carries the login token when the user is logged in and the caller allowed it. The page calls
 * back into the app through the bridge handlers "login", "showUser", "share" and "share_common".
 * After a login or share the page is reloaded and isReload is set, which makes the back key close
 * the screen rather than walk the web history.
 */
package com.selnelor.iparty.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baoyz.treasure.Treasure;
import com.hjhrq1991.library.BridgeHandler;
import com.hjhrq1991.library.BridgeWebView;
import com.hjhrq1991.library.CallBackFunction;
import com.hjhrq1991.library.DefaultHandler;
import com.hjhrq1991.library.OnShouldOverrideUrlLoading;
import com.umeng.analytics.MobclickAgent;
import com.selnelor.iparty.R;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.network.NetworkClient;
import com.selnelor.iparty.model.response.ShareDoneResponce;
import com.selnelor.iparty.module.person.PersonDetailsActivity;
import com.selnelor.iparty.module.user.LoginActivity;
import com.selnelor.iparty.rx.RxSchedulers;
import com.selnelor.iparty.utils.BitmapHelper;
import com.selnelor.iparty.utils.FileUtil;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.utils.ShareUtil;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class H5DetailsActivity extends AppCompatActivityView implements
        OnShouldOverrideUrlLoading {
    /**
     * Loaded through Treasure in onCreate, and supplies the login state, token and avatar.
     */
    AccountPreference accountPre;

    @BindView(R.id.toolbar)
    TitleToolBar toolbar;

    @BindView(R.id.webView)
    BridgeWebView webView;

    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;

    /**
     * Page address without the token. Reloads start from it, isPageOrigin compares against it, and
     * sharedContent publishes it.
     */
    private String mDescUrl;

    /**
     * Set by every reload triggered from a login or share. onBackPressed then finishes instead of
     * going back in history.
     */
    private boolean isReload = false;
    /**
     * Starters that pass no HAS_TOKEN keep this default of true, so the token is appended whenever
     * the user is logged in.
     */
    private boolean hasToken = true;
    /**
     * Intent extra keys, written by the start helpers and read back in initView.
     */
    public static final String URL = "url";
    public static final String TOKEN = "token";
    public static final String HAS_TOKEN = "hastoken";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String CAN_SHARED = "canShared";
    /**
     * Token passed in the Intent; when it is empty, getRequestUrl fills it from the stored
     * account.
     */
    private String token;
    private String title;
    private String content;
    private boolean canShared;
    private int shareId;

    /**
     * Carries an explicit token, which getRequestUrl uses in place of the stored one.
     */
    public static Intent getStartIntent(Context context, String url, String title, String token) {
        Intent intent = new Intent(context, H5DetailsActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(TOKEN, token);
        return intent;
    }

    public static Intent getStartIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, H5DetailsActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        return intent;
    }

    /**
     * canShared true adds the share button to the toolbar, and content becomes the shared text.
     */
    public static Intent getStartIntent(Context context, boolean canShared, String url, String title, String content) {
        Intent intent = new Intent(context, H5DetailsActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(CONTENT, content);
        intent.putExtra(CAN_SHARED, canShared);
        return intent;
    }

    /**
     * Puts the same extras as the two-string getStartIntent, but starts the activity at once from
     * context.
     */
    public static void startIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, H5DetailsActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    /**
     * hasToken false keeps the token out of every URL built by getRequestUrl, even for a logged-in
     * user.
     */
    public static Intent getStartIntent(Context context, String url, String title, boolean hasToken) {
        Intent intent = new Intent(context, H5DetailsActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(HAS_TOKEN, hasToken);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_webview);
        ButterKnife.bind(this);
        // accountPre must be set before initView, because getRequestUrl reads it during the first
        // load.
        this.accountPre = Treasure.get(XApp.instance, AccountPreference.class);
        initView();
    }

    private void initView() {
        mDescUrl = getIntent().getStringExtra(URL);
        token = getIntent().getStringExtra(TOKEN);
        // Missing extras fall back to token on and sharing off.
        hasToken = getIntent().getBooleanExtra(HAS_TOKEN, true);
        canShared = getIntent().getBooleanExtra(CAN_SHARED, false);
        content = getIntent().getStringExtra(CONTENT);
        title = getIntent().getStringExtra(TITLE);
        toolbar.setTitle(title);
        // The toolbar arrow steps back through web history and finishes only when there is none;
        // unlike onBackPressed it ignores isReload.
        toolbar.setLeftViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        if (canShared) {
            toolbar.setRightTitle("分享");
            toolbar.setRigthViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharedContent();
                }
            });
        }

        // Settings are applied before the first loadUrl so the page starts with JavaScript
        // enabled.
        webViewSettings();
        // Routes every link navigation through onShouldOverrideUrlLoading below.
        webView.setOnShouldOverrideUrlLoading(this);

        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears on the next load's first update. For example,
                // 40 makes it visible and sets it to 40.
                if (newProgress == 100) {
                    myProgressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == myProgressBar.getVisibility()) {
                        myProgressBar.setVisibility(View.VISIBLE);
                    }
                    myProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // getRequestUrl may also rewrite mDescUrl to the bare URL here.
        webView.loadUrl(getRequestUrl(mDescUrl));

        // In each handler, data is the string the page sent; none of them calls function back to
        // the page.
        webView.registerHandler("login", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                showLoginDialog();
            }
        });

        // data must be JSON with a "userid" string.
        webView.registerHandler("showUser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                L.d("回传结果：" + data);
                showUser(data);
            }
        });

        // data must be JSON with title, text, img and url strings and an integer id.
        webView.registerHandler("share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                L.d("回传结果：" + data);
                doShare(data);
            }
        });

        // data must be JSON with title, text, icon and url strings.
        webView.registerHandler("share_common", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                L.d("回传结果：" + data);
                doShareText(data);
            }
        });
    }

    private void webViewSettings() {
        // 支持JS
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置在加载数据时，是否开始预览编辑的宽度，使其适配手机屏幕
        settings.setLoadWithOverviewMode(true);
        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 设置布局
        settings.setSupportZoom(false); // 缩放支持

        settings.setBuiltInZoomControls(false); // 内置缩放

        // 关闭密码保存提醒
        settings.setSavePassword(false);
        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
        }
    }

    /**
     * If logged in and hasToken is set, falls back to the stored token when none was given. It
     * then appends "&token=" and the token unless the URL already holds one, and saves the bare
     * URL in mDescUrl. For example, "…?id=1" with token t loads "…?id=1&token=t". Because the
     * token is joined with "&", the URL is expected to have a query already. When logged out, or
     * when hasToken is false, the URL comes back unchanged.
     */
    private String getRequestUrl(String url) {
        L.d("------------,getRequestUrl");
        if (accountPre.isLogin() && hasToken) {
            if (TextUtils.isEmpty(token)) {
                token = XApp.getInstance().getAppComponent().accountPreference().getToken();
            }
            // The token goes only into the loaded address; mDescUrl, which sharing publishes, keeps none.
            if (!TextUtils.isEmpty(token) && !url.contains("&token=")) {
                mDescUrl = url;
                return url + "&token=" + token;
            }
            // Reached when the token is still empty or url already contains "&token="; the caller
            // then gets mDescUrl instead of the url it passed.
            url = mDescUrl;
        }
        return url;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a login started by showLoginDialog, which used this request code, and which returns
        // the same code, reloads the page.
        if (LoginActivity.LOGIN_SUCCESS_CODE == requestCode && resultCode == LoginActivity.LOGIN_SUCCESS_CODE) {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("error", 0);
                jobj.put("token", this.token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isReload = true;
            // Now logged in, getRequestUrl finds the stored token when this.token is empty and
            // appends it to the bare address.
            webView.loadUrl(getRequestUrl(mDescUrl));
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public boolean onShouldOverrideUrlLoading(WebView view, String url) {
        // Every navigation is claimed by returning true. http and https links load in this same
        // WebView, and other schemes are not opened.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            webView.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // 后退按钮点击事件
        if (isReload) {
            // 刷新界面点击返回时直接关闭界面
            super.onBackPressed();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Blanks the page, drops history and cache and detaches the view from its parent
            // before destroy(). The field is then nulled so later code sees no WebView.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.clearCache(true);
            webView.freeMemory();
            webView.onPause();
            ViewGroup parent = ((ViewGroup) webView.getParent());
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the prompt only when logged out. Confirming starts LoginActivity with
     * LOGIN_SUCCESS_CODE, which onActivityResult matches to reload. The dialog cannot be dismissed
     * by back or outside taps, and the wait button closes it without action.
     */
    public void showLoginDialog() {
        if (!accountPre.isLogin()) {
            String message = getString(R.string.prompt_user_not_login);
            ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.dialog_btn_user_login), getString(R.string.dialog_btn_wait), message);
            dialog.setCancelable(false);
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = LoginActivity.getStartIntent(H5DetailsActivity.this, false, "H5");
                    startActivityForResult(intent, LoginActivity.LOGIN_SUCCESS_CODE);
                }
            });
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.showDialog(this);
        }
    }

    /**
     * getString throws JSONException when "userid" is missing; the trace is printed and no profile
     * opens.
     */
    private void showUser(String data) {
        try {
            JSONObject object = new JSONObject(data);
            if (object != null) {
                String userId = object.getString("userid");
                PersonDetailsActivity.openActivity(webView.getContext(), userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the share panel with the local image file. On success it reloads url with the platform
     * id as "&sharetype=", adding the stored token only when url is on the page's own origin, and
     * records an analytics event named with the platform name and id. For example, a same-origin
     * url ending "?a=1", platform 4 and token t load "?a=1&token=t&sharetype=4". Errors and
     * cancels only show a toast.
     */
    private void showShareImage(final String title, final String text,
                                String file, final String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // imagePath是图片的本地路径
        oks.setImagePath(file);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                int shareId = platform.getId();
                AccountPreference preference = Treasure.get(XApp.getInstance(), AccountPreference.class);
                String token = preference.getToken();
                String requesetUrl = isPageOrigin(url)
                        ? url + "&token=" + token + "&sharetype=" + shareId
                        : url + "&sharetype=" + shareId;
                L.d("url = " + requesetUrl);
                isReload = true;
                webView.loadUrl(requesetUrl);
                MobclickAgent.onEvent(H5DetailsActivity.this, "h5_share_event", platform.getName() + platform.getId());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(H5DetailsActivity.this, "分享错误");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast(H5DetailsActivity.this, "分享取消");
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * True only when both URLs are non-null, mDescUrl has a scheme and host, scheme and host match
     * ignoring case, and the ports are equal. getPort gives -1 when no port is written, so an
     * explicit ":443" does not match the same host without one.
     */
    private boolean isPageOrigin(String url) {
        if (url == null || mDescUrl == null) {
            return false;
        }
        Uri page = Uri.parse(mDescUrl);
        Uri target = Uri.parse(url);
        return page.getHost() != null && page.getScheme() != null
                && page.getScheme().equalsIgnoreCase(target.getScheme())
                && page.getHost().equalsIgnoreCase(target.getHost())
                && page.getPort() == target.getPort();
    }

    private void shareImage(final String title, final String text, final String file,
                            final String url) {
        // Downloads the image at file on a new thread, writes it to a temp image, then opens the
        // share panel on the main thread. The error consumer takes no action, so a failed download
        // opens no panel.
        NetworkClient.getAPIservice()
                .downloadPicFromNet(file)
                .subscribeOn(Schedulers.newThread())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody o) throws Exception {
                        return toFile(o);
                    }

                    public File toFile(ResponseBody body) throws Exception {
                        File f = BitmapHelper.createTempImage();
                        return FileUtil.saveToFile(body.byteStream(), f);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        saveImage(file);
                    }

                    public void saveImage(File imageFile) throws Exception {
                        if (imageFile != null) {
                            showShareImage(title, text, imageFile.getAbsolutePath(), url);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                    }
                });
    }

    private void sharedContent() {
        // Shares the page title and content with the user's avatar as icon, linking mDescUrl plus
        // "&show=1", so the link never carries the token. Null values become empty strings; a null
        // mDescUrl sends an empty link.
        String avata  = null;
        if (accountPre!=null){
            avata = accountPre.getAvater();
        }
        ShareUtil.showShareText(this, title==null?"":title,content==null?"":content, avata, mDescUrl==null ? "" : mDescUrl + "&show=1");
    }

    /**
     * 分享
     */
    private void doShare(String data) {
        try {
            // Any missing key throws JSONException before the download starts, so nothing is
            // shared.
            JSONObject object = new JSONObject(data);
            if (object != null) {
                String title = object.getString("title");
                String text = object.getString("text");
                String image = object.getString("img");
                String shareUrl = object.getString("url");
                shareId = object.getInt("id");
                shareImage(title, text, image, shareUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 普通分享
     */
    private void doShareText(String data) {
        try {
            // Shares straight from the page's values with no download; all four keys are required.
            JSONObject object = new JSONObject(data);
            if (object != null) {
                ShareUtil.showShareText(this, object.getString("title"), object.getString("text"), object.getString("icon"),
                        object.getString("url"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void shareDone(String token, int activityId, int type) {
        // On a successful response, marks isReload and loads result.url through getRequestUrl.
        // That may swap it for mDescUrl when the token cannot be appended.
        NetworkClient.getAPIservice().shareDone(token, activityId, type)
                .compose(RxSchedulers.<ShareDoneResponce>applySchedulers())
                .subscribe(new Consumer<ShareDoneResponce>() {
                    @Override
                    public void accept(ShareDoneResponce responce) throws Exception {
                        handleShareDone(responce);
                    }

                    public void handleShareDone(ShareDoneResponce result) throws Exception {
                        if (result.isSuccesed()) {
                            isReload = true;
                            webView.loadUrl(getRequestUrl(result.url));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                    }
                });
    }

}
