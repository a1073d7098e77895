/*
 * Shows a camera preview and turns either a captured photo or a gallery pick into a file path for
 * MakeFaceActivity's face selection step. onResume checks the camera permission and then starts
 * the front camera, shows a rationale dialog or requests the permission; onPause stops the camera.
 * A captured picture is written to a file on a lazily created background thread, after which
 * openFaceSelection switches to the UI thread and calls enterSelectFace on the host, which must be
 * a MakeFaceActivity. The background thread's looper is shut down in onDestroy.
 */
package com.selnelor.iparty.module.loves.face;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.android.cameraview.CameraView;
import com.selnelor.iparty.R;
import com.selnelor.iparty.base.mvp.MvpFragment;
import com.selnelor.iparty.utils.FileUtil;

import java.io.File;
import java.util.List;

public class CameraPreviewFragment extends MvpFragment implements ActivityCompat.OnRequestPermissionsResultCallback {


    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and nulled again when the
     * binding is undone.
     */
    @BindView(R.id.camera)
    CameraView mCameraView;

    @BindView(R.id.take_picture)
    FloatingActionButton fab;
    @BindView(R.id.rbt_imageselect)
    RadioButton rbt_imageselect;
    @BindView(R.id.rbt_camera_reverse)
    RadioButton rbt_camera_reverse;
    /**
     * Created on first use by getBackgroundHandler and released in onDestroy.
     */
    private Handler backgroundHandler;

    // Flash modes: auto, off, on
    private static final int[] FLASH_OPTIONS = {3, 0, 1};

    private static final int[] FLASH_ICONS = {
            R.drawable.ic_flash_auto,
            R.drawable.ic_flash_off,
            R.drawable.ic_flash_on,
    };

