/*
 * Holds an order record: status strings with readable twins, deadlines as ints, event times as
 * longs, and open and end times as strings. It also holds prices as doubles, shop and sale
 * details, and a nested sale status. Its sale_* fields, plus status, statusVal and uri, match
 * OrderInfoNewBean's names and types one for one. Primitive fields read 0, 0.0 or false until set,
 * so a missing value looks the same as a real zero; object fields read null.
 */
package com.evrenor.im.model;

public class MsgOrderBean {

    /**
     * The same pairing of a field with a Value or Val twin repeats for status and unsoldReason.
     * All six are plain strings, and nothing here checks that a pair agrees.
     */
    private String currentStatus;
    private String currentStatusValue;
    /**
     * The deadline fields (delayPay, delivery, deliveryReturn, refunding, returning) are int,
     * while time fields such as delayPayTime are long. Code mixing them widens the int, and this
     * class fixes no unit for either.
     */
    private int delayPayDeadline;
    private long delayPayTime;
    private int deliveryDeadline;
    private int deliveryReturnDeadline;
    private long deliveryTime;
    /**
     * dispute is an int, not a boolean, so any value is possible. disputeTime is stored
     * separately, and nothing links the two.
     */
    private int dispute;
    private long disputeTime;
    /**
     * endTime and openTime are strings, unlike the long time fields, so they cannot be compared
     * numerically without parsing.
     */
    private String endTime;
    private long finishedTime;
    private String img;
    private long launchTime;
    private String openTime;
    /**
     * originPrice, pdPrice and winPrice are doubles, while sale_price is a String. Price
     * arithmetic needs parsing for that one and floating-point rounding care for the others.
     */
    private double originPrice;
    private long paidTime;
    private double pdPrice;
    private int refundingDeadline;
    private int returningDeadline;
    /**
     * Nested object that is null until set, so callers must check it before reading its status or
     * url.
     */
    private SaleStatusBean saleStatus;
    private String sale_content;
    private int sale_id;
    private String sale_img;
    /**
     * Kept as text, so a value such as "12.50" stays exactly as received.
     */
    private String sale_price;
    /**
     * The staff and user URLs are separate strings, and nothing here picks one of them.
     */
    private String sale_url_to_staff;
    private String sale_url_to_user;
    private String shop_name;
    private String status;
    private String statusVal;
    private String unsoldReason;
    private String unsoldReasonVal;
    private String uri;
    private double winPrice;
    /**
     * The field keeps the is prefix, while the accessors are isPdInventory and setPdInventory. A
     * mapping by field name therefore sees isPdInventory, and JavaBeans property tools see
     * pdInventory.
     */
    private boolean isPdInventory;
    /**
     * content is independent of sale_content; neither is derived from the other.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getCurrentStatusValue() {
        return currentStatusValue;
    }

    public int getDelayPayDeadline() {
        return delayPayDeadline;
    }

    public long getDelayPayTime() {
        return delayPayTime;
    }

    public int getDeliveryDeadline() {
        return deliveryDeadline;
    }

    public int getDeliveryReturnDeadline() {
        return deliveryReturnDeadline;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public int getDispute() {
        return dispute;
    }

    public long getDisputeTime() {
        return disputeTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getFinishedTime() {
        return finishedTime;
    }

    public String getImg() {
        return img;
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public String getOpenTime() {
        return openTime;
    }

    public double getOriginPrice() {
        return originPrice;
    }

    public long getPaidTime() {
        return paidTime;
    }

    public double getPdPrice() {
        return pdPrice;
    }

    public int getRefundingDeadline() {
        return refundingDeadline;
    }

    public int getReturningDeadline() {
        return returningDeadline;
    }

    public SaleStatusBean getSaleStatus() {
        return saleStatus;
    }

    public String getSale_content() {
        return sale_content;
    }

    public int getSale_id() {
        return sale_id;
    }

    public String getSale_img() {
        return sale_img;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getSale_url_to_staff() {
        return sale_url_to_staff;
    }

    public String getSale_url_to_user() {
        return sale_url_to_user;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusVal() {
        return statusVal;
    }

    public String getUnsoldReason() {
        return unsoldReason;
    }

    public String getUnsoldReasonVal() {
        return unsoldReasonVal;
    }

    public String getUri() {
        return uri;
    }

    public double getWinPrice() {
        return winPrice;
    }

    public boolean isPdInventory() {
        return isPdInventory;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setCurrentStatusValue(String currentStatusValue) {
        this.currentStatusValue = currentStatusValue;
    }

    public void setDelayPayDeadline(int delayPayDeadline) {
        this.delayPayDeadline = delayPayDeadline;
    }

    public void setDelayPayTime(long delayPayTime) {
        this.delayPayTime = delayPayTime;
    }

    public void setDeliveryDeadline(int deliveryDeadline) {
        this.deliveryDeadline = deliveryDeadline;
    }

    public void setDeliveryReturnDeadline(int deliveryReturnDeadline) {
        this.deliveryReturnDeadline = deliveryReturnDeadline;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setDispute(int dispute) {
        this.dispute = dispute;
    }

    public void setDisputeTime(long disputeTime) {
        this.disputeTime = disputeTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFinishedTime(long finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLaunchTime(long launchTime) {
        this.launchTime = launchTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOriginPrice(double originPrice) {
        this.originPrice = originPrice;
    }

    public void setPaidTime(long paidTime) {
        this.paidTime = paidTime;
    }

    public void setPdInventory(boolean pdInventory) {
        // Assigns without this. because the parameter name pdInventory differs from the field
        // name.
        isPdInventory = pdInventory;
    }

    public void setPdPrice(double pdPrice) {
        this.pdPrice = pdPrice;
    }

    public void setRefundingDeadline(int refundingDeadline) {
        this.refundingDeadline = refundingDeadline;
    }

    public void setReturningDeadline(int returningDeadline) {
        this.returningDeadline = returningDeadline;
    }

    public void setSaleStatus(SaleStatusBean saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setSale_content(String sale_content) {
        this.sale_content = sale_content;
    }

    public void setSale_id(int sale_id) {
        this.sale_id = sale_id;
    }

    public void setSale_img(String sale_img) {
        this.sale_img = sale_img;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public void setSale_url_to_staff(String sale_url_to_staff) {
        this.sale_url_to_staff = sale_url_to_staff;
    }

    public void setSale_url_to_user(String sale_url_to_user) {
        this.sale_url_to_user = sale_url_to_user;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusVal(String statusVal) {
        this.statusVal = statusVal;
    }

    public void setUnsoldReason(String unsoldReason) {
        this.unsoldReason = unsoldReason;
    }

    public void setUnsoldReasonVal(String unsoldReasonVal) {
        this.unsoldReasonVal = unsoldReasonVal;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWinPrice(double winPrice) {
        this.winPrice = winPrice;
    }

    /**
     * Describes the sale's status: a name, an int status alongside a string statusVal, an icon
     * class and icon name, an icon flag and a url. Its int status differs in type from the outer
     * class's String status.
     */
    public static class SaleStatusBean {

        private String name;
        private int status;
        private String statusIconClass;
        private String statusIconName;
        private String statusVal;
        /**
         * Reads false until set. Nothing in this class checks that the icon fields are filled when
         * it is true.
         */
        private boolean needStatusIcon;
        private String url;

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusIconClass() {
            return statusIconClass;
        }

        public String getStatusIconName() {
            return statusIconName;
        }

        public String getStatusVal() {
            return statusVal;
        }

        public String getUrl() {
            return url;
        }

        public boolean isNeedStatusIcon() {
            return needStatusIcon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedStatusIcon(boolean needStatusIcon) {
            this.needStatusIcon = needStatusIcon;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusIconClass(String statusIconClass) {
            this.statusIconClass = statusIconClass;
        }

        public void setStatusIconName(String statusIconName) {
            this.statusIconName = statusIconName;
        }

        public void setStatusVal(String statusVal) {
            this.statusVal = statusVal;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
