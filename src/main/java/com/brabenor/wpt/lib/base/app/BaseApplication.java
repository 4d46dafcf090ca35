/*
 * Application base that runs a small module system. Subclasses list BaseApp classes in
 * registerModules, and onCreate then instantiates each one, gives it this application, keeps it
 * and calls its onCreate. Configuration changes are forwarded to every kept module in registration
 * order. attachBaseContext also initialises JLibrary, and onCreate ends by calling
 * OaidHelper.requestOaid. Each method first offers its call to PatchProxy and returns early when
 * that reports the call as supported.
 */
package com.brabenor.wpt.lib.base.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.bun.miitmdid.core.JLibrary;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.util.OaidHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseApplication extends Application {

    /**
     * Filled by registerModule. Duplicates are kept, so a class registered twice yields two
     * instances.
     */
    private List<Class<? extends BaseApp>> moduleClasses = new ArrayList<>();

    /**
     * Holds the instances built by createModules, in registration order. Only these receive
     * configuration changes, so a class that failed to instantiate is left out.
     */
    private List<BaseApp> modules = new ArrayList<>();
    
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void attachBaseContext(Context base) {
        if (PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 2286, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.attachBaseContext(base);
        try {
            // Runs after super.attachBaseContext so the context is already attached. Any exception
            // is printed and start-up continues.
            JLibrary.InitEntry(base);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once from onCreate, before any module is built. Implementations call registerModule
     * for each module class.
     */
    public abstract void registerModules();

    /**
     * Takes effect only before onCreate runs createModules. A class added later is never
     * instantiated.
     */
    public void registerModule(Class<? extends BaseApp> clazz) {
        if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 2287, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        moduleClasses.add(clazz);
    }

    private void createModules() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (Class<? extends BaseApp> moduleClass : moduleClasses) {
            try {
                // Needs an accessible no-argument constructor. An InstantiationException or
                // IllegalAccessException is printed and that class is skipped.
                BaseApp baseApp = moduleClass.newInstance();
                // The application is set and the module stored before its onCreate, so onCreate
                // can already use mApplication.
                baseApp.setApplication(this);
                modules.add(baseApp);
                baseApp.onCreate();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 2289, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Runs after the platform handler, in registration order.
        for (BaseApp module : modules) {
            module.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2285, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // Registration must come before createModules, which reads moduleClasses only once.
        registerModules();
        createModules();
        OaidHelper.getInstance().requestOaid(this);
    }

}
