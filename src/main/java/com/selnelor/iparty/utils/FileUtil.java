/*
 * File helpers around the app's cache folders: measuring and formatting sizes, emptying folders,
 * and writing streams and byte arrays to files. Two Observables do their I/O only when subscribed:
 * one copies an asset into "temp", the other fetches an image file through Glide's disk cache.
 * Nothing here keeps state, and the Observables run on whatever scheduler the subscriber picks.
 */
package com.selnelor.iparty.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.selnelor.iparty.XApp;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.concurrent.Callable;

public class FileUtil {

    /**
     * Bytes of all files under the folder.
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        // listFiles gives null for a path that is not a folder or cannot be read, so such a path
        // counts as 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Recursion walks the whole tree. Folder entries add nothing themselves; only file
                // lengths count.
                size += f.isDirectory() ? getFolderSize(f) : f.length();
            }
        }
        return size;
    }

    /**
     * E.g. 0B, 512B, 1.50KB, 2.00MB, 1.20GB.
     */
    public static String formatSize(long size) {
        // Each unit starts at 1024 of the one below, and "0.00" keeps two decimals: 5 * 1024 *
        // 1024 + 512 * 1024 bytes gives 5.50MB. Values under 1024 print as whole bytes.
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static long getFileSize(File file) {
        // Null and missing files count as 0 instead of throwing.
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * Empties the folder (it stays, as the caches that hold it keep using it).
     */
    public static void deleteDirectory(File dir) throws IOException {
        File[] files = dir.listFiles();
        // A path that is not a folder, or cannot be listed, is left alone without error.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                // Children go first because File.delete fails on a folder that still has entries.
                deleteDirectory(f);
            }
            // A failed delete only counts when the entry is still there, so an entry removed
            // meanwhile is not an error. The first entry that remains stops the loop with an
            // IOException, and later entries are not tried.
            if (!f.delete() && f.exists()) {
                throw new IOException("cannot delete " + f);
            }
        }
    }

    /**
     * Copies the asset to the "temp" cache folder and emits that file.
     */
    public static Observable<File> readAssetImage(final String fileName) {
        // fromCallable defers the copy until subscription. A missing asset or a write error
        // reaches the subscriber's onError.
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                Context context = XApp.getInstance();
                // The copy takes the asset's name, so copying the same asset again overwrites the
                // earlier copy.
                File file = new File(StorageUtils.getIndividualCacheDirectory(context, "temp"), fileName);
                return saveToFile(context.getAssets().open(fileName), file);
            }
        });
    }

    /**
     * Writes the whole stream to the file and closes the stream.
     */
    public static File saveToFile(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream. A short last chunk
            // writes only its n bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed even when a read or write throws; the exception then
            // propagates to the caller.
            in.close();
            out.close();
        }
        return file;
    }

    /**
     * A new jpg file name for a taken picture, in the "temp" cache folder.
     */
    public static File getSaveFile() {
        // Like BitmapHelper.createTempImage but with an "IMG_" prefix. Only a name is made, not a
        // file.
        return new File(StorageUtils.getIndividualCacheDirectory(XApp.getInstance(), "temp"),
                "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * append true adds the bytes after any existing content, and false replaces the file; either
     * way the file is made when missing. On an I/O error it logs and returns false instead of
     * throwing.
     */
    public static boolean writeFileFromBytesByChannel(File file, byte[] bytes, boolean append) {
        FileChannel channel = null;
        try {
            channel = new FileOutputStream(file, append).getChannel();
            channel.write(ByteBuffer.wrap(bytes));
            return true;
        } catch (IOException e) {
            L.e("write " + file, e);
            return false;
        } finally {
            // channel stays null when opening failed, so only an opened channel is closed. A close
            // error is ignored because the write result is already decided.
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Downloads the image through Glide's disk cache and emits the cached file.
     */
    public static Observable<File> getGlideImgPath(final String url, final Context context) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // downloadOnly at original size stores the unmodified download in Glide's disk
                // cache, and get() blocks until it is there, so subscribe on a background thread.
                // A failed download reaches onError.
                return Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            }
        });
    }
}
