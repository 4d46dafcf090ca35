// Stand-in for com.tencent.cos.xml.model.CosXmlResult of the Tencent COS Android SDK (cos-android), which is not
// served (no artifact in the registry). The stand-in really uploads: an HTTP PUT of the file to
// https://<bucket>.cos.<region>.myqcloud.com/<cosPath>, signed with the credential provider's keys.
package com.tencent.cos.xml.model;

/** The server's answer to a request. */
public class CosXmlResult {
}
