// Stand-in for com.tencent.cos.xml.listener.CosXmlProgressListener of the Tencent COS Android SDK (cos-android), which is not
// served (no artifact in the registry). The stand-in really uploads: an HTTP PUT of the file to
// https://<bucket>.cos.<region>.myqcloud.com/<cosPath>, signed with the credential provider's keys.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
