// Stand-in for com.tencent.cos.xml.exception.CosXmlServiceException of the Tencent COS Android SDK (cos-android), which is not
// served (no artifact in the registry). The stand-in really uploads: an HTTP PUT of the file to
// https://<bucket>.cos.<region>.myqcloud.com/<cosPath>, signed with the credential provider's keys.
package com.tencent.cos.xml.exception;

/** A failure reported by the COS server: the HTTP status and the body it sent back. */
public class CosXmlServiceException extends Exception {
    /**
     * It extends Exception here, while the SDK's extends QCloudServiceException.
     */
    public CosXmlServiceException(String message) {
        super(message);
    }
}
