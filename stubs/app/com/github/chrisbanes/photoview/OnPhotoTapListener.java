// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), which no registry serves (only 1.2.4 under
// uk.co.senab.photoview): a single tap on the shown image; x and y are fractions (0..1) of the image's size.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
