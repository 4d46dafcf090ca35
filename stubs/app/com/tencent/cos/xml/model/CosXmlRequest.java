// Stand-in for com.tencent.cos.xml.model.CosXmlRequest of the Tencent COS Android SDK (cos-android), which is not
// served (no artifact in the registry). The stand-in really uploads: an HTTP PUT of the file to
// https://<bucket>.cos.<region>.myqcloud.com/<cosPath>, signed with the credential provider's keys.
package com.tencent.cos.xml.model;

/** A request on one object (cosPath) of a bucket. */
public abstract class CosXmlRequest {
    private final String bucket;
    private final String cosPath;

    protected CosXmlRequest(String bucket, String cosPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
    }

    public String getBucket() {
        return bucket;
    }

    public String getCosPath() {
        return cosPath;
    }
}
