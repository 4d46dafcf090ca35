// Stand-in for com.tencent.qcloud.core.auth.QCloudLifecycleCredentials of Tencent Cloud's QCloud core (the COS Android SDK's
// base), which is not served (no artifact in the registry). The stand-in COS upload asks the app's
// credential provider for temporary credentials and signs its requests with them.
package com.tencent.qcloud.core.auth;

/** Credentials that hold only for a time span ("start;end" in seconds). */
public interface QCloudLifecycleCredentials extends QCloudCredentials {
    String getSecretKey();

    String getKeyTime();

    boolean isValid();
}
