/*
 * Feeds a RecyclerView with the friend-circle feed. Row 0 is a single header with the current
 * user's profile, and each later row is one FriendCircle, shown as a text row or, when it has
 * photos, as an image row. getItemViewType picks the row type from the item at position - 1.
 * onCreateViewHolder inflates the matching layout or returns the one prebuilt header, and
 * onBindViewHolder fills the holder and records its list index. The row holders read that index
 * back in their click handlers to open a chat, a profile or the photo viewer for the same item.
 */
package com.selnelor.iparty.module.friends;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.treasure.Treasure;
import com.selnelor.iparty.R;
import com.selnelor.iparty.XApp;
import com.selnelor.iparty.model.AccountPreference;
import com.selnelor.iparty.model.db.User;
import com.selnelor.iparty.model.entities.Album;
import com.selnelor.iparty.model.entities.FriendCircle;
import com.selnelor.iparty.model.entities.MyInfo;
import com.selnelor.iparty.module.chat.ChatActivity;
import com.selnelor.iparty.module.main.ViewPhotosActivity;
import com.selnelor.iparty.module.person.PersonDetailsActivity;
import com.selnelor.iparty.utils.DateUtil;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.utils.ToastUtils;
import com.selnelor.iparty.widget.CircularImageView;
import com.selnelor.iparty.widget.RandomLabelView;

import java.util.ArrayList;
import java.util.List;

public class FriendCircleAdapter extends RecyclerView.Adapter {
    /**
     * The adapter keeps its own copy of the feed; setCircles replaces the contents rather than the
     * reference, so the caller's list object is not kept.
     */
    List<FriendCircle> circles = new ArrayList<>();

    private int headerViewType = 0;
    private int imageViewType = 1;
    private int textViewType = 2;
    /**
     * Created once in the constructor and handed back by onCreateViewHolder for every header
     * request, so it is the only header holder this adapter produces.
     */
    public HeaderViewHolder header;
    private Context context;

    public FriendCircleAdapter(Context context) {
        header = new HeaderViewHolder(context);
        this.context = context;
    }

    public void setCircles(List<FriendCircle> circles) {
        // A null or empty list is ignored and the rows shown before stay; the feed can only be
        // replaced by a non-empty list.
        if (circles == null || circles.size() == 0)
            return;

        this.circles.clear();
        this.circles.addAll(circles);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headerViewType)
            return header;

