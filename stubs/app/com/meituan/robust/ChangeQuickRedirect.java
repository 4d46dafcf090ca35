// Stand-in for the Robust hot-fix runtime (com.meituan.robust, not served): the marker type of a patch
// redirect. Robust's real runtime loads compiled patch code into a running app; this stand-in loads none.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
