/*
 * Outgoing command with a cmd string and a DataBean that identifies a message by channel_id,
 * msg_id and msg_type. Accessors only store and return values with no validation.
 */
package com.evrenor.im.model.send;

import com.meituan.robust.ChangeQuickRedirect;

public class MessageCancelBean {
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

        private String channel_id;
        /**
         * Primitive long, so an unset msg_id reads as 0 rather than null, unlike the string fields
         * beside it and the String msg_id in ContactHistoryBean.
         */
        private long msg_id;
        private String msg_type;

        public String getChannel_id() {
            return channel_id;
        }

        public long getMsg_id() {
            return msg_id;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setMsg_id(long msg_id) {
            this.msg_id = msg_id;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }
    }
}
