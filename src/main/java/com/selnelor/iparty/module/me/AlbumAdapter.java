/*
 * Binds each Album's image into a holder inflated from item_album and reports taps, with the
 * tapped position, to one listener. setData and setPhotos fill the same list, and getData and
 * getPhotos return it, so callers share the live list rather than a copy.
 */
package com.selnelor.iparty.module.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnelor.iparty.R;
import com.selnelor.iparty.model.entities.Album;
import com.selnelor.iparty.utils.GlideUtil;
import com.selnelor.iparty.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of album photos (own profile and person details). The data list is always an
 * ArrayList, since callers hand it to ViewPhotosActivity as one.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.PhotoHolder> {
    /**
     * Final and never replaced, so a list got from getData stays this adapter's data.
     */
    private final ArrayList<Album> data = new ArrayList<>();
    private OnItemClickListener listener;

    public List<Album> getData() {
        return data;
    }

    /**
     * Copies the given items into the list; null leaves it empty. Observers are not notified here,
     * so the caller refreshes the view.
     */
    public void setData(List<Album> albums) {
        data.clear();
        if (albums != null) data.addAll(albums);
    }

    public List<Album> getPhotos() {
        return getData();
    }

    public void setPhotos(List<Album> photos) {
        setData(photos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        GlideUtil.loadImage(holder.itemView.getContext(), data.get(position).getImg(), holder.image, 200, R.drawable.empty_img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it follows moves after binding; it may be
                // RecyclerView.NO_POSITION while the item is being removed.
                if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PhotoHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
