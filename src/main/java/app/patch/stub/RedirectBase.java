/*
 * Abstract stub with one static ChangeQuickRedirect slot that every subclass shares.
 */
package app.patch.stub;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class RedirectBase extends app.patch.stub.base.BaseStub {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract int computeValue();

    protected RedirectBase() {
        super(null, null);
    }
}
