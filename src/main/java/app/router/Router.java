/*
 * Maps string paths to activity classes found in the app's manifest and starts those activities
 * with extras, optionally for a result. The static routes table is filled once per process by
 * scanActivities, which the constructor also calls, and it is shared by every Router. A caller
 * gets a fresh instance from with, adds extras through the withX methods, then calls open,
 * openForResult or openNewTask. navigate resolves the class, copies query parameters and the
 * bundle into the intent, and hands off to startTarget, which runs the target's interceptors
 * before launching.
 */
package app.router;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.collection.ArrayMap;

import app.annotation.ClassRefs;
import app.annotation.Label;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 路由全局管理类
 * 注册页面先添加 {@link Label} 注解标记名称
 */
public class Router {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final ArrayMap<String, Class<?>> routes = new ArrayMap<>();

    /**
     * Set by the first scan attempt and never reset. A scan that throws part way is not retried,
     * and routes keeps whatever was registered up to that point.
     */
    private static AtomicBoolean scanned = new AtomicBoolean(false);

    private Activity activity;

    /**
     * Collects the withX extras, the query parameters and the caller's class name. It is copied
     * into intent only when navigate runs, so extras must be added before open.
     */
    private Bundle bundle;

    private Intent intent;

    private String path;

    private int requestCode;

    private ActivityResultListener listener;

    private Router(Activity activity) {
        // Once any scan has run, compareAndSet fails inside scanActivities and this call returns
        // at once.
        scanActivities(activity.getApplication());
        this.activity = activity;
        this.intent = new Intent();
        this.bundle = new Bundle();
        this.bundle.putString("ROUTER_INTENT_KEY_COME_PATH", activity.getClass().getName());
    }

