// Stand-in for com.tencent.qcloud.core.auth.SessionCredentialProvider of Tencent Cloud's QCloud core (the COS Android SDK's
// base), which is not served (no artifact in the registry). The stand-in COS upload asks the app's
// credential provider for temporary credentials and signs its requests with them.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

/**
 * A provider of temporary credentials: subclasses fetch new ones (e.g. from the app's server); they
 * are kept and reused while still valid.
 */
public abstract class SessionCredentialProvider implements QCloudCredentialProvider {
    private QCloudLifecycleCredentials credentials;

    public SessionCredentialProvider() {
    }

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;

    @Override
    public synchronized QCloudCredentials getCredentials() throws QCloudClientException {
        if (credentials == null || !credentials.isValid()) {
            refresh();
        }
        return credentials;
    }

    @Override
    public synchronized void refresh() throws QCloudClientException {
        QCloudLifecycleCredentials fetched = fetchNewCredentials();
        if (fetched == null) {
            throw new QCloudClientException("fetched credentials are null");
        }
        credentials = fetched;
    }
}
