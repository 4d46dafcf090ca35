/*
 * Implements the fluent ImageLoader interface on top of Glide. One instance collects display
 * options in a RequestOptions, holds the RequestManager chosen by withContext or withFragment, and
 * creates a RequestBuilder when an image source is loaded. into() applies the collected options to
 * that builder and starts loading into the ImageView. Calls have an order: a with... method first,
 * because the load methods use requestManager, then a load method before thumbnail, apply or into,
 * which check for a builder. Option methods such as placeholder or centerCrop can come before or
 * after the load, since options are applied only in into().
 */
package image.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * Suppresses Android lint's CheckResult warning, which the Glide calls below would otherwise raise
 * because their return values go unused.
 */
@SuppressLint("CheckResult")
public class GlideImageLoader implements ImageLoader {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first load call creates it; ImageLoaderUtil.check guards the methods that
     * need it.
     */
    private RequestBuilder<Drawable> requestBuilder;
    /**
     * Shared by all option methods, which change it in place; it reaches the builder only in
     * into().
     */
    private RequestOptions requestOptions = new RequestOptions();
    /**
     * Set by withContext or withFragment; the load methods, pause and resume all use it.
     */
    private RequestManager requestManager;

    GlideImageLoader() {
            // DiskCacheStrategy.DATA makes Glide keep the original fetched data on disk rather
            // than decoded or transformed results.
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    @Override
    public ImageLoader placeholder(@DrawableRes int id) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5050, new Class[]{Integer.TYPE}, ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        requestOptions.placeholder(id);
        return this;
    }

    @Override
    public ImageLoader resize(int width, int height) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5053, new Class[]{Integer.TYPE, Integer.TYPE}, ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        // Example: resize(200, 100) asks Glide to decode the image at 200 by 100 pixels instead of
        // the target view's size.
        requestOptions.override(width, height);
        return this;
    }

    @Override
    public ImageLoader thumbnail(float sizeMultiplier) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(sizeMultiplier)}, this, changeQuickRedirect, false, 5067, new Class[]{Float.TYPE}, ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        // Needs a builder from an earlier load call; when check returns false the multiplier is
        // dropped. Example: 0.25 first shows a version a quarter of the full size.
        if (ImageLoaderUtil.check("you should get a reuqestbuilder first", requestBuilder)) {
            requestBuilder.thumbnail(sizeMultiplier);
        }
        return this;
    }

    @Override
    public ImageLoader loadUri(Uri uri) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 5064, new Class[]{Uri.class}, ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        // The first load creates the builder from requestManager, so withContext or withFragment
        // must come first; a later load hands the new source to the existing builder.
        if (requestBuilder != null) {
            requestBuilder.load(uri);
        } else {
            requestBuilder = requestManager.load(uri);
        }
        return this;
    }

    @Override
    public ImageLoader withFragment(Fragment fragment) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 5048, new Class[]{Fragment.class}, ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        // Glide.with(fragment) ties these requests to the fragment's lifecycle.
        requestManager = Glide.with(fragment);
        return this;
    }

    @Override
    public ImageLoader loadFile(File file) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 5065, new Class[]{File.class}, ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        // Same create-or-reuse rule as loadUri.
        if (requestBuilder != null) {
            requestBuilder.load(file);
        } else {
            requestBuilder = requestManager.load(file);
        }
        return this;
    }

    @Override
    public ImageLoader error(@DrawableRes int res) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 5049, new Class[]{Integer.TYPE}, ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        requestOptions.error(res);
        return this;
    }

    @Override
    public ImageLoader centerCrop() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5051, new Class[0], ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        requestOptions.centerCrop();
        return this;
    }

    @Override
    public ImageLoader withContext(Context context) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5047, new Class[]{Context.class}, ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        // Glide.with(context) ties these requests to the lifecycle of the host that context
        // belongs to.
        requestManager = Glide.with(context);
        return this;
    }

    @Override
    public void resume() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resumes the requests that pause() stopped on this same manager; needs a with... call
        // first.
        requestManager.resumeRequests();
    }

    @Override
    public ImageLoader apply(RequestListener options) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 5068, new Class[]{RequestListener.class}, ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        // Registers the listener for load success and failure callbacks; like thumbnail, needs a
        // builder.
        if (ImageLoaderUtil.check("you should get a reuqestbuilder first", requestBuilder)) {
            requestBuilder.listener(options);
        }
        return this;
    }

    @Override
    public ImageLoader noAnimation() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5052, new Class[0], ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        requestOptions.dontAnimate();
        return this;
    }

    @Override
    public ImageLoader noMemoryCache() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5054, new Class[0], ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        // Only the memory cache is skipped; the disk cache strategy set in the constructor still
        // applies.
        requestOptions.skipMemoryCache(true);
        return this;
    }

    @Override
    public void pause() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops this manager's requests until resume() is called.
        requestManager.pauseRequests();
    }

    @Override
    public ImageLoader fitCenter() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5055, new Class[0], ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        requestOptions.fitCenter();
        return this;
    }

    @Override
    public ImageLoader loadString(String url) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 5063, new Class[]{String.class}, ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        // Same create-or-reuse rule as loadUri.
        if (requestBuilder != null) {
            requestBuilder.load(url);
        } else {
            requestBuilder = requestManager.load(url);
        }
        return this;
    }

    @Override
    public void into(ImageView imageView) {
            if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 5072, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Options are applied at this point, so option calls made after into() do not affect this
        // load; without a builder nothing is shown and the miss is logged.
        if (ImageLoaderUtil.check("you should get a reuqestbuilder first", requestBuilder)) {
            requestBuilder.apply(requestOptions);
            requestBuilder.into(imageView);
        }
    }
}
