/*
 * Plain data holder for an auction card message: BidMessage reads its title, price, image and
 * nested sale status to fill the card, and every field is reached only through its getter and
 * setter. No value is checked or converted. Price stays a String, so whatever text is stored is
 * shown as it stands after the currency prefix. Unset String fields and the nested status stay
 * null, and status stays 0.
 */
package com.evrenor.im.model;

/**
 * 竞拍实体类
 */
public class BidDataBean {

    private String image; //        "图片地址
    /**
     * Kept as text rather than a number; BidMessage puts it after a fixed prefix, so a price of
     * 12.50 is shown exactly as the characters 12.50.
     */
    private String price; //        "价格
    /**
     * May be null; BidMessage then blanks both status texts and hides the status icon instead of
     * reading this object.
     */
    private SaleStatusBean saleStatus;
    private String saleTitle; //        "标题
    private String saleUri; //        "商品uri
    /**
     * Separate from the status code inside saleStatus; BidMessage does not read this one.
     */
    private int status; //        "消息状态
    private String toUserinfoId; //        "接收人userinfoId
    private String url; //        "跳转地址
    private String userinfoId; //        "发送人userinfoId


    /**
     * Nested sale status; BidMessage copies statusVal and statusIconName into two text views,
     * colours the name by statusIconClass and shows the icon only when needStatusIcon is true.
     */
    public static class SaleStatusBean {
        private String name; // 商品状态
        /**
         * Defaults to false, so a status that never sets this flag hides the icon.
         */
        private boolean needStatusIcon;
        private int status;
        private String statusIconClass;
        private String statusIconName;
        private String statusVal;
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


    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public SaleStatusBean getSaleStatus() {
        return saleStatus;
    }

    public String getSaleTitle() {
        return saleTitle;
    }

    public String getSaleUri() {
        return saleUri;
    }

    public int getStatus() {
        return status;
    }

    public String getToUserinfoId() {
        return toUserinfoId;
    }

    public String getUrl() {
        return url;
    }

    public String getUserinfoId() {
        return userinfoId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSaleStatus(SaleStatusBean saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setSaleTitle(String saleTitle) {
        this.saleTitle = saleTitle;
    }

    public void setSaleUri(String saleUri) {
        this.saleUri = saleUri;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToUserinfoId(String toUserinfoId) {
        this.toUserinfoId = toUserinfoId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserinfoId(String userinfoId) {
        this.userinfoId = userinfoId;
    }
}
