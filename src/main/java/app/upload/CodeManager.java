/*
 * Supplies a verification code to a CodeCallback by building a VerifyCode and handing it straight
 * back through a shared singleton. Both methods first let PatchProxy take over when a patch is
 * installed.
 */
package app.upload;

import app.model.VerifyCode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CodeManager {
    private static CodeManager instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CodeManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3922, new Class[0], CodeManager.class);
        if (proxy.isSupported) {
            return (CodeManager) proxy.result;
        }
        // The instance is created on the first call that is not redirected, and that same instance
        // is reused afterwards.
        if (instance == null) {
            instance = new CodeManager();
        }
        return instance;
    }

    public void requestCode(CodeCallback codeCallback) {
        if (PatchProxy.proxy(new Object[]{codeCallback}, this, changeQuickRedirect, false, 3923, new Class[]{CodeCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        VerifyCode verifyCode = new VerifyCode();
        verifyCode.setVerifyCode("111111");
        // The callback runs synchronously on the caller's thread before requestCode returns; with
        // a null callback the code object is built and then dropped.
        if (codeCallback != null) {
            codeCallback.onCode(verifyCode);
        }
    }

    public interface CodeCallback {
        void onCode(VerifyCode verifyCode);
    }
}
