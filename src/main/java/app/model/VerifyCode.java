/*
 * Value object passed to CodeCallback.onCode; its setter takes the code string.
 */
package app.model;

import com.meituan.robust.ChangeQuickRedirect;

public class VerifyCode {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void setVerifyCode(String verifyCode) {
    }
}