    private static final int[] FLASH_LABELS = {
            R.string.flash_auto,
            R.string.flash_off,
            R.string.flash_on,
    };


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_camerapreview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached only here, after onCreateView has bound the views.
        bindListeners();
    }

    private void bindListeners() {
        if (mCameraView != null) mCameraView.addCallback(cameraListener);
        if (fab != null) fab.setOnClickListener(clickListener);
        rbt_camera_reverse.setOnClickListener(clickListener);
        rbt_imageselect.setOnClickListener(clickListener);
    }

    /**
     * One listener serves the gallery button, the shutter and the camera switch, dispatching on
     * the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rbt_imageselect: {
                    // Opens a single-image gallery pick with request code 1001; the result arrives
                    // in photoSelectListener.
                    GalleryFinal.openGallerySingle(1001, photoSelectListener);
                }
                break;
                case R.id.take_picture:
                    if (mCameraView != null) {
                        mCameraView.takePicture();
                    }
                    break;
                case R.id.rbt_camera_reverse: {
                    if (mCameraView != null) {
                        int facing = mCameraView.getFacing();
                        // Toggles the lens: front becomes back, and any other facing becomes
                        // front.
                        mCameraView.setFacing(facing == CameraView.FACING_FRONT ?
                                CameraView.FACING_BACK : CameraView.FACING_FRONT);
                    }
                }
                break;
            }
        }
    };

    private CameraView.Callback cameraListener = new CameraView.Callback() {

        @Override
        public void onCameraOpened(CameraView cameraView) {
            Log.d("CameraPreviewFragment", "onCameraOpened");
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d("CameraPreviewFragment", "onCameraClosed");
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            // data holds the picture's bytes; the toast shows at once, while the file write is
            // posted to the background handler so it runs off this callback's thread.
            Log.d("CameraPreviewFragment", "onPictureTaken " + data.length);
            Toast.makeText(cameraView.getContext(), R.string.picture_taken, Toast.LENGTH_SHORT).show();
            getBackgroundHandler().post(new Runnable() {
                @Override
                public void run() {
                    File file = FileUtil.getSaveFile();
                    FileUtil.writeFileFromBytesByChannel(file, data, true);
                    // Face selection opens only if the file exists after the write; otherwise the
                    // photo is dropped without notice.
                    if (file.exists()) {
                        openFaceSelection(file.getAbsolutePath());
                    }

                }
            });
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: with permission granted the camera is reset to front facing before
        // it starts, so a switch to the back camera does not survive a pause.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mCameraView.setFacing(CameraView.FACING_FRONT);
            mCameraView.start();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
            // The dialog carries the permission and request code, so its OK button asks for the
            // same permission with the same code.
            PermissionRationaleDialog.newInstance(R.string.camera_permission_confirmation,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION,
                    R.string.camera_permission_not_granted)
                    .show(getActivity().getSupportFragmentManager(), "dialog");
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onPause() {
        // The camera is stopped before the superclass pause runs.
        mCameraView.stop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundHandler != null) {
            // On API 18 and above quitSafely lets messages already due, such as a pending file
            // write, finish before the thread ends; quit on older versions drops pending messages.
            // Nulling the field makes getBackgroundHandler start a new thread if used again.
            if (Build.VERSION.SDK_INT >= 18)
                backgroundHandler.getLooper().quitSafely();
            else
                backgroundHandler.getLooper().quit();
            backgroundHandler = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                // Only the camera permission is requested under this code, so any result without
                // exactly one permission and one grant is treated as an error and throws.
                if (permissions.length != 1 || grantResults.length != 1) {
                    throw new RuntimeException("Error on requesting camera permission.");
                }
                // A denial only shows a toast; the camera is not started.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getContext(), R.string.camera_permission_not_granted,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps its message, permissions, request code and denial message in the fragment arguments,
     * so the dialog can rebuild them when it is recreated.
     */
    public static class PermissionRationaleDialog extends DialogFragment {

        public static PermissionRationaleDialog newInstance(@StringRes int message,
                                                            String[] permissions, int requestCode, @StringRes int notGrantedMessage) {
            PermissionRationaleDialog dialog = new PermissionRationaleDialog();
            Bundle args = new Bundle();
            args.putInt("message", message);
            args.putStringArray("permissions", permissions);
            args.putInt("request_code", requestCode);
            args.putInt("not_granted_message", notGrantedMessage);
            dialog.setArguments(args);
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Bundle arguments = getArguments();
            return new AlertDialog.Builder(getActivity())
                    .setMessage(arguments.getInt("message"))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] permissions = arguments.getStringArray("permissions");
                            if (permissions == null) {
                                // Missing permissions in the arguments throw rather than sending
                                // an empty request.
                                throw new IllegalArgumentException();
                            }
                            ActivityCompat.requestPermissions(getActivity(),
                                    permissions, arguments.getInt("request_code"));
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only shows the not-granted message; no permission request is
                            // made.
                            Toast.makeText(getActivity(), arguments.getInt("not_granted_message"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    })
                    .create();
        }

    }

    /**
     * Request code shared by the direct request, the rationale dialog and
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;

    /**
     * Starts one HandlerThread named "background" on first use and reuses its handler on later
     * calls until onDestroy clears it.
     */
    private Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    private void openFaceSelection(final String filePath) {
        // Called from the background thread and from the photo callback, so the fragment switch is
        // posted to the UI thread. Once the user has left the screen there is no activity, and the
        // photo opens nothing.
        final Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getActivity is read again when the runnable runs, since the fragment can detach
                // after the post; the cast requires the host to be a MakeFaceActivity.
                if (getActivity() != null)
                    ((MakeFaceActivity) getActivity()).enterSelectFace(filePath);
            }
        });
    }


    /**
     * Takes only the first picked photo; a null or empty list or a null entry does nothing, and a
     * failure leaves the screen as it is.
     */
    private GalleryFinal.OnHanlderResultCallback photoSelectListener = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null && resultList.size() > 0) {
                PhotoInfo photoInfo = resultList.get(0);
                if (photoInfo != null) {
                    openFaceSelection(photoInfo.getPhotoPath());
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };
}
