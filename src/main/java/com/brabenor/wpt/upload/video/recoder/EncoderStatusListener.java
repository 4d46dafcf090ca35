/*
 * Receives an integer error code; YJCameraView reports 1004 through it when opening the camera
 * fails, and VideoRenderer hands it to each new encoder.
 */
package com.brabenor.wpt.upload.video.recoder;

public interface EncoderStatusListener {
  void onError(int errorCode);
}
