/*
 * A callback that gets a boxed success flag, which may be null, along with the patch.
 */
package com.evrenor.lib.hotfix;

public interface PatchCallback {
    public void onResult(Boolean isSuc, Patch patch);
}