    private CallbackFragment attachCallbackFragment(ActivityResultListener listener) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2751, new Class[]{ActivityResultListener.class}, CallbackFragment.class);
        if (result.isSupported) {
            return (CallbackFragment) result.result;
        }

        CallbackFragment callbackFragment = new CallbackFragment();
        FragmentManager fragmentManager = activity.getFragmentManager();
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state. executePendingTransactions attaches the fragment immediately, because
        // startActivityForResult on an unattached fragment throws IllegalStateException. A new
        // fragment is added on every call.
        fragmentManager.beginTransaction().add(callbackFragment, "CallbackFragment").commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
        callbackFragment.setListener(listener);
        return callbackFragment;
    }

    /**
     * 扫描注册的 Activity
     *
     * @param application 应用
     */
    public static void scanActivities(Application application) {

        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 2740, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }

        if (scanned.compareAndSet(false, true)) {
            try {
                // 扫描前先清空已注册的路由列表
                long startTime = System.currentTimeMillis();
                routes.clear();
                String packageName = application.getPackageName();
                PackageManager pm = application.getPackageManager();
                // GET_ACTIVITIES fills packageInfo.activities with the activities declared in the
                // manifest. An unknown package name raises NameNotFoundException, which the catch
                // logs.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    ActivityInfo[] activities = packageInfo.activities;
                    for (ActivityInfo activityInfo : activities) {
                        registerRoute(activityInfo);
                    }
                }
                long spendTime = System.currentTimeMillis() - startTime;
                Log.d("Router", "scan activity cost time " + spendTime + " ms");
            } catch (Exception e) {
                Log.e("Router", e.getMessage(), e);
            }
        }
    }

    /**
     * 执行拦截器的判断
     *
     * @param activity 当前的 Activity
     * @param path     路由中的路径名称
     * @param clazz    目标类
     * @return 通过 true； 拦截 false
     */
    private boolean runInterceptors(Activity activity, String path, Class<?> clazz) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, path, clazz}, this, changeQuickRedirect, false, 2750, new Class[]{Activity.class, String.class, Class.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Starts as true, so a class without ClassRefs, or with an empty list, always passes.
        boolean transmit = true;
        if (clazz.isAnnotationPresent(ClassRefs.class)) {
            ClassRefs binder = clazz.getAnnotation(ClassRefs.class);
            Class<?>[] values = binder.value();
            try {
                for (Class<?> value : values) {
                    // Each listed class is instantiated fresh on every navigation. A class that is
                    // not a RouteInterceptor, or that lacks a usable no-argument constructor,
                    // throws and ends the loop. The result is then whatever the previous
                    // interceptor returned, or true if none had run.
                    RouteInterceptor routeInterceptor = (RouteInterceptor) value.newInstance();
                    transmit = routeInterceptor.intercept(activity, path);
                    routeInterceptor.attachCallback(new InterceptorCallback() {
                    });
                    // Interceptors run in array order and the first false stops the rest; with [A,
                    // B] where A returns false, B is never created.
                    if (!transmit) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return transmit;
    }

    /**
     * 注册路由
     *
     * @param activityInfo 读取到的包信息
     */
    private static void registerRoute(ActivityInfo activityInfo) {

        if (PatchProxy.proxy(new Object[]{activityInfo}, null, changeQuickRedirect, true, 2741, new Class[]{ActivityInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // Class.forName loads and initialises the activity class, running its static
            // initialisers. Names that cannot be loaded are logged and skipped.
            Class<?> claz = Class.forName(activityInfo.name);
            if (claz.isAnnotationPresent(Label.class)) {
                Label binder = claz.getAnnotation(Label.class);
                String path = binder.value();
                // path 重复时只打印日志，后注册的覆盖先注册的
                if (routes.containsKey(path)) {
                    Log.d("Router", "path " + path + " is already exist");
                }
                routes.put(path, claz);
            }
        } catch (Exception e) {
            Log.e("Router", e.getMessage(), e);
        }
    }

    private void navigate(boolean isNewTask) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNewTask ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2746, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A missing prefix is only logged; the path is still looked up.
            if (!path.startsWith("jzg://app")) {
                Log.d("Router", "router path must star with jzg://app");
            }
            // The lookup uses the path without its query string; the query parameters are copied
            // into the extras.
            int queryIndex = path.indexOf("?");
            Class<?> clazz = routes.get(queryIndex < 0 ? path : path.substring(0, queryIndex));
            if (clazz != null) {
                // Query parameters are written after any withX extras, so a query key replaces an
                // extra with the same name.
                putQueryParams(Uri.parse(path));
                intent.setClass(activity, clazz);
                if (isNewTask) {
                    // setFlags replaces any flags already on the intent rather than adding to
                    // them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtras(bundle);
                startTarget(clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void putQueryParams(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 2749, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        for (String it : uri.getQueryParameterNames()) {
            // Each value is stored as a string. For a name that repeats, only the first value is
            // kept, because getQueryParameter returns the first match.
            bundle.putString(it, uri.getQueryParameter(it));
        }
    }

    private void startTarget(Class<?> clazz) {
        if (PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 2748, new Class[]{Class.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (runInterceptors(activity, path, clazz)) {
                if (listener != null) {
                    // With a listener, the launch goes through a fresh CallbackFragment so the
                    // result reaches listener.onActivityResult; requestCode is passed through
                    // unchanged.
                    CallbackFragment callbackFragment = attachCallbackFragment(listener);
                    callbackFragment.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取路由对象
     *
     * @param activity 由它来启动
     * @return 路由对象
     */
    public static Router with(Activity activity) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 2742, new Class[]{Activity.class}, Router.class);
        if (result.isSupported) {
            return (Router) result.result;
        }

        // Each call builds a new Router with an empty bundle, so extras never carry over between
        // separate with calls.
        return new Router(activity);
    }

    public boolean isAvailable(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 2747, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Returns true when no route is registered under exactly this key; the key is not stripped
        // of any query string here.
        return routes.get(path) == null;
    }

    public Router withBoolean(String key, boolean value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2772, new Class[]{String.class, Boolean.TYPE}, Router.class);
        if (result.isSupported) {
            return (Router) result.result;
        }

        bundle.putBoolean(key, value);
        return this;
    }

    public Router withSerializable(String key, Serializable value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 2766, new Class[]{String.class, Serializable.class}, Router.class);
        if (result.isSupported) {
            return (Router) result.result;
        }

        bundle.putSerializable(key, value);
        return this;
    }

    public Router withString(String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 2776, new Class[]{String.class, String.class}, Router.class);
        if (result.isSupported) {
            return (Router) result.result;
        }

        bundle.putString(key, value);
        return this;
    }

    /**
     * 默认跳转
     *
     * @param routerPath 路由地址
     */
    public void open(String routerPath) {

        if (PatchProxy.proxy(new Object[]{routerPath}, this, changeQuickRedirect, false, 2743, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (routerPath.startsWith("https://")) {
            int endIndex = routerPath.indexOf("?");
            if (endIndex < 0) {
                endIndex = routerPath.length();
            }
            String target = routerPath.substring(0, endIndex).replace("https://w.market.example/", "");
            path = target;
            if (!isAvailable(target)) {
                withString("wpt_target_url", routerPath);
            }
        } else {
            path = routerPath;
        }
        // Cleared so that a Router reused after openForResult launches without a result callback.
        requestCode = 0;
        listener = null;
        navigate(false);
    }

    /**
     * 带结果的跳转
     *
     * @param routerPath  路由地址
     * @param requestCode 请求码
     * @param listener    返回值监听器
     */
    public void openForResult(String routerPath, int requestCode, ActivityResultListener listener) {

        if (PatchProxy.proxy(new Object[]{routerPath, new Integer(requestCode), listener}, this, changeQuickRedirect, false, 2744, new Class[]{String.class, Integer.TYPE, ActivityResultListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike open, an https URL is not reduced here; only navigate cuts off the query before
        // the lookup.
        path = routerPath;
        this.requestCode = requestCode;
        this.listener = listener;
        navigate(false);
    }

    public void openNewTask(String routerPath) {

        if (PatchProxy.proxy(new Object[]{routerPath}, this, changeQuickRedirect, false, 2745, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Uses the same reduction as open; the only difference is that navigate(true) sets
        // FLAG_ACTIVITY_NEW_TASK.
        if (routerPath.startsWith("https://")) {
            int endIndex = routerPath.indexOf("?");
            if (endIndex < 0) {
                endIndex = routerPath.length();
            }
            String target = routerPath.substring(0, endIndex).replace("https://w.market.example/", "");
            path = target;
            if (!isAvailable(target)) {
                withString("wpt_target_url", routerPath);
            }
        } else {
            path = routerPath;
        }
        requestCode = 0;
        listener = null;
        navigate(true);
    }
}
