/*
 * Shows up to three photo URLs in a three-column grid, plus an add tile while fewer than three are
 * chosen. The photos list holds the URLs in order, with the placeholder value at its end standing
 * for the add tile; addPhoto, the close button and getPhotos keep that shape. Clicks on a tile go
 * to the PhotoListener, either as a photo click with its position and URL or as an add click.
 */
package com.selnelor.iparty.module.loves.task.edit;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnelor.iparty.R;
import com.selnelor.iparty.widget.CloseLayout;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    List<String> photos = new ArrayList<>();

    // 占位项，对应列表末尾的添加按钮
    String addPlaceholder = "2130903041";
    private int itemSize;
    private PhotoListener listener;

    public PhotoAdapter(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        DisplayMetrics displayMetrics = recyclerView.getContext().getResources().getDisplayMetrics();
        //间隔为8dp
        itemSize = (int) (displayMetrics.widthPixels / 3 - displayMetrics.density * 8 * 3);
        // The list starts as just the add tile, so an empty adapter still shows one cell.
        photos.add(addPlaceholder);
        recyclerView.setAdapter(this);
    }

    /**
     * Takes the placeholder off, appends the URL, and puts the placeholder back only while there
     * are fewer than three photos. For example, [add] becomes [a, add], and [a, b, add] becomes
     * [a, b, c] with no add tile. With three photos already there, the URL is dropped.
     */
    public void addPhoto(String url) {
        photos.remove(addPlaceholder);
        if (photos.size() != 3) {
            photos.add(url);
            if (photos.size() < 3)
                photos.add(addPlaceholder);
        }
    }

    public List<String> getPhotos() {
        // A copy without the placeholder, so the adapter's own list keeps the add tile.
        List<String> list = new ArrayList<>(photos);
        list.remove(addPlaceholder);
        return list;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CloseLayout closeLayout = new CloseLayout(parent.getContext());
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(itemSize, itemSize);
        imageView.setLayoutParams(params);
        closeLayout.addView(imageView);
        return new PhotoViewHolder(closeLayout);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        String url = photos.get(position);
        // The placeholder value selects the add-tile look: no close button, and the add image
        // instead of a loaded photo.
        if (!addPlaceholder.equals(url)) {
            holder.closeLayout.setCloseButtonVisibility(true);
            Glide.with(holder.imageView.getContext())
                    .load(url)
                    .placeholder(R.drawable.empty_img)
                    .into(holder.imageView);
        } else {
            holder.closeLayout.setCloseButtonVisibility(false);
            holder.imageView.setImageResource(R.mipmap.bt_add);
        }
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public void setListener(PhotoListener listener) {
        this.listener = listener;
    }

    public interface PhotoListener {
        void onPhotoClick(int position, String url);

        void onAddClick(View view);

    }


    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public CloseLayout closeLayout;
        public ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            closeLayout = (CloseLayout) itemView;
            imageView = (ImageView) closeLayout.getChildAt(1);
            closeLayout.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The add tile has no photo to remove. For a photo, removing it leaves room
                    // for one more, so the add tile is appended again if it was gone, as in [a, b,
                    // c] to [b, c, add].
                    if (!addPlaceholder.equals(photos.get(position))) {
                        photos.remove(position);
                        if (photos.lastIndexOf(addPlaceholder) == -1)
                            photos.add(addPlaceholder);
                        notifyDataSetChanged();
                    }
                }
            });
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The close button's visibility, set in onBindViewHolder, tells a photo
                        // tile from the add tile.
                        if (closeLayout.isCloseButtonVisible())
                            listener.onPhotoClick(getAdapterPosition(), photos.get(getAdapterPosition()));
                        else {
                            listener.onAddClick(v);
                        }
                    }
                }
            });
        }

    }
}
