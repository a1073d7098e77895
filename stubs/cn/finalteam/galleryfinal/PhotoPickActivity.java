// Part of the GalleryFinal stand-in: an invisible activity that asks Android for pictures (picker or camera) and returns them as files.
package cn.finalteam.galleryfinal;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike GalleryFinal, which shows its own photo grid and can crop or edit, this stub hands the
 * pick to the system picker (ACTION_GET_CONTENT) or the camera (ACTION_IMAGE_CAPTURE), copies each
 * picked item into the photo folder, and passes the file list or an error text to
 * GalleryFinal.deliver before finishing; nothing is cropped or edited, and more than the maximum
 * may be chosen in the picker, with items past the first max simply dropped.
 */
public class PhotoPickActivity extends Activity {
    static final String MODE = "mode", MAX = "max";
    static final int MODE_PICK = 0, MODE_CAMERA = 1;
    private static final String KEY_FILE = "file";

    private String cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraFile = savedInstanceState.getString(KEY_FILE);
            return;
        }
        boolean camera = getIntent().getIntExtra(MODE, MODE_PICK) == MODE_CAMERA;
        if (camera && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            launch(camera);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) launch(true);
        else finishWith(null, "camera permission denied");
    }

    private void launch(boolean camera) {
        try {
            Intent intent;
            if (camera) {
                File file = new File(folder(), "IMG_" + System.currentTimeMillis() + ".jpg");
                cameraFile = file.getAbsolutePath();
                Uri uri = PhotoFileProvider.getUriForFile(this, getPackageName() + ".galleryfinal.provider", file);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                if (getIntent().getIntExtra(MAX, 1) > 1 && Build.VERSION.SDK_INT >= 18) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
            }
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            finishWith(null, e.toString());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_FILE, cameraFile);
    }

    private File folder() {
        File dir = GalleryFinal.config == null ? null : GalleryFinal.config.photoFolder;
        if (dir == null) dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        dir.mkdirs();
        return dir;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode != RESULT_OK) {
            finishWith(null, "cancelled");
            return;
        }
        if (cameraFile != null) {
            List<PhotoInfo> list = new ArrayList<>();
            if (new File(cameraFile).length() > 0) list.add(new PhotoInfo(cameraFile));
            finishWith(list, null);
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null || Build.VERSION.SDK_INT < 16 ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        final int max = getIntent().getIntExtra(MAX, 1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoInfo> list = new ArrayList<>();
                String error = null;
                try {
                    for (int i = 0; i < uris.size() && i < max; i++) list.add(new PhotoInfo(copy(uris.get(i), i)));
                } catch (Exception e) {
                    error = e.toString();
                }
                final String err = error;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWith(err == null ? list : null, err);
                    }
                });
            }
        }).start();
    }

    /** Copies the picked content into the photo folder: content URIs need not be files. */
    private String copy(Uri uri, int index) throws Exception {
        File out = new File(folder(), "PICK_" + System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) throw new java.io.FileNotFoundException(uri.toString());
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        } finally {
            in.close();
            os.close();
        }
        return out.getAbsolutePath();
    }

    private void finishWith(List<PhotoInfo> photos, String error) {
        GalleryFinal.deliver(photos, error);
        finish();
    }
}
