/*
 * Supplies one page per image path to a ViewPager. Each page inflates vpzoom_item, takes the
 * DragPhotoView inside it, limits its zoom-out to the animator's X scale factor and loads the
 * image at screen size. The context must be an Activity, since the constructor casts it.
 * setPhotoAnimator must be called before the pager creates pages, because instantiateItem reads
 * from the animator. A tap on any page finishes the activity directly, without the exit zoom.
 */
package com.cyrolix.master.client.widgets.zoomviewpager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyrolix.master.client.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import androidx.viewpager.widget.PagerAdapter;
import com.brabenor.wpt.util.CommonUtils;

import image.loader.ImageLoaders;

import java.io.File;

public class ZoomPhotoAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String[] paths;
    private Context context;
    private PhotoZoomAnimator photoAnimator;
    /**
     * Screen size is read once at construction and used as the load size for every page.
     */
    private final int screenWidth;
    private final int screenHeight;

    public ZoomPhotoAdapter(Context context, String[] paths) {
        this.context = context;
        this.paths = paths;
        Activity activity = (Activity) context;
        screenWidth = CommonUtils.getScreenWidth(activity);
        screenHeight = CommonUtils.getScreenHeight(activity);
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 2198, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported)
            return result.result;
        // The modulo keeps the index inside the array; since getCount returns paths.length, each
        // position already maps to itself.
        int curPos = position % paths.length;
        View view = null;
        try {
            view = ViewGroup.inflate(context, R.layout.vpzoom_item, null);
            final DragPhotoView photoView = (DragPhotoView) view.findViewById(R.id.photo_view);
            // The minimum zoom equals the size ratio the enter animation starts from; it is 0 if
            // the animator's layout callback has not run yet.
            photoView.setMinScale(photoAnimator.getScaleXFactor());

            String path = paths[curPos];
            // The "http" prefix also matches "https" paths; anything else is loaded as a local
            // file path.
            if (path.startsWith("http")) {
                // Strip the trailing "/w/..." size segment unless it is "/w/0"
                if (paths[curPos].contains("/w/") && !paths[curPos].endsWith("/w/0")) {
                    // lastIndexOf cuts at the final "/w/": "a/w/320/w/640" becomes "a/w/320", and
                    // "img/w/640" becomes "img".
                    path = paths[curPos].substring(0, paths[curPos].lastIndexOf("/w/"));
                }
                ImageLoaders.withContext(context)
                        .loadString(path)
                        .resize(screenWidth, screenHeight)
                        .fitCenter()
                        .into(photoView);
            } else {
                ImageLoaders.withContext(context)
                        .loadFile(new File(paths[curPos]))
                        .resize(screenWidth, screenHeight)
                        .fitCenter()
                        .into(photoView);
            }

            photoView.setOnTapListener(new DragPhotoView.OnTapListener() {
                @Override
                public void onTap(DragPhotoView view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2199, new Class[]{DragPhotoView.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // Only an Activity context can be finished; with any other context, or none,
                    // the tap is ignored.
                    if (context == null || !(context instanceof Activity))
                        return;
                    ((Activity) context).finish();

                }
            });
            photoView.setOnExitListener(new DragPhotoView.OnExitListener() {
            });

            container.addView(view);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 2197, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The key object from instantiateItem is the page view itself, so it can be removed
        // directly; isViewFromObject relies on the same identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void setPhotoAnimator(PhotoZoomAnimator photoAnimator) {
        this.photoAnimator = photoAnimator;
    }
}
