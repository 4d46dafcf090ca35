// Stand-in for com.tencent.cos.xml.listener.CosXmlResultListener of the Tencent COS Android SDK (cos-android), which is not
// served (no artifact in the registry). The stand-in really uploads: an HTTP PUT of the file to
// https://<bucket>.cos.<region>.myqcloud.com/<cosPath>, signed with the credential provider's keys.
package com.tencent.cos.xml.listener;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public interface CosXmlResultListener {
    void onSuccess(CosXmlRequest request, CosXmlResult result);

    void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException);
}
