/*
 * Plain data holder for a group-buy draw card: CrowdMessage reads the draw number, title, price
 * and image from it, each field only through its getter and setter. Values are neither checked nor
 * converted; drawNumber and price are kept as Strings and shown as they stand. Unset String fields
 * and the nested status read null.
 */
package com.evrenor.im.model;

/**
 * 拼字拍实体类
 */
public class CrowdDataBean {

    /**
     * Text rather than a count; CrowdMessage puts it straight into tv_crowd_num, so a value of 12
     * appears as the characters 12.
     */
    private String drawNumber; //        "拼字人数
    private String image; //        "图片地址
    /**
     * Shown by CrowdMessage after a fixed prefix, exactly as stored.
     */
    private String price; //        "价格
    /**
     * CrowdMessage does not read this; its status line is a fixed label instead.
     */
    private SaleStatusBean saleStatus;
    private String saleTitle; //        "标题
    private String saleUri; //        "商品uri
    private String toUserinfoId; //        "接收人userinfoId
    private String url; //        "跳转地址
    private String userinfoId; //        "发送人userinfoId


    /**
     * Same shape as the status type nested in BidDataBean, but it is a distinct class, so an
     * instance of one cannot be assigned to the other's saleStatus.
     */
    public static class SaleStatusBean {
        private String name; // 商品状态
        private boolean needStatusIcon;
        private int status;
        private String statusIconClass;
        private String statusIconName;
        private String statusVal;
        /**
         * Separate from the outer url; each keeps its own value.
         */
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


    public String getDrawNumber() {
        return drawNumber;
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

    public String getToUserinfoId() {
        return toUserinfoId;
    }

    public String getUrl() {
        return url;
    }

    public String getUserinfoId() {
        return userinfoId;
    }

    public void setDrawNumber(String drawNumber) {
        this.drawNumber = drawNumber;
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
