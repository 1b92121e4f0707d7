/*
 * Runs a 1x1 pixel SurfaceView that opens the front camera and keeps its preview going while the
 * surface exists, so a still can be taken without start-up delay. surfaceCreated opens the camera,
 * starts the preview and then serves any shot asked for before the surface existed;
 * surfaceDestroyed releases the camera. takePicture does one of three things: it shoots, it parks
 * one request until the surface appears (with a 3 s timeout on the main looper), or it runs the
 * no-camera fallback. A shot stops the preview until restartPreview is called.
 */
package com.dradavan.lynx.loginrecord;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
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
    /**
     * False between a shot and restartPreview, so hasCamera refuses a second shot while the first
     * is still in progress.
     */
    private boolean previewing;
    /**
     * Lets takePicture tell apart two cases: no surface yet, so wait; or a surface but no camera,
     * so give up.
     */
    private boolean surfaceCreated;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The single parked shot; a non-null pendingNoCamera marks that one is waiting.
     */
    private Camera.PictureCallback pendingCallback;
    private Runnable pendingNoCamera;
    /**
     * Fires 3 s after a shot is parked; if the surface never came, runPending finds no camera and
     * runs the fallback.
     */
    private final Runnable pendingTimeout = new Runnable() {
        @Override
        public void run() {
            runPending();
        }
    };

    @SuppressWarnings("deprecation")
    public CameraPreviewView(Activity activity) {
        super(activity);
        this.activity = activity;
        // 1x1 px so the preview surface exists without showing anything.
        setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        getHolder().addCallback(this);
        // Push buffers are required for a camera preview surface on old Android versions; newer
        // ones ignore the setting.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public boolean hasCamera() {
        return camera != null && previewing;
    }

    /**
     * Takes a JPEG and hands it to callback, or runs noCamera when no photo can be taken. While
     * the preview is still starting, the shot waits for it (at most 3 s).
     */
    public void takePicture(Camera.PictureCallback callback, Runnable noCamera) {
        if (hasCamera()) {
            shoot(callback, noCamera);
        } else if (!surfaceCreated) {
            if (pendingNoCamera != null) {
                // Only one shot can wait: the earlier one is kept without a photo.
                pendingNoCamera.run();
            }
            pendingCallback = callback;
            pendingNoCamera = noCamera;
            handler.postDelayed(pendingTimeout, 3000);
        } else {
            noCamera.run();
        }
    }

    private void shoot(Camera.PictureCallback callback, Runnable noCamera) {
        try {
            // Cleared before the call because Camera.takePicture stops the preview; it stays false
            // until restartPreview.
            previewing = false;
            camera.takePicture(null, null, callback);
        } catch (RuntimeException e) {
            LogUtil.logWarning("loginRecord", "takePicture failed " + e);
            noCamera.run();
        }
    }

    /** Takes or gives up the shot that waited for the preview. */
    private void runPending() {
        // Cancels the timeout so a shot served by surfaceCreated is not served again 3 s later.
        // The fields are cleared before the callbacks run, so a takePicture from inside them can
        // park afresh.
        handler.removeCallbacks(pendingTimeout);
        Camera.PictureCallback callback = pendingCallback;
        Runnable noCamera = pendingNoCamera;
        pendingCallback = null;
        pendingNoCamera = null;
        // Nothing parked: a surfaceCreated without a waiting shot, or a leftover timeout.
        if (noCamera == null) {
            return;
        }
        if (hasCamera()) {
            shoot(callback, noCamera);
        } else {
            noCamera.run();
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
            // Takes the first front-facing camera; after the break, info still holds that camera's
            // data for jpegRotation.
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
            // A failed open or parameter set leaves no camera, so hasCamera stays false and shots
            // fall back.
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
                // stopPreview failures are ignored so release still runs and the field is cleared.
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
        surfaceCreated = true;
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
        // Runs after the preview attempt, so a parked shot gets either the camera or its fallback
        // at once.
        runPending();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
        releaseCamera();
    }
}