        if (viewType == imageViewType)
            return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.circle_image_item, parent, false));

        return new TextViewHolder(LayoutInflater.from(context).inflate(R.layout.circle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // ImageViewHolder extends TextViewHolder, so this branch covers both row types; only the
        // header is skipped.
        if (holder instanceof TextViewHolder) {
            // position 0 is the header, so list items are shifted by one
            int index = position - 1;
            FriendCircle circle = circles.get(index);
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            // The list index, not the adapter position, is stored so the click handlers can index
            // circles directly.
            textViewHolder.position = index;

            GlideUtil.loadAvatar(circle.getAvatar(), textViewHolder.avatar);
            textViewHolder.name.setText(circle.getNickname());
            textViewHolder.signature.setText(circle.getSignature());
            textViewHolder.time.setText(DateUtil.getFriendlyTime(circle.getTime()));
            textViewHolder.status.setText(circle.getStatus());

            if (holder instanceof ImageViewHolder) {
                ((ImageViewHolder) holder).bindImages(circle.getPhotos());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return headerViewType;

        int viewType;
        // Example: with three circles, position 2 reads circles.get(1); it becomes an image row if
        // that item has at least one photo and a text row otherwise, and a null photo list counts
        // as none.
        List<Album> photos = circles.get(position - 1).getPhotos();
        if (photos != null && photos.size() > 0) {
            viewType = imageViewType;
        } else
            viewType = textViewType;

        return viewType;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty feed still shows the header alone.
        return 1 + circles.size();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        public CircularImageView avatarView;
        public TextView signatureView;
        public ImageButton editButton;
        public TextView rankingView;

        public TextView genderView;
        public TextView charmView;
        public RandomLabelView labelView;


        private View.OnClickListener clickListener;

        public HeaderViewHolder(Context context) {
            // Inflated without a parent, since the header is built in the adapter's constructor
            // before any RecyclerView is attached.
            super(LayoutInflater.from(context).inflate(R.layout.layout_friend_circle_header, null, false));
            this.context = context;
            signatureView = ButterKnife.findById(itemView, R.id.tv_tag);
            labelView = ButterKnife.findById(itemView, R.id.randomTag);
            genderView = ButterKnife.findById(itemView, R.id.sextext);
            charmView = ButterKnife.findById(itemView, R.id.meilizhi);
            avatarView = ButterKnife.findById(itemView, R.id.avatar);
            editButton = ButterKnife.findById(itemView, R.id.btn_edit_tag);
            editButton.setOnClickListener(this);

            rankingView = ButterKnife.findById(itemView, R.id.ranking);

            // The border width is three density-independent pixels converted to pixels, for
            // example 6 px at a density of 2.0.
            float d = context.getResources().getDisplayMetrics().density;
            avatarView.setBorder((int) (3 * d), Color.WHITE);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current user is looked up at click time, and nothing opens if no stored
                    // User matches the account's UID.
                    AccountPreference accountPref = Treasure.get(XApp.instance, AccountPreference.class);
                    User user = User.getUser(accountPref.getUID());
                    if (user != null)
                        PersonDetailsActivity.openActivity(v.getContext(), user.userid);
                }
            });

        }

        public void bindInfo(MyInfo info, String sex) {
            // Only the exact string "1" selects the male label; any other value, including null,
            // selects the female one.
            String gender = (sex != null && sex.equals("1")) ? "的男生" : "的女生";
            genderView.setText(gender);
            rankingView.setText(info.ranking + "%");
            charmView.setText("" + info.score);
            labelView.setLabel(info.labels);

            // Only a non-empty signature replaces the shown text; an empty one leaves the existing
            // text as it is and just sets the hint.
            if (!TextUtils.isEmpty(info.signature)) {
                signatureView.setText(info.signature);
                signatureView.setHint("点这里发表您的心情");
            } else {
                signatureView.setHint("点这里发表您的心情");
            }

        }

        public void setSignature(String signature) {
            signatureView.setText(signature);
        }

        public void setAvatar(String url) {
            GlideUtil.loadAvatar(context, url, avatarView);
        }


        public void setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        /**
         * The edit button forwards signatureView, not itself, because the fragment's listener
         * casts its argument to TextView and edits that view's text.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(signatureView);
            }
        }
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.portrait)
        CircularImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.signature)
        TextView signature;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.freind_info_item)
        LinearLayout freind_info_item;

        /**
         * Written by onBindViewHolder on each bind, so clicks act on the item last bound to this
         * holder.
         */
        int position;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            freind_info_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendCircle circle = circles.get(position);
                    String uid = Treasure.get(getContext(), AccountPreference.class).getUID();
                    // A row that belongs to the logged-in user shows a toast instead of opening a
                    // chat with oneself.
                    if (!TextUtils.isEmpty(circle.getUserId()) && circle.getUserId().equals(uid)) {
                        ToastUtils.showToast(getContext(), "不能和自己聊天");
                        return;
                    }

                    Intent intent = ChatActivity.getIntent(getContext(), 1, circle.getUserId(), circle.getNickname(), circle.getAvatar());
                    getContext().startActivity(intent);

                }
            });

            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendCircle circle = circles.get(position);
                    PersonDetailsActivity.openActivity(getContext(), circle.getUserId());
                }
            });
        }

        public Context getContext() {
            return context;
        }
    }

    public class ImageViewHolder extends TextViewHolder implements View.OnClickListener {

        @BindView(R.id.imageLayout)
        ImageLayout imageLayout;

        public ImageViewHolder(View parent) {
            super(parent);
            ButterKnife.bind(this, parent);

            // This holder is passed to imageLayout as the click listener for its images, so
            // onClick below handles the tapped photo.
            imageLayout.setImageOnClick(this);
        }

        public void bindImages(List<Album> images) {
            // Fills exactly three slots. With two photos, slots 0 and 1 load images and slot 2 is
            // cleared, so a recycled holder shows no leftover picture; photos after the third are
            // not shown here.
            for (int i = 0; i < 3; i++) {
                ImageView imageView = (ImageView) imageLayout.getChildAt(i);
                if (images != null && i < images.size()) {
                    GlideUtil.loadImage(context, images.get(i).getImg(), imageView, 200, R.drawable.empty_img);
                } else
                    imageView.setImageDrawable(null);
            }
        }

        @Override
        public void onClick(View v) {
            // the clicked child's id is its photo index
            int index = v.getId();
            ArrayList<Album> images = (ArrayList<Album>) circles.get(position).getPhotos();

            // The index must fall within the photo list; a tapped slot whose id is past the last
            // photo opens nothing.
            if (images != null && images.size() > 0 && images.size() > index) {
                getContext().startActivity(ViewPhotosActivity.getStartIntent(getContext(), index, images, false));
            }
        }
    }
}
