/*
 * Outgoing command pairing a cmd string with a DataBean that names a message, a shop and a uid,
 * all kept as strings. Accessors only store and return values; nothing is validated or defaulted,
 * so any unset field reads as null.
 */
package com.evrenor.im.model.send;

import com.meituan.robust.ChangeQuickRedirect;

public class ContactHistoryBean {
    public static ChangeQuickRedirect changeQuickRedirect;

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

        /**
         * msg_id is a String here, while MessageCancelBean stores its msg_id as a long.
         */
        private String msg_id;
        private String shop_id;
        private String uid;

        public String getMsg_id() {
            return msg_id;
        }

        public String getShop_id() {
            return shop_id;
        }

        public String getUid() {
            return uid;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
