/*
 * Thin wrappers over Glide's request builder, so screens load avatars, network pictures and
 * drawable resources the same way. Each call starts a request bound to the given context and ends
 * in into(view), which replaces any earlier request on that view.
 */
package com.selnelor.iparty.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selnelor.iparty.R;

/**
 * Image loading through Glide: avatars show the default avatar until loaded and when failing.
 */
public class GlideUtil {

    public static void loadAvatar(String url, ImageView view) {
        // The context comes from the view itself, for callers with no Activity or Fragment at
        // hand.
        loadAvatar(view.getContext(), url, view, R.drawable.avatar_default);
    }

    public static void loadAvatar(Context context, String url, ImageView view) {
        loadAvatar(context, url, view, R.drawable.avatar_default);
    }

    public static void loadAvatar(Context context, String url, ImageView view, int defaultAvatar) {
        // dontAnimate swaps the placeholder and the avatar with no fade. The same drawable covers
        // both loading and failure.
        Glide.with(context).load(url).placeholder(defaultAvatar).error(defaultAvatar).dontAnimate().into(view);
    }

    /**
     * fadeMillis: cross-fade time; placeholder shows until loaded and when failing.
     */
    public static void loadImage(Context context, String url, ImageView view, int fadeMillis, int placeholder) {
        // The cross-fade runs from the placeholder to the loaded picture over fadeMillis.
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).crossFade(fadeMillis).into(view);
    }

    /**
     * fadeMillis 0 shows the picture without animation.
     */
    public static void loadRes(int resId, ImageView view, int fadeMillis) {
        // Any positive fadeMillis cross-fades; 0 or a negative value shows the resource without
        // animation.
        if (fadeMillis > 0) {
            Glide.with(view.getContext()).load(resId).crossFade(fadeMillis).into(view);
        } else {
            Glide.with(view.getContext()).load(resId).dontAnimate().into(view);
        }
    }
}
