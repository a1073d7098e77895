/*
 * Shrinks an image file in steps. A bounds-only decode gives the size, a power-of-two inSampleSize
 * decode gets near the target cheaply, and an exact scale then writes a JPEG to the "temp" cache
 * folder. getDefault uses 720x960 and quality 80, while the Builder changes the limits on one
 * instance before build() hands it out. Every failure returns the input file, so callers always
 * get a file back and can compare it with the input to see whether it was shrunk.
 */
package com.selnelor.iparty.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture to fit maxWidth x maxHeight and saves it as a JPEG in the "temp" cache folder.
 */
public class CompressHelper {
    private final Context context;
    /**
     * These are not final because the Builder writes them directly. quality has no setter and
     * stays 80.
     */
    private float maxWidth = 720f;
    private float maxHeight = 960f;
    private int quality = 80;

    private CompressHelper(Context context) {
        this.context = context;
    }

    public static CompressHelper getDefault(Context context) {
        return new CompressHelper(context);
    }

    /**
     * The shrunk copy; the file itself when it cannot be decoded or written.
     */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // A file BitmapFactory cannot read reports no positive size, so the input is returned
        // untouched.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return file;
        }
        // Scale is capped at 1, so images already inside the limits are never enlarged. A
        // 4000x3000 picture with 720x960 limits gives min(0.18, 0.32) = 0.18.
        float scale = Math.min(1f, Math.min(maxWidth / options.outWidth, maxHeight / options.outHeight));
        int sample = 1;
        // The sample doubles while halving again would still stay at or above the target on both
        // sides. For 4000x3000 at scale 0.18 (target 720x540) it goes 1, 2, 4 and stops, since
        // 4000 / 8 = 500 is below 720. With scale 1 it stays 1.
        while (options.outWidth / (sample * 2) >= options.outWidth * scale
                && options.outHeight / (sample * 2) >= options.outHeight * scale) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        // Math.max keeps each side at least one pixel, as createScaledBitmap rejects zero sizes.
        // The scaled copy is only made when the decoded size differs.
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        File out = new File(StorageUtils.getIndividualCacheDirectory(context, "temp"),
                "CMP_" + System.currentTimeMillis() + "_" + file.getName());
        try {
            FileOutputStream os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            os.close();
            return out;
        } catch (IOException e) {
            L.e("compress " + file, e);
            return file;
        }
    }

    /**
     * Each Builder owns one fresh helper, and build() returns that same instance, so setters
     * called after build() still change it.
     */
    public static class Builder {
        private final CompressHelper helper;

        public Builder(Context context) {
            helper = new CompressHelper(context);
        }

        public Builder setMaxWidth(float maxWidth) {
            helper.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            helper.maxHeight = maxHeight;
            return this;
        }

        public CompressHelper build() {
            return helper;
        }
    }
}
