/*
 * Base for the modules that BaseApplication creates by reflection. Each module receives its owning
 * application through setApplication before onCreate runs, and both lifecycle methods are empty
 * hooks for subclasses.
 */
package com.brabenor.wpt.lib.base.app;

import android.content.res.Configuration;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseApp {

    protected BaseApplication mApplication;
    
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setApplication(BaseApplication application) {
        mApplication = application;
    }

    public void onCreate() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

}
