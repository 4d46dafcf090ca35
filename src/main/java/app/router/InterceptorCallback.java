package app.router;

/**
 * 拦截器执行后交给它的回调
 */
public interface InterceptorCallback {
}
