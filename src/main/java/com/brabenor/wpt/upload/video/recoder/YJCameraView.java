/*
 * Shows a live camera preview through OpenGL ES 2.0 and lets VideoRenderer record it, acting as
 * its own GLSurfaceView renderer and SurfaceTexture frame listener. Rendering happens on demand:
 * each new camera image calls requestRender, and onDrawFrame passes the frame to the renderer once
 * the camera has reported a preview size. The camera opens on the first surface creation, after
 * the renderer has made its SurfaceTexture. It closes in onPause and reopens in onResume. The
 * encoder listener and save path are passed on to the renderer.
 */
package com.brabenor.wpt.upload.video.recoder;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.upload.video.recoder.camera.CameraManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class YJCameraView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private CameraManager cameraManager;
  private int previewWidth = 0;
  private int previewHeight = 0;
  /**
   * Both become true together, and only after a camera open reports a positive preview size; until
   * then frames are not drawn and onResume does not reopen.
   */
  private boolean surfaceReady = false;
  private boolean started = false;
  private volatile boolean paused = false;
  private EncoderStatusListener encoderListener;

  private VideoRenderer renderer;

  private Context appContext;

  private int cameraId;

  public int getCameraId() {
    return cameraId;
  }

  public YJCameraView(Context context) {
    this(context, null);
  }

  public YJCameraView(Context context, AttributeSet attrs) {
    super(context, attrs);
    appContext = context.getApplicationContext();
    initRenderer();
  }

  private void initRenderer() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4054, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Requests an ES 2.0 context for the GLES20 calls in VideoRenderer; GLSurfaceView needs this
    // before setRenderer.
    setEGLContextClientVersion(2);
    setRenderer(this);
    // Draws only after requestRender, which onFrameAvailable issues for each camera image.
    setRenderMode(RENDERMODE_WHEN_DIRTY);
    // Asks GLSurfaceView to keep the context across a pause; if it is lost anyway,
    // onSurfaceCreated runs again and the renderer rebuilds its GL objects.
    setPreserveEGLContextOnPause(true);
    setCameraDistance(100);
    renderer = new VideoRenderer(appContext, getResources());
    cameraManager = new CameraManager(appContext);
  }

  /**
   * Must run after renderer.onSurfaceCreated, since it attaches the renderer's SurfaceTexture,
   * which is null before then.
   */
  private void openCamera(int cameraId) {
    if (PatchProxy.proxy(new Object[]{new Integer(cameraId)}, this, changeQuickRedirect, false, 4055, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    // Releases any camera already open before opening again.
    cameraManager.close();
    try {
      cameraManager.open(cameraId);
      if (cameraManager != null) {
        renderer.setCameraOrientation(cameraId);
        Point previewSize = cameraManager.getPreviewSize();
        // Kept for onSurfaceCreated, which marks the view ready only when both are above 0 and
        // passes them to the renderer.
        previewWidth = previewSize.x;
        previewHeight = previewSize.y;

        SurfaceTexture surfaceTexture = renderer.getSurfaceTexture();

        // The listener is set before the preview starts, so the first image already triggers a
        // render.
        surfaceTexture.setOnFrameAvailableListener(this);
        cameraManager.setPreviewTexture(surfaceTexture);
        cameraManager.startPreview();
      }
    } catch (Exception e) {
      // Any failure while opening or starting the preview is reported as error code 1004, and the
      // preview size keeps its old value.
      if (null != encoderListener) {
        encoderListener.onError(1004);
      }
    }
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    if (PatchProxy.proxy(new Object[]{gl}, this, changeQuickRedirect, false, 4059, new Class[]{GL10.class}, Void.TYPE).isSupported) {
      return;
    }
    // Skips drawing until a camera open has succeeded.
    if (!surfaceReady || paused) {
      return;
    }
    renderer.drawFrame(gl);
  }

  @Override
  public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    if (PatchProxy.proxy(new Object[]{surfaceTexture}, this, changeQuickRedirect, false, 4070, new Class[]{SurfaceTexture.class}, Void.TYPE).isSupported) {
      return;
    }
    // onFrameAvailable can arrive on any thread; requestRender only schedules onDrawFrame on the
    // GL thread, where updateTexImage runs.
    requestRender();
  }

  @Override
  public void onResume() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4060, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    super.onResume();
    // Reopens only after a successful first open, which happens in onSurfaceCreated instead.
    if (surfaceReady && started) {
      openCamera(cameraId);
    }
  }

  @Override
  public void onPause() {
    // The camera is released while paused and reopened by onResume.
    cameraManager.close();
    super.onPause();
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int i, int i1) {
    if (PatchProxy.proxy(new Object[]{gl, new Integer(i), new Integer(i1)}, this, changeQuickRedirect, false, 4058, new Class[]{GL10.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    renderer.onSurfaceChanged(gl, i, i1);
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
    if (PatchProxy.proxy(new Object[]{gl, eglConfig}, this, changeQuickRedirect, false, 4057, new Class[]{GL10.class, EGLConfig.class}, Void.TYPE).isSupported) {
      return;
    }
    // The renderer runs first so its SurfaceTexture exists before openCamera attaches it.
    renderer.onSurfaceCreated(gl, eglConfig);
    // Once the view is ready, later surface recreations leave the camera as it is; if the first
    // open failed, the next onSurfaceCreated tries again.
    if (!surfaceReady) {
      openCamera(cameraId);
      if (previewWidth > 0 && previewHeight > 0) {
        surfaceReady = true;
        started = true;
      }
    }
    // Runs on each creation, before GLSurfaceView calls onSurfaceChanged, which sizes the
    // offscreen texture from this.
    renderer.setPreviewSize(previewWidth, previewHeight);
  }

  /**
   * Kept here for openCamera's error report, and passed to the renderer, which hands it to each
   * new encoder.
   */
  public void setEncoderStatusListener(EncoderStatusListener listener) {
    if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 4071, new Class[]{EncoderStatusListener.class}, Void.TYPE).isSupported) {
      return;
    }
    this.encoderListener = listener;
    if (renderer != null) {
      renderer.setEncoderListener(listener);
    }
  }

  public void setSavePath(String savePath) {
    if (PatchProxy.proxy(new Object[]{savePath}, this, changeQuickRedirect, false, 4066, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    // The path is read when the renderer starts a new encoder.
    renderer.setSavePath(savePath);
  }
}
