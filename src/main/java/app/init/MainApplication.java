/*
 * Application entry point that, after the base class setup, installs the image loader factory, but
 * only in the app's main process, where the process name equals the package name.
 */
package app.init;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.lib.base.app.BaseApp;

import image.loader.ImageLoaders;

public class MainApplication extends BaseApp {

            public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
            // A patch that handles onCreate replaces the whole method, including the
            // super.onCreate() call.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4952, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onCreate();

		/* 图片加载器初始化 */
		String processName = ProcessUtils.getCurrentProcessName();
		// Processes with any other name skip ImageLoaders.init(), so they have no factory unless
		// one is set there.
		if (AppUtils.getAppPackageName()
			.equals(processName)) {
			ImageLoaders.init();
		}
	}

}
