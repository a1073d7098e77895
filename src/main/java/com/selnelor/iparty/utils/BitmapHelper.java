/*
 * Small bitmap helpers with no shared state: a timestamped jpg name in the "temp" cache folder for
 * new pictures, decoding a file into a bitmap, and uniform scaling through a Matrix.
 */
package com.selnelor.iparty.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.selnelor.iparty.XApp;

import java.io.File;

public class BitmapHelper {

    /**
     * A new jpg file name in the "temp" cache folder.
     */
    public static File createTempImage() {
        // Only the File object is made, and no file exists until something writes to it. Two calls
        // in the same millisecond give the same name.
        return new File(StorageUtils.getIndividualCacheDirectory(XApp.getInstance(), "temp"),
                "TMP_" + System.currentTimeMillis() + ".jpg");
    }

    public static Bitmap getBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * The bitmap scaled by rate on both sides.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float rate) {
        Matrix matrix = new Matrix();
        matrix.postScale(rate, rate);
        // The matrix is applied to the whole source with filtering on, so a 400x300 bitmap at rate
        // 0.5 comes out 200x150. The source is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
