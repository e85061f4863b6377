/*
 * Camera screen that shows a live preview on a SurfaceView, takes a still photo on a short tap of
 * the shutter and hands the saved image back to the caller as a picker result. onCreate measures
 * the screen, collects candidate preview sizes from camcorder profiles, sizes the surface, opens
 * the camera and starts preview; surfaceCreated, onResume and onPause reopen or release the one
 * shared mCamera. A tap shorter than 2.5 s triggers takePicture, whose JPEG callback mirrors shots
 * from camera 1, rotates by 90 degrees, saves a cache file and shows it over the preview with
 * confirm and cancel buttons. Holding the shutter for 3 s instead releases the camera, posts a
 * change notification and closes the screen. Confirm rewrites the file and sets a RESULT_OK
 * intent; cancel deletes it and restarts the camera.
 */
package com.netease.nim.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.CamcorderProfile;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltador.bears.BaseActivity;
import com.seltador.bears.util.ClickCheckUtil;
import com.seltador.bears.util.file.FileUtil;
import com.seltador.bears.util.image.GlideLoad;
import com.seltador.bears.util.toast.ShowToast;
import com.seltador.bears.util.varyviewhepler.VaryViewHelper;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;
import com.netease.nim.uikit.common.util.media.ImageUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class PhotoActivity extends BaseActivity implements SurfaceHolder.Callback {
    private CameraPreview mSurfaceView;
    /**
     * Candidate preview sizes for the back camera, filled by getVideoPreviewSize in order 480P,
     * CIF, QVGA, then a low-quality entry; resizeSurfaceView uses only the first element.
     */
    private LinkedList<Point> backCameraSize = new LinkedList<>();
    /**
     * Same list for the front camera; it stays empty unless the device reports at least two
     * cameras.
     */
    private LinkedList<Point> frontCameraSize = new LinkedList<>();
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Index passed to Camera.open when multiCamera is set; 0 is used as the back camera, and
     * changeCamera cycles it modulo the camera count.
     */
    private int cameraId = 0;
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * The size last applied by resizeSurfaceView; setCameraParameters reads it as the preview
     * size, so it must be set before initCamera runs.
     */
    private Point currentUsePoint = null;
    private LinearLayout mLayoutChange;
    private ImageView mSwithBtn;
    private FrameLayout mTakeLayout;
    private ImageView mTakePhoto;
    private int currentCameraType = 2;
    private int FRONT = 1;
    private int BACK = 2;
    private TextView mTakeLayoutConfirm;
    private TextView mTakeLayoutCancel;
    private ImageView mIvBack;

    private ImageView mTempIv;
    /**
     * Copy of the captured bitmap shown in mTempIv; kept so the original can be recycled right
     * after saving, and recycled itself in onDestroy.
     */
    private Bitmap mPreBitmap;

    private Handler mHandler = new Handler();

    /**
     * File written by the latest capture; cancel deletes it, and mFile points to the same file for
     * the confirm button.
     */
    private File tempFile;
    private File mFile;

    /**
     * Runs 3000 ms after the shutter is pressed unless the finger lifts or leaves the button
     * first; it releases the camera, drops the holder, sends notifyChange with the constant 10002
     * and closes the activity.
     */
    private Runnable gotoVideo = new Runnable() {

        @Override
        public void run() {
            if (mCamera != null) {
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
                mSurfaceHolder = null;
                V2CChangeObserver.getInstance().notifyChange(10002);
            }
            finish();
        }
    };
    /**
     * Toggled by the switch button but not read anywhere in the shown code.
     */
    private boolean isFrontCamera = false;
    /**
     * True only between a successful startPreview and the next shutdown or pause, so
     * shutdownCamera knows whether stopPreview is needed.
     */
    private boolean previewing = false;
    /**
     * JPEG callback for takePicture; it re-enables the shutter and shows the confirm/cancel
     * overlay first, so the overlay appears even if saving fails, in which case the catch block
     * hides it again.
     */
    private Camera.PictureCallback jpeg = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            if (mTakePhoto != null)
                mTakePhoto.setEnabled(true);
            mTakeLayout.setVisibility(View.VISIBLE);
            Bitmap bitmap = null;
            BufferedOutputStream fos = null;
            try {
                bitmap = BitmapFactory.decodeByteArray(data, 0,
                        data.length);
                // Camera index 1 is treated as the mirrored camera, so the image is flipped
                // horizontally before the fixed 90 degree rotation that turns the sensor landscape
                // frame upright.
                if (cameraId == 1) {
                    bitmap = ImageUtil.flipBitmap(bitmap, true, false);
                }
                bitmap = rotateImage(bitmap, 90);

                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    String currentFileDir = FileUtil.getImageCacheDirPath(getApplicationContext());
                    File currentFileName = new File(currentFileDir);
                    if (!currentFileName.exists()) {
                        currentFileName.mkdirs();
                    }
                    // The file name is the current time in milliseconds, so two captures in the
                    // same millisecond would share a name; createNewFile is skipped when it
                    // already exists and the stream overwrites it.
                    String tempFileUrl = currentFileDir + System.currentTimeMillis() + ".jpg";
                    tempFile = new File(tempFileUrl);
                    if (!tempFile.exists()) {
                        tempFile.createNewFile();
                    }
                    fos = new BufferedOutputStream(new FileOutputStream(
                            tempFile));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    fos.flush();
                    // The pixels are already rotated, so the EXIF orientation is reset to keep
                    // viewers from rotating the image a second time.
                    setPictureDegreeZero(tempFileUrl);
                    mTempIv.setVisibility(View.VISIBLE);
                    mFile = tempFile;
                    // A copy is shown because the original bitmap is recycled in the finally
                    // block; if copy returns null the view loads the saved file through Glide
                    // instead.
                    mPreBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    if (mPreBitmap != null) {
                        mTempIv.setImageBitmap(mPreBitmap);
                    } else {
                        GlideLoad.loadImage(PhotoActivity.this, mFile.getPath(), mTempIv);
                    }
                } else {
                    ShowToast.showShortToast(getString(R.string.no_memory_card_detected));
                }
            } catch (Exception e) {
                e.printStackTrace();
                mTakeLayout.setVisibility(View.GONE);
                mTempIv.setVisibility(View.GONE);
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                        fos.flush();
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    // Restarting preview after a capture is needed because the camera stops its
                    // preview when takePicture fires; the overlay image stays visible on top.
                    if (mCamera != null) {
                        mCamera.stopPreview();
                        mCamera.startPreview();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Set true only in surfaceCreated, so onResume reopens the camera only once a surface exists;
     * before that, surfaceCreated opens it itself.
     */
    boolean isLoaded = false;
    /**
     * Becomes true once checkMultiCamera sees more than one camera and is never reset; until then
     * initCamera opens the default camera and ignores cameraId.
     */
    private boolean multiCamera = false;
    /**
     * Display rotation in degrees returned by setCameraDisplayOrientation; stored but not read
     * elsewhere in the shown code.
     */
    private int mAngle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo);
        mLayoutChange = (LinearLayout) findViewById(R.id.activity_photo_to_video);
        mSurfaceView = (CameraPreview) findViewById(R.id.activity_photo_surfaceview);
        mSwithBtn = (ImageView) findViewById(R.id.activity_photo_switch_cameras);
        mTakePhoto = (ImageView) findViewById(R.id.activity_photo_task);
        mTakeLayout = (FrameLayout) findViewById(R.id.activity_photo_layout);
        mTakeLayoutCancel = (TextView) findViewById(R.id.activity_photo_layout_cancel);
        mTakeLayoutConfirm = (TextView) findViewById(R.id.activity_photo_layout_confirm);
        mTempIv = (ImageView) findViewById(R.id.activity_photo_temp_img);
        mIvBack = (ImageView) findViewById(R.id.activity_photo_layout_back);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        // Required by older platform versions for camera preview surfaces; later versions set this
        // type automatically.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        getScreenMetrix(this);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTakeLayoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel hides the captured image, deletes its file, then fully reopens the camera
                // rather than only restarting preview.
                mTakeLayout.setVisibility(View.GONE);
                mTempIv.setVisibility(View.GONE);
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }

                shutdownCamera();
                initCamera();
                startPreview();
                checkMultiCamera();
            }
        });

        // Order matters: checkMultiCamera decides whether cameraId is honoured,
        // getVideoPreviewSize fills the size lists that resizeSurfaceView reads, and
        // resizeSurfaceView sets currentUsePoint before initCamera applies it as the preview size.
        checkMultiCamera();
        getVideoPreviewSize();
        resizeSurfaceView();
        // The holder may not have a surface yet here; surfaceCreated later shuts this camera down
        // and opens it again with a ready surface.
        initCamera();
        startPreview();

        mTakeLayoutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAndSave(mFile);
            }
        });

        mLayoutChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same sequence as the gotoVideo runnable, followed by an instant exit without a
                // transition animation.
                if (mCamera != null) {
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                    mSurfaceHolder = null;
                    V2CChangeObserver.getInstance().notifyChange(10002);
                }
                finish();
                overridePendingTransition(0, 0);
            }
        });


        mTakePhoto.setOnTouchListener(new View.OnTouchListener() {
            // Set when the finger moves outside the button; the next ACTION_UP only clears it and
            // takes no photo.
            private boolean isOut = false;
            private int x;
            private int y;
            private long downTime;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Any lift cancels the pending gotoVideo, so a long press switches only if
                        // the finger is still down at 3000 ms.
                        mHandler.removeCallbacks(gotoVideo);
                        if (isOut == true) {
                            isOut = false;
                            break;
                        }
                        long current = System.currentTimeMillis();
                        long time = current - downTime;
                        x = (int) motionEvent.getX();
                        y = (int) motionEvent.getY();
                        if (x >= 0 && x <= view.getWidth() && y <= view.getHeight() && y >= 0) {
                            // A lift inside the button takes a photo only if it came within 2500
                            // ms of the press; lifts between 2500 and 3000 ms do nothing. The
                            // shutter is disabled until the JPEG callback re-enables it, blocking
                            // repeat captures.
                            if (time < 2500) {
                                if (isOut == true) {
                                    mHandler.removeCallbacks(gotoVideo);
                                }
                                if (mTakePhoto != null)
                                    mTakePhoto.setEnabled(false);
                                takePicture();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Presses rejected by ClickCheckUtil.isFastClick set no downTime and post
                        // no runnable, so their lift is timed against the previous press.
                        if (ClickCheckUtil.isFastClick()) {
                            return true;
                        }
                        downTime = System.currentTimeMillis();
                        mHandler.postDelayed(gotoVideo, 3000);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        x = (int) motionEvent.getX();
                        y = (int) motionEvent.getY();
                        // Leaving the button bounds cancels the long-press switch and marks the
                        // gesture as abandoned.
                        if (x < 0 || x > view.getWidth() || y > view.getHeight() || y < 0) {
                            mHandler.removeCallbacks(gotoVideo);
                            isOut = true;
                        }
                        break;
                }
                return true;
            }
        });

        mSwithBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCamera();
                // The flag toggles even when changeCamera leaves cameraId unchanged on versions
                // below 9.
                isFrontCamera = !isFrontCamera;
            }
        });
    }

    /**
     * Stores the full display size in pixels; startPreview passes it to setCameraParams as the
     * target surface size.
     */
    private void getScreenMetrix(Context context) {
        WindowManager WM = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        WM.getDefaultDisplay().getMetrics(outMetrics);
        mScreenWidth = outMetrics.widthPixels;
        mScreenHeight = outMetrics.heightPixels;
    }

    /**
     * Picks the first candidate size for the current camera and sizes the surface to screen width
     * by width * x / y. For example a 640x480 profile on a 1080-pixel-wide screen gives 1080 * 640
     * / 480 = 1440 pixels high, since profile sizes are landscape while the preview is shown
     * portrait.
     */
    private void resizeSurfaceView() {
        Point aimPoint;
        if (cameraId == 0) {
            aimPoint = backCameraSize.getFirst();
        } else {
            aimPoint = frontCameraSize.getFirst();
        }
        // Skips the work when the chosen size is unchanged; equals on Point compares x and y.
        if (currentUsePoint != null && aimPoint.equals(currentUsePoint)) {
            return;
        }
        currentUsePoint = aimPoint;
        int wid = getWindowManager().getDefaultDisplay().getWidth();
        int hig = wid * aimPoint.x / aimPoint.y;
        if (mSurfaceView != null) {
            // The layout params object is modified in place; no setLayoutParams or requestLayout
            // call follows here, and setCameraParams later sets its own size on the same params.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
            layoutParams.width = wid;
            layoutParams.height = hig;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
    }

    /**
     * Rebuilds both size lists; the front list is queried only on API 9 and above with at least
     * two cameras.
     */
    private void getVideoPreviewSize() {
        backCameraSize.clear();
        frontCameraSize.clear();
        getVideoPreviewSize(false);
        if (Build.VERSION.SDK_INT >= 9 && Camera.getNumberOfCameras() >= 2) {
            getVideoPreviewSize(true);
        }
    }

    protected boolean isCompatible(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }


    @SuppressLint("NewApi")
    private void getVideoPreviewSize(boolean isFront) {
        int cameraIndex = 0;
        if (isCompatible(9) && isFront) {
            cameraIndex = CameraInfo.CAMERA_FACING_FRONT;
        }
        if (isCompatible(11)) {
            if (CamcorderProfile.hasProfile(cameraIndex, CamcorderProfile.QUALITY_480P)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraIndex, CamcorderProfile.QUALITY_480P);
                if (profile != null) {
                    Point size = new Point();
                    size.x = profile.videoFrameWidth;
                    size.y = profile.videoFrameHeight;
                    if (isFront) {
                        frontCameraSize.addLast(size);
                    } else {
                        backCameraSize.addLast(size);
                    }
                }
            }
            if (CamcorderProfile.hasProfile(cameraIndex, CamcorderProfile.QUALITY_CIF)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraIndex, CamcorderProfile.QUALITY_CIF);
                if (profile != null) {
                    Point size2 = new Point();
                    size2.x = profile.videoFrameWidth;
                    size2.y = profile.videoFrameHeight;
                    if (isFront) {
                        frontCameraSize.addLast(size2);
                    } else {
                        backCameraSize.addLast(size2);
                    }
                }
            }
            if (isCompatible(15) && CamcorderProfile.hasProfile(cameraIndex, CamcorderProfile.QUALITY_QVGA)) {
                CamcorderProfile profile = CamcorderProfile.get(cameraIndex, CamcorderProfile.QUALITY_QVGA);
                if (profile != null) {
                    Point size3 = new Point();
                    size3.x = profile.videoFrameWidth;
                    size3.y = profile.videoFrameHeight;
                    if (isFront) {
                        frontCameraSize.addLast(size3);
                    } else {
                        backCameraSize.addLast(size3);
                    }
                }
            }
        }
        // Below API 9 there is no per-camera profile lookup, so only the back list gets one entry:
        // the QUALITY_LOW size, or the screen size if no profile exists.
        if (!isCompatible(9)) {
            if (isFront) {
                return;
            }
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            if (profile == null) {
                Point size4 = new Point();
                size4.x = mScreenWidth;
                size4.y = mScreenHeight;
                backCameraSize.addLast(size4);
            } else {
                Point size5 = new Point();
                size5.x = profile.videoFrameWidth;
                size5.y = profile.videoFrameHeight;
                backCameraSize.addLast(size5);
            }
            return;
        }

        // Every call on API 9 and above ends by appending the QUALITY_LOW size, or 320x240 when
        // get returns null, so the list of a queried camera is never left empty.
        CamcorderProfile profile = CamcorderProfile.get(cameraIndex, CamcorderProfile.QUALITY_LOW);
        if (profile == null) {
            Point size6 = new Point();
            size6.x = 320;
            size6.y = 240;
            if (isFront) {
                frontCameraSize.addLast(size6);
            } else {
                backCameraSize.addLast(size6);
            }
        } else {
            Point size7 = new Point();
            size7.x = profile.videoFrameWidth;
            size7.y = profile.videoFrameHeight;
            if (isFront) {
                frontCameraSize.addLast(size7);
            } else {
                backCameraSize.addLast(size7);
            }
        }

    }

    /**
     * Stops preview only if it was started, then releases the camera and clears the reference;
     * calling it with no open camera does nothing.
     */
    private void shutdownCamera() {
        if (mCamera != null) {
            if (previewing) {
                mCamera.stopPreview();
            }
            mCamera.release();
            mCamera = null;
            previewing = false;
        }
    }

    private void changeCamera() {
        if (Build.VERSION.SDK_INT >= 9) {
            // Cycles through all cameras: with two cameras the index goes 0, 1, 0.
            cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
        }

        // The surface is resized for the new camera's size list before the old camera is released
        // and the new one opened.
        resizeSurfaceView();
        shutdownCamera();
        initCamera();
        startPreview();
    }

    /**
     * Applies picture and preview sizes, binds the holder and starts preview. If mCamera is null
     * because initCamera failed, the resulting exception takes the catch path, which shows the
     * connection-failure toast and clears the camera.
     */
    private void startPreview() {
        try {
            setCameraParams(mCamera, mScreenWidth, mScreenHeight);
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
            previewing = true;
        } catch (Exception e) {
            ShowToast.showShortToast(R.string.connect_vedio_device_fail);
            shutdownCamera();
            e.printStackTrace();
        }
    }

    /**
     * Callers pass the screen size, and both lookups below swap it to height then width so it
     * matches the landscape orientation of camera sizes. The preview size chosen here replaces the
     * one setCameraParameters set from currentUsePoint.
     */
    private void setCameraParams(Camera cameras, int width, int height) {
        Parameters parameters = cameras.getParameters();
        Size previewSize = getCameraPreviewSize(parameters.getSupportedPreviewSizes(), height, width, false);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        Size pictureSize = getCameraPreviewSize(parameters.getSupportedPictureSizes(), height, width, true);
        if (pictureSize == null) {
            pictureSize = parameters.getPictureSize();
        }
        // If no picture size was chosen the current one is kept, so setPictureSize always gets a
        // valid pair.
        parameters.setPictureSize(pictureSize.width, pictureSize.height);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
        layoutParams.width = width;
        // Surface height follows the picture aspect turned to portrait: width 1080 with a
        // 1920x1080 picture gives 1080 * 1920 / 1080 = 1920.
        layoutParams.height = (int) (width * (float) pictureSize.width / pictureSize.height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mSurfaceView.setLayoutParams(layoutParams);
        parameters.setJpegQuality(100);
        if (parameters.getSupportedFocusModes().contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Autofocus is cancelled before applying parameters; the focus mode chosen above,
        // continuous picture when supported, then takes effect with setParameters.
        mCamera.cancelAutoFocus();
        mCamera.setParameters(parameters);

    }

    /**
     * Does nothing but re-enable the shutter when no camera is open; otherwise only the JPEG
     * callback is registered, without shutter or raw callbacks.
     */
    public synchronized void takePicture() {
        if (mCamera == null) {
            if (mTakePhoto != null)
                mTakePhoto.setEnabled(true);
            return;
        }
        mCamera.takePicture(null, null, jpeg);
    }

    /**
     * Returns a new bitmap rotated clockwise by angle degrees with filtering; the input bitmap is
     * left as it is and stays the caller's to recycle.
     */
    private Bitmap rotateImage(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void setPictureDegreeZero(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Sets the EXIF orientation tag to ORIENTATION_NORMAL and saves it back to the file
            // at path. I/O failures are only logged.
            exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
            exifInterface.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the saved capture and re-encodes it at JPEG quality 100 over the same path, then
     * returns it as a single chosen PhotoInfo through PickerContract.makeDataIntent with
     * RESULT_OK. Any exception is only logged, so the screen stays open without a result.
     */
    private void sendAndSave(File tempFile) {
        BufferedOutputStream fos = null;
        Bitmap bitmap = null;
        File localFile;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String filePath = tempFile.getPath();
                Log.e("filePath", filePath);
                localFile = new File(filePath);
                if (!localFile.exists()) {
                    localFile.createNewFile();
                }
                bitmap = BitmapFactory.decodeFile(filePath);
                fos = new BufferedOutputStream(new FileOutputStream(localFile));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();

                List<PhotoInfo> selectedList = new ArrayList<>();
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setFilePath(localFile.getPath());
                photoInfo.setAbsolutePath(localFile.getAbsolutePath());
                // The size is read after the rewrite is flushed, so it reflects the quality-100
                // file.
                photoInfo.setSize(localFile.length());
                photoInfo.setChoose(true);
                selectedList.add(photoInfo);
                Intent data = PickerContract.makeDataIntent(selectedList, true);
                setResult(RESULT_OK, data);
                ShowToast.showShortToast(getString(R.string.suc));
                finish();
            } else {
                ShowToast.showShortToast(getString(R.string.no_memory_card_detected));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Returns the first size whose ratio equals ratio exactly, else the first size with an exact
     * 4:3 ratio, else null. Not called in the shown code.
     */
    private Size getProperSize(List<Size> sizes, float ratio) {
        Size size = null;
        for (Size s : sizes) {
            if ((float) s.width / s.height - ratio == 0) {
                size = s;
                break;
            }
        }
        if (size == null) {
            for (Size s : sizes) {
                if ((float) s.width / s.height == (float) 4 / 3) {
                    size = s;
                    break;
                }
            }
        }
        return size;
    }

    // Picks the size whose aspect ratio is closest to the requested one; for photos, equal ratios prefer the closest height.
    private Size getCameraPreviewSize(List<Size> supportedPreviewSizes,
                                      int surfaceWidth, int surfaceHeight, boolean isPhoto) {
        // Sorting reorders the caller's list in place, tallest height first; sizes of equal height
        // keep their original order because Collections.sort is stable.
        Collections.sort(supportedPreviewSizes, new CameraAscendSizeComparator());
        double surfaceRatio = surfaceWidth / (double) surfaceHeight;
        // Starting the best difference at the target ratio itself means a size is chosen only if
        // its ratio differs by less than that; otherwise index 0, the tallest size, is returned.
        double diffPercents = surfaceRatio;
        int diffMatch = surfaceHeight;
        int bestIndex = 0;
        for (int i = 0; i < supportedPreviewSizes.size(); i++) {
            Size previewSize = supportedPreviewSizes.get(i);
            // An exact width and height match returns at once. For a 1080x1920 screen the caller
            // passes 1920 and 1080, so a supported 1920x1080 size wins immediately.
            if (previewSize.width == surfaceWidth && previewSize.height == surfaceHeight) {
                return supportedPreviewSizes.get(i);
            }
            double currentRatio = previewSize.width
                    / (double) previewSize.height;
            double eachDiff = currentRatio - surfaceRatio;
            if (Math.abs(eachDiff) < diffPercents) {
                diffPercents = Math.abs(eachDiff);
                bestIndex = i;
            }
            if (isPhoto) {
                // For photos, a size whose ratio equals the best so far replaces it if its height
                // is closer to the target. The size that has just set the best ratio is checked
                // too, so it also lowers diffMatch; later sizes with the same ratio must be even
                // closer in height.
                if (Math.abs(eachDiff) == diffPercents && Math.abs(previewSize.height - surfaceHeight) < diffMatch) {
                    diffMatch = Math.abs(previewSize.height - surfaceHeight);
                    bestIndex = i;
                }
            }
        }
        return supportedPreviewSizes.get(bestIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On the first resume the surface is not ready and isLoaded is false, so opening is left
        // to surfaceCreated; after a pause the camera released in onPause is reopened here.
        if (isLoaded) {
            initCamera();
            startPreview();
        } else {
            return;
        }
        checkMultiCamera();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears keep-screen-on and releases the camera so other apps can use it while this screen
        // is in the background.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            previewing = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPreBitmap != null) {
            mPreBitmap.recycle();
            mPreBitmap = null;
        }
        // Only references are cleared here; the camera itself was already released in onPause.
        isLoaded = false;
        mCamera = null;
        mSurfaceHolder = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isLoaded = true;
        mSurfaceHolder = holder;
        // Releases any camera opened earlier in onCreate or onResume before opening again with the
        // now valid holder.
        shutdownCamera();
        if (!initCamera()) {
            return;
        }
        startPreview();
    }


    /**
     * Opens cameraId only when several cameras exist, otherwise the default back-facing camera.
     * Returns false with a toast if opening throws, so callers skip startPreview.
     */
    private boolean initCamera() {
        try {
            if (multiCamera) {
                mCamera = Camera.open(cameraId);
            } else {
                mCamera = Camera.open();
            }
        } catch (RuntimeException e) {
            ShowToast.showShortToast(R.string.connect_vedio_device_fail);
            return false;
        }

        if (mCamera != null) {
            setCameraParameters();
            mSurfaceView.setCamera(mCamera);
        }

        return mCamera == null ? false : true;
    }

    /**
     * Computes the preview rotation from the camera mounting angle and the display rotation. Back
     * camera mounted at 90 with display at 0 gives (90 - 0 + 360) % 360 = 90; a front camera at
     * 270 gives (270 + 0) % 360 = 270, then (360 - 270) % 360 = 90, undoing the mirror. Below API
     * 9 it assumes 90 degrees and mirrors for camera 1.
     */
    public int setCameraDisplayOrientation(Context activity, int cameraId, Camera camera) {
        boolean mirror = cameraId == 1;
        int result = 90;
        if (Build.VERSION.SDK_INT >= 9) {
            CameraInfo info = new CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            result = info.orientation;
            mirror = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        int rotation = roundRotation(((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation());
        if (mirror) {
            result = (result + rotation) % 360;
            result = (360 - result) % 360;
        } else {
            result = (result - rotation + 360) % 360;
            // Forces 90 degrees for one device whose manufacturer and model string matches
            // exactly.
            if ("Xiaomi_MI-ONE Plus".equalsIgnoreCase(Build.MANUFACTURER + "_" + Build.MODEL)) {
                result = 90;
            }
        }
        camera.setDisplayOrientation(result);
        return result;
    }


    /**
     * Enables video stabilization and continuous focus when supported, sets display orientation
     * and uses currentUsePoint as the preview size. Any RuntimeException is swallowed, leaving the
     * parameters of that call unapplied.
     */
    private void setCameraParameters() {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            if (Build.VERSION.SDK_INT >= 15 && parameters.isVideoStabilizationSupported()) {
                parameters.setVideoStabilization(true);
            }
            if (parameters.getSupportedFocusModes().contains(
                    Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            if (parameters != null) {
                mAngle = setCameraDisplayOrientation(this, cameraId, mCamera);
            }
            parameters.setPreviewSize(currentUsePoint.x, currentUsePoint.y);
            mCamera.setParameters(parameters);

        } catch (RuntimeException e) {
        }
    }

    /**
     * Shows the switch button only with more than one camera on API 9 and above; it never sets
     * multiCamera back to false.
     */
    public void checkMultiCamera() {
        if (Build.VERSION.SDK_INT >= 9) {
            if (Camera.getNumberOfCameras() > 1) {
                multiCamera = true;
                mSwithBtn.setVisibility(View.VISIBLE);
            } else {
                mSwithBtn.setVisibility(View.GONE);
            }
        } else {
            mSwithBtn.setVisibility(View.GONE);
        }

    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Only the holder is refreshed on size or format changes; preview is not restarted here.
        mSurfaceHolder = holder;
    }

    /**
     * Converts Surface rotation constants to degrees; unknown values count as 0.
     */
    private int roundRotation(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }


    /**
     * Nothing happens when the surface goes away; onPause releases the camera instead.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public VaryViewHelper getViewHeleper() {
        return null;
    }

    @Override
    public void showFail(String msg) {

    }

    /**
     * Orders sizes by height, taller first; equal heights compare as 0, and width is not
     * considered.
     */
    @SuppressLint("NewApi")
    private class CameraAscendSizeComparator implements Comparator<Size> {

        @Override
        public int compare(Size sizeFirst, Size sizeSecond) {
            if (sizeFirst.height == sizeSecond.height) {
                return 0;
            }
            return sizeFirst.height < sizeSecond.height ? 1 : -1;
        }
    }


}
