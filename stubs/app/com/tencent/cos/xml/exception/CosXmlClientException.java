// Stand-in for com.tencent.cos.xml.exception.CosXmlClientException of the Tencent COS Android SDK (cos-android), which is not
// served (no artifact in the registry). The stand-in really uploads: an HTTP PUT of the file to
// https://<bucket>.cos.<region>.myqcloud.com/<cosPath>, signed with the credential provider's keys.
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

/** A failure on this side: no credentials, the file cannot be read, or the network failed. */
public class CosXmlClientException extends QCloudClientException {
    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
