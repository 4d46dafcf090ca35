// Stand-in for the Robust hot-fix runtime (com.meituan.robust, not served): one patched class and its patch.
package com.meituan.robust;

public class PatchedClassInfo {
    public String patchedClassName;
    public String patchClassName;
}
