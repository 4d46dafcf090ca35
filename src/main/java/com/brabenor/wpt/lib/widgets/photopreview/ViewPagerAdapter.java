/*
 * Supplies ViewPager pages that each show one image from a list of paths, cycling through the list
 * without end. Each page inflates the item layout, loads its image with Glide from a URL or a
 * local file, resized to the given width and height and fitted with centerInside, and finishes the
 * hosting Activity when tapped. One caller-supplied ProgressBar is shared by all pages: every
 * instantiateItem shows it, and the end of any load, success or failure, hides it. destroyItem,
 * instantiateItem and each callback first let PatchProxy return a patch result when one is
 * supported.
 */
package com.brabenor.wpt.lib.widgets.photopreview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.lib.widgets.R;

import java.io.File;

public class ViewPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must hold at least one entry; entries starting with "http" load as URLs and all others as
     * file paths.
     */
    private String[] paths;
    /**
     * Must be an Activity, because the tap handler casts it to one.
     */
    private Context context;
    private ProgressBar progressBar;

    /**
     * Target size handed to Glide's override for every page.
     */
    private int width;
    private int height;

    public ViewPagerAdapter(Context context, String[] paths, ProgressBar progressBar, int width, int height) {
        this.context = context;
        this.paths = paths;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(position), object}, this, changeQuickRedirect, false, 3577, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the view that instantiateItem returned, which serves as the page key.
        viewGroup.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, 3578, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Positions wrap around the paths so paging never ends
        final int r = position % paths.length;

        View view = null;
        try {
            // Inflated without a parent so that it can be set up fully before it is added.
            view = ViewGroup.inflate(context, R.layout.widget_view_pager_adapter_item, null);
            final ImageView photoView = (ImageView) view.findViewById(R.id.photo_view);
            progressBar.setVisibility(View.VISIBLE);
            // Paths beginning with "https" match here too and are loaded as URLs.
            if (paths[r].startsWith("http")) {
                Glide.with(context)
                        .load(paths[r])
                        .override(width, height)
                        .centerInside()
                        .listener(new RequestListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{glideException, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3579, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                                if (result.isSupported) {
                                    return ((Boolean) result.result).booleanValue();
                                }
                                // Logs every root cause of the failed load under the tag "glide".
                                glideException.logRootCauses("glide");
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3580, new Class[]{Object.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                                if (result.isSupported) {
                                    return ((Boolean) result.result).booleanValue();
                                }
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(photoView);
            } else {
                // Anything that is not a URL is treated as a local file path.
                Glide.with(context)
                        .load(new File(paths[r]))
                        .override(width, height)
                        .centerInside()
                        .listener(new RequestListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{glideException, model, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3581, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                                if (result.isSupported) {
                                    return ((Boolean) result.result).booleanValue();
                                }
                                glideException.logRootCauses("glide");
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3582, new Class[]{Object.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                                if (result.isSupported) {
                                    return ((Boolean) result.result).booleanValue();
                                }
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(photoView);
            }
            // Tapping the image closes the whole screen rather than just this page.
            photoView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3583, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ((Activity) context).finish();
                }
            });

            // The view is added only if nothing before this line threw.
            viewGroup.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    @Override
    public int getCount() {
        // Paired with the modulo in instantiateItem, this lets the pager keep paging in either
        // direction.
        return Integer.MAX_VALUE; // 返回一个极大的值
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }
}
