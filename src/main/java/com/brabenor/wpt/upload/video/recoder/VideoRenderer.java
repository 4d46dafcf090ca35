/*
 * Renders camera images to the screen, and optionally into a video encoder, through a chain of GL
 * filters. onSurfaceCreated wraps a new external OES texture in the SurfaceTexture the camera
 * writes to and creates each filter. onSurfaceChanged allocates one offscreen texture at the size
 * given to setPreviewSize and fits the display matrix to the view. drawFrame runs the camera,
 * preview, optional user, output and record passes, steps the recordingState machine, draws to the
 * view and feeds the encoder. All GL methods must run on the GL thread.
 */
package com.brabenor.wpt.upload.video.recoder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.upload.video.recoder.encoder.video.VideoEncoder;
import com.brabenor.wpt.upload.video.utils.EasyGlUtils;
import com.brabenor.wpt.upload.video.utils.MatrixUtils;

import app.media.video.record.gles.filter.BaseFilter;
import app.media.video.record.gles.filter.CameraFilter;
import app.media.video.record.gles.filter.DisplayFilter;
import app.media.video.record.gles.filter.OutputFilter;
import app.media.video.record.gles.filter.PassThroughFilter;
import app.media.video.record.gles.filter.custom.CustomFilter;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRenderer {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Draws the OES camera texture into the offscreen texture; cameraInputFilter is the filter that
   * draws to the view.
   */
  private final BaseFilter cameraFilter;
  private final BaseFilter cameraInputFilter;

  /**
   * An optional extra pass, run only when it is non-null and its getType() is not 0.
   */
  private CustomFilter userFilter;

  private BaseFilter outputFilter;
  private final PassThroughFilter previewFilter;
  private final PassThroughFilter recordFilter;

  private SurfaceTexture surfaceTexture;
  /**
   * One framebuffer and one colour texture, shared by the camera pass and the user filter pass;
   * both hold 0 until onSurfaceChanged generates GL names.
   */
  private int[] framebuffers = new int[1];
  private int[] textures = new int[1];

  private float[] transformMatrix = new float[16];

  private int textureId;
  private int width = 0;
  private int height = 0;
  private int viewWidth = 0;
  private int viewHeight = 0;
  private boolean recording;
  private VideoEncoder videoEncoder;
  /**
   * Passed unchanged to EncoderConfig when recording starts.
   */
  private int bitRate = 2000000;
  /**
   * When this is 90 or 270, the encoder's width and height are swapped.
   */
  private int rotation;
  private Context context;
  private String savePath;

  /**
   * 0 means no encoder is active, 1 encoding with frames sent, 2 resume after surface recreation,
   * 3 pause requested, 4 resume requested and 5 paused; drawFrame throws on any other value.
   */
  private int recordingState;

  private EncoderStatusListener encoderListener;

  public VideoRenderer(Context context, Resources resources) {
    this.context = context;
    cameraInputFilter = new DisplayFilter(resources);
    cameraFilter = new CameraFilter(resources);
    outputFilter = new OutputFilter(resources);
    previewFilter = new PassThroughFilter(resources);
    recordFilter = new PassThroughFilter(resources);
    this.recording = false;
  }

  /**
   * 36197 is GL_TEXTURE_EXTERNAL_OES, the target a SurfaceTexture fills; linear filtering and
   * clamp-to-edge wrapping are set while it is bound.
   */
  private int createOesTexture() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4051, new Class[0], Integer.TYPE);
    if (proxy.isSupported) {
      return ((Integer) proxy.result).intValue();
    }
    int[] iArr = new int[1];
    GLES20.glGenTextures(1, iArr, 0);
    GLES20.glBindTexture(36197, iArr[0]);
    GLES20.glTexParameterf(36197, 10241, 9729.0f);
    GLES20.glTexParameterf(36197, 10240, 9729.0f);
    GLES20.glTexParameteri(36197, 10242, 33071);
    GLES20.glTexParameteri(36197, 10243, 33071);
    return iArr[0];
  }

  public SurfaceTexture getSurfaceTexture() {
    return this.surfaceTexture;
  }

  public void drawFrame(GL10 gl) {
    if (PatchProxy.proxy(new Object[]{gl}, this, changeQuickRedirect, false, 4046, new Class[]{GL10.class}, Void.TYPE).isSupported) {
      return;
    }
    //获取到最新的图像帧
    this.surfaceTexture.updateTexImage();
    // updateTexImage has just latched the newest camera image into the OES texture; the camera
    // pass renders it at preview size, not view size, into the offscreen texture.
    EasyGlUtils.bindFramebufferTexture(this.framebuffers[0], this.textures[0]);
    GLES20.glViewport(0, 0, this.width, this.height);
    cameraFilter.draw(); //绘制摄像头的图像
    //解绑定
    EasyGlUtils.unbindFramebuffer();
    // previewFilter copies the offscreen texture into its own output texture, which the rest of
    // the frame reads, so the offscreen texture is free to be reused.
    previewFilter.setTextureId(this.textures[0]);
    previewFilter.draw();

    //绘制用户自定义滤镜
    if (userFilter != null && userFilter.getType() != 0) {
      // The user filter can overwrite textures[0] because it reads previewFilter's copy; its
      // result then becomes the input of the output pass.
      EasyGlUtils.bindFramebufferTexture(this.framebuffers[0], this.textures[0]);
      GLES20.glViewport(0, 0, width, height);
      userFilter.draw(previewFilter.getOutputTexture());
      EasyGlUtils.unbindFramebuffer();
      outputFilter.setTextureId(this.textures[0]);
    } else {
      // With no active user filter, the output pass reads the preview copy directly.
      outputFilter.setTextureId(previewFilter.getOutputTexture());
    }

    outputFilter.draw();
    // recordFilter keeps a separate copy of the output texture for the encoder.
    recordFilter.setTextureId(outputFilter.getOutputTexture());
    recordFilter.draw();

    //处理视频帧编码，recordingState 为 0 表示未录制，为 1 表示正在编码
    if (recording) {
      // Evaluated once per frame, so each state request takes effect on the next drawn frame.
      switch (recordingState) {
        case 0:
          this.videoEncoder = new VideoEncoder(context, rotation);
          if (null != encoderListener) {
            videoEncoder.setEncoderStatusListener(encoderListener);
          }
          // Example: a 1280×720 preview with rotation 90 gives the encoder 720×1280, while
          // rotation 0 or 180 keeps 1280×720.
          int w = width;
          int h = height;
          if (rotation == 90 || rotation == 270) {
            w = height;
            h = width;
          }
          videoEncoder.setVideoSize(w, h);

          // Passes the GL thread's current EGL context along with path, size and bit rate, then
          // moves to state 1 so that this same frame is already sent to the encoder.
          videoEncoder.startRecording(new VideoEncoder.EncoderConfig(this.savePath, w, h, bitRate, EGL14.eglGetCurrentContext(), null));
          recordingState = 1;
          break;
        case 1:
          break;
        case 2:
          // State 2 comes from onSurfaceCreated while recording, so the context the encoder holds
          // may be gone; it gets the current one before resuming.
          videoEncoder.updateSharedContext(EGL14.eglGetCurrentContext());
          videoEncoder.resumeRecording();
          recordingState = 1;
          break;
        case 3:
          // Pauses and parks in state 5; frames are only sent in state 1, so none reach the
          // encoder until a state 4 resume.
          videoEncoder.pauseRecording();
          recordingState = 5;
          break;
        case 4:
          videoEncoder.resumeRecording();
          recordingState = 1;
          break;
        case 5:
          break;
        default:
          throw new RuntimeException("unknown recording status " + recordingState);
      }
    } else {
      // When recording is off, any state other than 0 stops the encoder and returns to 0; a later
      // start builds a fresh VideoEncoder.
      switch (recordingState) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
          videoEncoder.stopRecording();
          recordingState = 0;
          break;
        case 0:
          break;
        default:
          throw new RuntimeException("unknown recording status " + recordingState);
      }
    }

    // The screen pass uses the view size and shows previewFilter's output, so the user and output
    // passes appear only in the recorded stream.
    GLES20.glViewport(0, 0, viewWidth, viewHeight);
    cameraInputFilter.setTextureId(previewFilter.getOutputTexture());
    cameraInputFilter.draw();
    // 将录制纹理送入编码器
    if (videoEncoder != null && recording && recordingState == 1) {
      // Runs only in state 1; recordFilter's output is the image that is encoded.
      videoEncoder.setTextureId(recordFilter.getOutputTexture());
      videoEncoder.frameAvailable(surfaceTexture);
    }

  }

  /**
   * i and i1 are the view size; the offscreen texture uses the preview size stored by
   * setPreviewSize, so that call must come first.
   */
  public void onSurfaceChanged(GL10 gl10, int i, int i1) {
    if (PatchProxy.proxy(new Object[]{gl10, new Integer(i), new Integer(i1)}, this, changeQuickRedirect, false, 4045, new Class[]{GL10.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    this.viewWidth = i;
    this.viewHeight = i1;
    // Frees the previous framebuffer and texture before making new ones; on the first call the
    // arrays hold 0, which GL ignores in delete calls.
    GLES20.glDeleteFramebuffers(1, this.framebuffers, 0);
    GLES20.glDeleteTextures(1, this.textures, 0);
    GLES20.glGenFramebuffers(1, framebuffers, 0);
    GLES20.glGenTextures(1, textures, 0);
    GLES20.glBindTexture(3553, textures[0]);
    // Allocates an empty RGBA texture of unsigned bytes at preview width×height; with no preview
    // size set yet, it is 0×0.
    GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, null);
    setTextureParams();
    GLES20.glBindTexture(3553, 0);
    outputFilter.setSize(width, height);
    previewFilter.setSize(width, height);
    recordFilter.setSize(width, height);
    cameraFilter.setSize(width, height);
    // Fits the preview aspect into the view; only cameraInputFilter, the screen pass, gets this
    // matrix.
    MatrixUtils.adjustAspectRatio(transformMatrix, width, height, viewWidth, viewHeight);
    cameraInputFilter.setMatrix(transformMatrix);
    MatrixUtils.flip(cameraInputFilter.getMatrix(), false, true);

  }

  /**
   * A new GL context means earlier GL objects are gone, so the OES texture, the SurfaceTexture and
   * all five filters are created again.
   */
  public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
    if (PatchProxy.proxy(new Object[]{gl10, eglConfig}, this, changeQuickRedirect, false, 4044, new Class[]{GL10.class, EGLConfig.class}, Void.TYPE).isSupported) {
      return;
    }
    this.textureId = createOesTexture();
    this.surfaceTexture = new SurfaceTexture(this.textureId);
    cameraFilter.create();
    cameraFilter.setTextureId(this.textureId);
    outputFilter.create();
    cameraInputFilter.create();
    previewFilter.create();
    recordFilter.create();

    // While recording, state 2 makes the next drawFrame refresh the encoder's context and resume,
    // instead of starting a new encoder.
    if (this.recording) {
      recordingState = 2;
    } else {
      recordingState = 0;
    }
  }

  public void setCameraOrientation(int cameraOrientation) {
    if (PatchProxy.proxy(new Object[]{new Integer(cameraOrientation)}, this, changeQuickRedirect, false, 4049, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
      return;
    }
    cameraFilter.setCameraOrientation(cameraOrientation);
  }

  public void setEncoderListener(EncoderStatusListener listener) {
    this.encoderListener = listener;
  }

  /**
   * Only stores the size; the GL objects pick it up on the next onSurfaceChanged.
   */
  public void setPreviewSize(int i, int i1) {
    if (this.width != i || this.height != i1) {
      this.width = i;
      this.height = i1;
    }
  }

  public void setSavePath(String savePath) {
    this.savePath = savePath;
  }

  /**
   * Acts on whichever GL_TEXTURE_2D is bound: nearest (9728) for minifying, linear (9729) for
   * magnifying and clamp-to-edge (33071) on both axes. onSurfaceChanged calls it while the
   * offscreen texture is bound.
   */
  public void setTextureParams() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4052, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    GLES20.glTexParameterf(3553, 10241, 9728.0f);
    GLES20.glTexParameterf(3553, 10240, 9729.0f);
    GLES20.glTexParameterf(3553, 10242, 33071.0f);
    GLES20.glTexParameterf(3553, 10243, 33071.0f);
  }

}
