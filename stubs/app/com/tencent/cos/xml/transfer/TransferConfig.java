// Stand-in for com.tencent.cos.xml.transfer.TransferConfig of the Tencent COS Android SDK (cos-android), which is not
// served (no artifact in the registry). The stand-in really uploads: an HTTP PUT of the file to
// https://<bucket>.cos.<region>.myqcloud.com/<cosPath>, signed with the credential provider's keys.
package com.tencent.cos.xml.transfer;

/** Upload settings; the stand-in always sends a file in one PUT. */
public class TransferConfig {
    /**
     * Carries no settings, and the Builder has no setters, unlike the SDK's config, which sets
     * upload slice sizes.
     */
    private TransferConfig() {
    }

    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
