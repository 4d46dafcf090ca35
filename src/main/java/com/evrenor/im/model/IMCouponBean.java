/*
 * Holds a coupon payload: a url string plus a list of coupon entries. Each entry has a condition,
 * a type text, a uri, open and end dates kept as strings, and an int value. IMCouponMessage reads
 * only the first entry's value, condition and two dates to fill its card.
 */
package com.evrenor.im.model;

import java.util.List;

public class IMCouponBean {

    private String url;
    /**
     * May be null or empty, so IMCouponMessage checks both before reading entry 0. The setter
     * stores the caller's own list, so later changes to that list show here.
     */
    private List<CouponBean> coupon;

    public List<CouponBean> getCoupon() {
        return coupon;
    }

    public String getUrl() {
        return url;
    }

    public void setCoupon(List<CouponBean> coupon) {
        this.coupon = coupon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class CouponBean {

        private String condition;
        private String typeText;
        private String uri;
        private String useEndDate;
        private String useOpenDate;
        /**
         * Reads 0 until set, which IMCouponMessage would display as "0".
         */
        private int value;

        public String getCondition() {
            return condition;
        }

        public String getTypeText() {
            return typeText;
        }

        public String getUri() {
            return uri;
        }

        public String getUseEndDate() {
            return useEndDate;
        }

        public String getUseOpenDate() {
            return useOpenDate;
        }

        public int getValue() {
            return value;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public void setTypeText(String typeText) {
            this.typeText = typeText;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setUseEndDate(String useEndDate) {
            this.useEndDate = useEndDate;
        }

        public void setUseOpenDate(String useOpenDate) {
            this.useOpenDate = useOpenDate;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
