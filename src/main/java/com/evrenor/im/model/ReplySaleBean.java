/*
 * Holds a reply made of an int code, a msg string and a DataBean page. The page carries a count, a
 * count-info string, a page number and a list of ListBean sale entries. Every field is a plain
 * getter/setter pair with no checks or conversions. Fields start at Java defaults, so an unset
 * list is null rather than empty and an unset int reads as 0.
 */
package com.evrenor.im.model;

import java.util.List;

public class ReplySaleBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds one page of results. Nothing ties count to the list size or page to any paging rule,
     * so callers must not assume they agree.
     */
    public static class DataBean {

        private int count;
        private String dataCountInfo;
        private int page;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getDataCountInfo() {
            return dataCountInfo;
        }

        public void setDataCountInfo(String dataCountInfo) {
            this.dataCountInfo = dataCountInfo;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Holds a single sale entry. It keeps saleUri and saleUrl as separate strings, and status
         * and statusVal as separate strings, with no link between them.
         */
        public static class ListBean {

            private String saleUri;
            private String saleDesc;
            private int saleType;
            private String salePic;
            private String status;
            private String saleUrl;
            private String statusVal;
            /**
             * The price, bid-price and bid-count fields are ints that default to 0 when never set,
             * and no unit or scale is applied here.
             */
            private int salePrice;

            private int saleBidPrice;

            private int saleBidCount;

            public int getSaleBidCount() {
                return saleBidCount;
            }

            public void setSaleBidCount(int saleBidCount) {
                this.saleBidCount = saleBidCount;
            }

            public int getSaleBidPrice() {
                return saleBidPrice;
            }

            public void setSaleBidPrice(int saleBidPrice) {
                this.saleBidPrice = saleBidPrice;
            }

            public int getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(int salePrice) {
                this.salePrice = salePrice;
            }

            public String getSaleUri() {
                return saleUri;
            }

            public void setSaleUri(String saleUri) {
                this.saleUri = saleUri;
            }

            public String getSaleDesc() {
                return saleDesc;
            }

            public void setSaleDesc(String saleDesc) {
                this.saleDesc = saleDesc;
            }

            public int getSaleType() {
                return saleType;
            }

            public void setSaleType(int saleType) {
                this.saleType = saleType;
            }

            public String getSalePic() {
                return salePic;
            }

            public void setSalePic(String salePic) {
                this.salePic = salePic;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSaleUrl() {
                return saleUrl;
            }

            public void setSaleUrl(String saleUrl) {
                this.saleUrl = saleUrl;
            }

            public String getStatusVal() {
                return statusVal;
            }

            public void setStatusVal(String statusVal) {
                this.statusVal = statusVal;
            }
        }
    }
}
