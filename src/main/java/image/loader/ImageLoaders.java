/*
 * Static entry point that hands out a new ImageLoader for each call from one process-wide factory.
 * init() or setFactory() must run before withContext or withFragment. The first factory installed
 * is kept and later calls are ignored; passing null installs the default Glide-based factory. Each
 * created loader is bound to its Context or Fragment before it is returned.
 */
package image.loader;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.resources2.ImageLoaderRes;

public class ImageLoaders {

            public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so withContext and withFragment, which are not synchronized, see a factory
     * installed by the synchronized setters on another thread.
     */
    private static volatile ImageLoaderFactory factory;

    public static synchronized void init() {
            if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5076, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Installs the default factory unless one is already set.
        setFactory(null);
    }

    public static synchronized void setFactory(ImageLoaderFactory factory) {
            if (PatchProxy.proxy(new Object[]{factory}, null, changeQuickRedirect, true, 5077, new Class[]{ImageLoaderFactory.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first install takes effect. Example: setFactory(custom) then init() keeps
        // custom, while init() then setFactory(custom) keeps the default.
        if (ImageLoaders.factory == null) {
            ImageLoaders.factory = factory == null ? new DefaultImageLoaderFactory() : factory;
        }
    }

    public static ImageLoader withContext(Context context) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5078, new Class[]{Context.class}, ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        // A new loader for each call, so options chained for one request do not carry over to
        // another.
        return factory.create()
            .withContext(context);
    }

    public static ImageLoader withFragment(Fragment fragment) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 5079, new Class[]{Fragment.class}, ImageLoader.class);
        if (proxyResult.isSupported) {
            return (ImageLoader) proxyResult.result;
        }
        return factory.create()
            .withFragment(fragment);
    }

    public interface ImageLoaderFactory {
        ImageLoader create();
    }

    private static final class DefaultImageLoaderFactory implements ImageLoaderFactory {

                public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ImageLoader create() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5080, new Class[0], ImageLoader.class);
            if (proxyResult.isSupported) {
                return (ImageLoader) proxyResult.result;
            }
            // The loading icon is preset as both error and placeholder image; a caller can replace
            // either on the returned loader, since a later call overwrites the option.
            return new GlideImageLoader().error(ImageLoaderRes.icon_imageloading)
                .placeholder(ImageLoaderRes.icon_imageloading);
        }

    }
}
