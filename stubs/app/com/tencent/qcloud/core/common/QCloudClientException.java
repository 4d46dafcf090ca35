// Stand-in for com.tencent.qcloud.core.common.QCloudClientException of Tencent Cloud's QCloud core (the COS Android SDK's
// base), which is not served (no artifact in the registry). The stand-in COS upload asks the app's
// credential provider for temporary credentials and signs its requests with them.
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
