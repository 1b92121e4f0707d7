package com.dradavan.lynx.loginrecord;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.dradavan.lynx.util.LogUtil;

/**
 * A tiny (1 px) preview of the front camera kept in the lock and detection screens, so that
 * LoginRecordManager can take the intruder's photo at once. Without a front camera (or without
 * the camera permission) hasCamera() is false and no photo is taken.
 */
public class CameraPreviewView extends SurfaceView implements SurfaceHolder.Callback {

    private final Activity activity;
    private Camera camera;
    private int cameraId = -1;
    private boolean previewing;

    @SuppressWarnings("deprecation")
    public CameraPreviewView(Activity activity) {
        super(activity);
        this.activity = activity;
        setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public boolean hasCamera() {
        return camera != null && previewing;
    }

    /** Takes a JPEG; false when no camera is ready (the callback is then not called). */
    public boolean takePicture(Camera.PictureCallback callback) {
        if (!hasCamera()) {
            return false;
        }
        try {
            previewing = false;
            camera.takePicture(null, null, callback);
            return true;
        } catch (RuntimeException e) {
            LogUtil.logWarning("loginRecord", "takePicture failed " + e);
            return false;
        }
    }

    /** Restarts the preview after a picture, ready for the next one. */
    void restartPreview() {
        if (camera != null) {
            try {
                camera.startPreview();
                previewing = true;
            } catch (RuntimeException e) {
                previewing = false;
            }
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            if (cameraId < 0) {
                return;
            }
            camera = Camera.open(cameraId);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(jpegRotation(info));
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            LogUtil.logWarning("loginRecord", "no front camera " + e);
            releaseCamera();
        }
    }

    private int jpegRotation(Camera.CameraInfo info) {
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // Front camera: the sensor angle is counted the other way round.
        return (info.orientation + degrees) % 360;
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                // ignore
            }
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                previewing = true;
            } catch (Exception e) {
                LogUtil.logWarning("loginRecord", "preview failed " + e);
                releaseCamera();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }
}
