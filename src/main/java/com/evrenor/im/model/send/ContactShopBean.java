/*
 * Outgoing command with a cmd string and a DataBean of four string fields: from, order_uri,
 * sale_uri and shop_id. Accessors are plain stores and reads with no checks, so the caller decides
 * which fields to fill and unset ones remain null.
 */
package com.evrenor.im.model.send;

import com.meituan.robust.ChangeQuickRedirect;

public class ContactShopBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both fields start null; getData() returns null until setData is called.
     */
    private String cmd;
    private DataBean data;

    public String getCmd() {
        return cmd;
    }

    public DataBean getData() {
        return data;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String from;
        /**
         * The uri fields are plain strings, and no parsing or format check happens when they are
         * set.
         */
        private String order_uri;
        private String sale_uri;
        private String shop_id;

        public String getFrom() {
            return from;
        }

        public String getOrder_uri() {
            return order_uri;
        }

        public String getSale_uri() {
            return sale_uri;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setOrder_uri(String order_uri) {
            this.order_uri = order_uri;
        }

        public void setSale_uri(String sale_uri) {
            this.sale_uri = sale_uri;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }
    }
}
