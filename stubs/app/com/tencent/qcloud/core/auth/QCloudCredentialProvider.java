// Stand-in for com.tencent.qcloud.core.auth.QCloudCredentialProvider of Tencent Cloud's QCloud core (the COS Android SDK's
// base), which is not served (no artifact in the registry). The stand-in COS upload asks the app's
// credential provider for temporary credentials and signs its requests with them.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

/** What CosXmlService asks for credentials before each request. */
public interface QCloudCredentialProvider {
    QCloudCredentials getCredentials() throws QCloudClientException;

    void refresh() throws QCloudClientException;
}
