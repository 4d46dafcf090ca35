// Stand-in for com.tencent.cos.xml.CosXmlServiceConfig of the Tencent COS Android SDK (cos-android), which is not
// served (no artifact in the registry). The stand-in really uploads: an HTTP PUT of the file to
// https://<bucket>.cos.<region>.myqcloud.com/<cosPath>, signed with the credential provider's keys.
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final boolean https;
    private final String region;

    private CosXmlServiceConfig(Builder builder) {
        this.https = builder.https;
        this.region = builder.region;
    }

    public String getRegion() {
        return region;
    }

    /** "https" or "http". */
    public String getProtocol() {
        return https ? "https" : "http";
    }

    public static class Builder {
        private boolean https = true;
        private String region;

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
