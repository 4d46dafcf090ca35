// Stand-in for the Robust hot-fix runtime (com.meituan.robust, not served). Running patched code is Robust's
// own instrumentation at build time, which this build doesn't have: every call answers "not supported", so
// each method runs its own body.
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
