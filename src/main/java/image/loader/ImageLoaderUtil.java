/*
 * Provides the null check that the loader runs before each builder-dependent step, logging a miss
 * under the "ImageLoader" tag.
 */
package image.loader;

import com.blankj.utilcode.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.config.DebugFlags;

public class ImageLoaderUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns false and logs the message when value is null; always true in debug builds.
     */
    public static boolean check(String message, Object value) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message, value}, null, changeQuickRedirect, true, 5045, new Class[]{String.class, Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Because this returns before the null test, a debug build neither logs the message nor
        // reports a null value.
        if (DebugFlags.debug) {
            return true;
        }
        if (value == null) {
            LogUtils.eTag("ImageLoader", message);
            return false;
        }
        return true;
    }

}
