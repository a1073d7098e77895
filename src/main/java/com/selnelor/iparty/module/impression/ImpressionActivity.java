/*
 * Collects one impression for each party member given in the start intent, showing the members one
 * at a time. For each member the user sets two star ratings and at least one space-separated tag,
 * typed into a TagsEditText or picked in SelectTagActivity. A like or unlike click stores that
 * member's evaluation in userEvaluates and moves on to the next member. On the last member the
 * whole list is sent as JSON with the party id through the presenter, which reports back through
 * onSuccess or onFailure. TagInputFilter limits each typed tag to MAX_NUM characters and the typed
 * tags to three.
 */
package com.selnelor.iparty.module.impression;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baoyz.treasure.Treasure;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.selnelor.iparty.R;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.base.mvp.AppCompatActivityView;
import com.selnelor.iparty.base.widget.LoadingDialog;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.entities.PartyRateUser;
import com.selnelor.iparty.model.entities.ShareData;
import com.selnelor.iparty.model.entities.UserEvaluate;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.utils.L;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.TitleToolBar;
import com.selnelor.iparty.widget.dialog.ConfirmDialog;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mabbas007.tagsedittext.TagsEditText;

public class ImpressionActivity extends AppCompatActivityView<ImpressionView, ImpressionPresenter> implements ImpressionView {
    /**
     * Request code for SelectTagActivity; onActivityResult reads tags only for this code.
     */
    public static final int TAG_RESULT = 1212;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.tagsEditText)
    TagsEditText tagsEditText;
    @BindView(R.id.ratingBar_appearance)
    AppCompatRatingBar ratingBarAppearance;
    @BindView(R.id.ratingBar_trickup)
    AppCompatRatingBar ratingBarTrickup;

    private TagInputFilter myInputFilter;
    @BindView(R.id.avatar)
    CircularImageView avatarImg;
    @BindView(R.id.tv_name)
    TextView tvName;

    private String mPartyId;
    private List<PartyRateUser> partyRateUserList;

    ImpressionPresenter impressionPresenter;

    /**
     * Largest number of characters per tag, used by both checks in TagInputFilter.
     */
    private final int MAX_NUM = 8;

    /**
     * One flag per user, set once that user's evaluation is stored; sized in onCreate.
     */
    private Boolean[] isAdds = {false, false, false};
    /**
     * Evaluations in the order the users were rated; they are all sent together after the last
     * user.
     */
    private List<UserEvaluate> userEvaluates = new ArrayList<>();
    private List<String> tagList = new ArrayList<>();
    /**
     * Position in partyRateUserList of the user currently shown; only doEvaluateUser advances it.
     */
    private int mIndex = 0;

    /**
     * Packs the party id, and the user list wrapped by Parceler, under the "partyId" and "users"
     * keys that onCreate reads back.
     */
    public static Intent getStartIntent(Context context, String partyId, List<PartyRateUser>users) {
        Intent intent = new Intent(context, ImpressionActivity.class);
        intent.putExtra("partyId", partyId);
        intent.putExtra("users", Parcels.wrap(users));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impression);
        ButterKnife.bind(this);
        activityComponent().inject(this);
        toolbar.setTitle("好友印象");
        mPartyId = getIntent().getStringExtra("partyId");
        partyRateUserList = Parcels.unwrap(getIntent().getParcelableExtra("users"));
        // The new array is filled with false because a fresh Boolean array holds nulls, and
        // unboxing a null in doEvaluateUser's !isAdds[mIndex] would throw.
        isAdds = new Boolean[partyRateUserList.size()];
        java.util.Arrays.fill(isAdds, false);

        myInputFilter = new TagInputFilter();
        // The same object serves as both TextWatcher and InputFilter: filter checks each insertion
        // before it goes in, and afterTextChanged cuts back whatever got through anyway.
        tagsEditText.addTextChangedListener(myInputFilter);

        tagsEditText.setFilters(new InputFilter[]{myInputFilter});

        // 设置标签的删除图标、背景和间距
        tagsEditText.setCloseDrawableRight(R.drawable.icon_tag_x);
        tagsEditText.setTagsBackground(R.drawable.edit_tag_oval);
        tagsEditText.setCloseDrawablePadding(R.dimen.offset_3);
        tagsEditText.setTagsListener(new TagsEditText.TagsEditListener() {
            //输入期间监听
            @Override
            public void onTagsChanged(Collection<String> collection) {
                tagList.clear();
                tagList.addAll(collection);
            }

            @Override
            public void onEditingFinished() {
                L.d("OnEditing finished");
            }
        });
        // Shows the first user; later users are shown by doEvaluateUser.
        showUser(mIndex);
    }

    @Override
    protected ImpressionPresenter createPresenter(ImpressionView mvpView) {
        // Returns the impressionPresenter field instead of creating a presenter.
        return impressionPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Opens the tag field's suggestion drop-down each time the window regains focus, for
        // example after returning from SelectTagActivity.
        if (hasFocus) {
            tagsEditText.showDropDown();
        }
    }

    @OnClick(R.id.tv_select)
    public void onClickTagSelect(View view) {
        String[] tagArr = getTags();
        // More than three tags already in the field blocks opening the picker.
        if (tagArr.length > 3) {
            ToastUtils.showToast(this, "输入的标签不能超过三个哦");
        } else {
            String tag = tagsEditText.getText().toString();
            // Ends the text with the space that getTags splits on, so a half-typed word counts as
            // its own tag next to the picked ones.
            if (!tag.endsWith(" ")) {
                tagsEditText.setText(tagsEditText.getText().toString() + " ");
            }
            Intent intent = new Intent(this, SelectTagActivity.class);
            startActivityForResult(intent, TAG_RESULT);
        }
    }


    @OnClick(R.id.ll_like)
    public void onClickLike(View view) {
        // A like sends love = 1 and an unlike sends love = 0; both go through doEvaluateUser.
        doEvaluateUser(1);
    }

    @OnClick(R.id.ll_unlike)
    public void onClickUnlike(View view) {
        doEvaluateUser(0);
    }

    @Override
    public void showProgressDialog(String msg) {
        LoadingDialog.getInstance(this).showLoading(msg);
    }

    public void dismissProgressDialog() {
        LoadingDialog.getInstance(this).dismissLoading();
    }

    @Override
    public void onSuccess() {
        dismissProgressDialog();
        finish();
    }

    /**
     * Stored evaluations and the isAdds flags are kept. The next like or unlike click therefore
     * skips rebuilding the last user's entry and resends the same list.
     */
    @Override
    public void onFailure() {
        dismissProgressDialog();
        ToastUtils.showToast("评价失败，请重新提交");
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.showToast(this, msg);
    }

    public void showShare(ShareData shareData) {

    }


    /**
     * An out-of-range index or a null entry leaves the previous user on screen.
     */
    private void showUser(int index) {
        if (index <= partyRateUserList.size() - 1) {
            PartyRateUser user = partyRateUserList.get(index);
            if (user != null) {
                GlideUtil.loadAvatar(this, user.avatar, avatarImg);
                tvName.setText(user.getNickname());
                // The icon is chosen from the sex field of the logged-in account's user record,
                // looked up by its UID, not from the user being rated. "2" shows ic_male, "1"
                // shows ic_female, and any other value leaves the drawable unchanged.
                User currUser = User.getUser(Treasure.get(XApp.instance, AccountPreference.class).getUID());
                if ("2".equals(currUser.sex)) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_male), null);
                } else if ("1".equals(currUser.sex)) {
                    tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_female), null);
                }
            }
        }
    }

    /**
     * Stores the current user's evaluation once, then either moves on or submits. For three users,
     * the clicks at mIndex 0 and 1 store and advance; the click at mIndex 2 stores and, since 2 >=
     * 3 - 1, serializes all three entries and sends them. A click that finds isAdds already true
     * skips straight to that step.
     */
    private void doEvaluateUser(int loveOrNot) {
        // The index is clamped to the last slot of isAdds before it is used.
        if (mIndex > isAdds.length - 1) {
            mIndex = isAdds.length - 1;
        }
        if (!isAdds[mIndex]) {
            // Ratings are cast to int, so a half star is dropped: 3.5 becomes 3.
            int scoreAppearance = (int) ratingBarAppearance.getRating();
            int scoreTrickup = (int) ratingBarTrickup.getRating();
            UserEvaluate userEvaluate = new UserEvaluate();
            List<String> labelList = new ArrayList<>();
            String[] tagArr = getTags();
            // Without at least one tag nothing is stored and the index does not move.
            if (tagArr.length > 0) {
                Collections.addAll(labelList, tagArr);
                userEvaluate.label = labelList;
                userEvaluate.score1 = scoreAppearance;
                userEvaluate.score2 = scoreTrickup;
                userEvaluate.love = loveOrNot;
                userEvaluate.userid = partyRateUserList.get(mIndex).userid;
                userEvaluates.add(userEvaluate);
                isAdds[mIndex] = true;
            } else {
                ToastUtils.showToast(this, "请给Ta添加标签吧，不能为空哦");
                return;
            }
        }

        int userNum = partyRateUserList.size();
        if (mIndex >= userNum - 1) {
            Gson gson = new Gson();
            String impressionStr = gson.toJson(userEvaluates);
            getPresenter().evaluateUser(mPartyId, impressionStr);
        } else {
            mIndex += 1;
            tagList.clear();
            // The ratings go back to 3 and the tags are emptied for the next user.
            ratingBarAppearance.setRating(3.0f);
            ratingBarTrickup.setRating(3.0f);

            tagsEditText.setTags(new String[0]);
            showUser(mIndex);
        }
    }

    /**
     * Removes one leading and one trailing space and splits on single spaces. " a b " gives ["a",
     * "b"], while an empty field or a lone space gives an empty array.
     */
    private String[] getTags() {
        String tag = tagsEditText.getText().toString();
        if (tag.startsWith(" ")) {
            tag = tag.substring(1, tag.length());
        }
        if (tag.endsWith(" ")) {
            tag = tag.substring(0, tag.length() - 1);
        }
        if (tag.length() >= 1) {
            return tag.split(" ");
        }
        return new String[]{};
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tags returned under "tagData" are added after the existing ones: existing ["a"] plus
        // picked ["b", "c"] gives ["a", "b", "c"]. A null or empty list changes nothing, and any
        // exception is only logged.
        if (resultCode == RESULT_OK && requestCode == TAG_RESULT) {
            ArrayList<String> tags = data.getStringArrayListExtra("tagData");
            if (tags != null) {
                try {
                    if (tags.size() > 0) {
                        String[] oldTags = getTags();
                        String[] newTags = new String[oldTags.length + tags.size()];
                        if (oldTags.length > 0)
                            System.arraycopy(oldTags, 0, newTags, 0, oldTags.length);
                        for (int i = 0; i < tags.size(); i++) {
                            newTags[oldTags.length + i] = tags.get(i);
                        }
                        tagsEditText.setTags(newTags);
                    }

                } catch (Exception e) {
                    L.e("tags onActivityResult Exception " + e.getMessage());
                }
            }
        }
    }

    /**
     * Shows a confirm dialog, which cannot be cancelled, with data.confirm as its message.
     * Confirming opens the share sheet with the share data's title, text, icon and url; a null
     * argument shows nothing.
     */
    public void showShareDialog(final ShareData data) {
        if (data != null) {
            String msg = data.confirm;
            ConfirmDialog dialog = ConfirmDialog.newInstance(this.getString(R.string.dialog_btn_perfect), "", msg);
            dialog.setCancelable(false);
            dialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareText(ImpressionActivity.this, data.title, data.text, data.icon, data.url);
                }
            });

            dialog.showDialog(ImpressionActivity.this);
        }
    }

    private void showShareText(final Context context, final String title, final String text, String imagePath, String siteUrl) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        //关闭sso授权
        oks.setTitle(title);
        // title标题
        oks.setTitleUrl(siteUrl);  // 标题的网络链接
        oks.setText(text);// text是分享文本
        oks.setImageUrl(imagePath);
        oks.setUrl(siteUrl);// url是分享链接
        // 分享到朋友圈时用分享文本作为标题
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For WeChat Moments the title is replaced by the share text.
                if (platform.getName().equals(WechatMoments.NAME)) {
                    paramsToShare.setTitle(text);
                }
            }
        });
        oks.setCallback(new PlatformActionListener() {@Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // A finished share is counted as the Umeng event "party_share_event", tagged with the
            // platform name followed by its id.
            MobclickAgent.onEvent(context, "party_share_event", platform.getName()+platform
                    .getId());
        }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(context, "分享错误");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast(context, "分享取消");
            }
        });
        oks.show(context);
    }

    /**
     * Limits typed tags in two stages, using MAX_NUM and reading the same field text that getTags
     * reads.
     */
    class TagInputFilter implements InputFilter, TextWatcher {

        /**
         * 已输入的长度
         */
        private int lockedLength = 0;

        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dStart, int dEnd) {
            pendingFilterIndex = -1;
            // Input ending in a space starts a new tag, so it is not length-checked.
            if (charSequence.toString().endsWith(" ")) {
                // 当输入“ ”时跳过 lastIndexOf 方法
            } else {
                // The current tag starts just after the last space in the field, or at 0 when
                // there is no space; with "abc defghijk" it starts at 4.
                int lastIndexOf = tagsEditText.getText().toString().lastIndexOf(" ");
                if (lastIndexOf < 0) {
                    lastIndexOf = 0;
                } else {
                    lastIndexOf += 1;
                }

                // An insert at position 12 in that text gives 12 - 4 = 8, so the character is
                // rejected by returning an empty string. Only an insert exactly at the limit is
                // caught here; longer text is cut in afterTextChanged.
                if (dStart - lastIndexOf == MAX_NUM) {
                    ToastUtils.showToast(ImpressionActivity.this, "只能输入不大于八个字符或者汉字");
                    return "";
                }
            }

            // Returning null keeps the input as typed.
            return null;
        }

        private int pendingFilterIndex = -1;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                String[] tags = getTags();
                // When a third tag is closed by a space, the text length is saved. For "a b c "
                // lockedLength becomes 6; typing "d" afterwards gives four tags, so the text is
                // cut back to 6 characters.
                if (tags.length == 3) {
                    if (editable.toString().endsWith(" ")) {
                        lockedLength = editable.length();
                    }
                } else {
                    if (tags.length > 3) {
                        // 输入框 已经有三个字符串时，无法添加任务文字
                        editable.delete(lockedLength, editable.length());
                        ToastUtils.showToast(ImpressionActivity.this, "选择的标签不能超过三个哦");
                    }
                }
                // 限制每个标签的长度
                String dataString=editable.toString();
                int lastIndexOf = dataString.lastIndexOf(" ");
                // A space at index 0 is treated like no space, so the last tag is then measured
                // from the start.
                if (lastIndexOf < 1) {
                    lastIndexOf = 0;
                } else {
                    lastIndexOf += 1;
                }
                // For "abcdefghij", the length 10 minus the start 0 exceeds 8, so characters from
                // index 8 onward are removed, leaving "abcdefgh". The delete fires this watcher
                // again, which then finds nothing to cut.
                if (dataString.length()- lastIndexOf > MAX_NUM) {
                    ToastUtils.showToast(ImpressionActivity.this, "只能输入不大于八个字符或者汉字");
                    editable.delete(lastIndexOf + MAX_NUM, editable.length());
                }

            } catch (Exception e) {
                L.e("tags Exception ", e.getCause());
            }
        }
    }
}
