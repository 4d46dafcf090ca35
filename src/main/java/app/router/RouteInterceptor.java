/*
 * A check that Router runs before launching an activity. Each subclass is created with
 * newInstance, so it needs an accessible no-argument constructor, and returning false from
 * intercept cancels the launch.
 */
package app.router;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 路由拦截器，通过目标 Activity 上的注解声明
 */
public abstract class RouteInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract boolean intercept(Activity activity, String path);

    public final void attachCallback(InterceptorCallback interceptorCallback) {
    }
}
