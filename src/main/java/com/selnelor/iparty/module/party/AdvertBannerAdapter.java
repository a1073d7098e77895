/*
 * Supplies banner pages for a list of Advert items. Each page is inflated from one shared layout,
 * and its image view is filled by Glide from the advert's img value. Glide uses the Context given
 * to the two-argument constructor.
 */
package com.selnelor.iparty.module.party;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnelor.iparty.R;
import com.selnelor.iparty.model.entities.Advert;
import com.selnelor.iparty.widget.banner.BannerAdapter;

import java.util.List;

public class AdvertBannerAdapter extends BannerAdapter<Advert> {

    private Context context;

    public AdvertBannerAdapter() {
    }

    public AdvertBannerAdapter(Context context, List<Advert> adverts) {
        super(adverts);
        this.context = context;
    }

    /**
     * Delegates entirely to the base class, which keeps the list as the dataList that
     * onBindItemView reads.
     */
    @Override
    public void setData(List<Advert> adverts) {
        super.setData(adverts);
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item, parent, false);
    }

    @Override
    protected void onBindItemView(View view, int realPosition) {
        ImageView imageView = (ImageView) view.findViewById(R.id.banner_image);
        // realPosition indexes dataList directly, so it must lie between 0 and size minus 1. A
        // null list leaves the image view untouched.
        if (dataList != null) {
            Advert model = dataList.get(realPosition);
            // Shows empty_img while loading, draws a thumbnail at one tenth of the size first,
            // skips the fade animation and crops the image to fill the view.
            Glide.with(context)
                    .load(model.img)
                    .placeholder(R.drawable.empty_img)
                    .dontAnimate()
                    .thumbnail(.1f)
                    .centerCrop()
                    .into(imageView);
        }
    }
}
