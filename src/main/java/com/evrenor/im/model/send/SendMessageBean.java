/*
 * Outgoing message command: a cmd string plus a DataBean that carries routing fields (channel_id,
 * shop_id, id), typing fields (msg_type, content_type), a timeout, the cinfo and uinfo objects, a
 * loading flag, a hash id and a generic msg body of type T. The outer class holds DataBean as a
 * raw type, so getData().getMsg() yields Object and callers must cast the body themselves.
 * Accessors add no checks or defaults beyond Java's own.
 */
package com.evrenor.im.model.send;

import com.meituan.robust.ChangeQuickRedirect;
import com.evrenor.im.model.CinfoBean;
import com.evrenor.im.model.UserInfoBean;

public class SendMessageBean {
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

    /**
     * T is the type of the msg body only; every other field has a fixed type whatever T is.
     */
    public static class DataBean<T> {

        public static ChangeQuickRedirect changeQuickRedirect;

        private String channel_id;
        private CinfoBean cinfo;
        private String content_type;
        private String id;
        private String msg_type;
        private String shop_id;
        /**
         * Primitive int, so an unset timeout reads as 0; this class fixes no unit for it.
         */
        private int timeout;
        private UserInfoBean uinfo;
        /**
         * Starts false; only setMsg_loading changes it, and nothing in this class ties it to msg
         * or msg_hash_id.
         */
        private boolean msg_loading;
        //消息自身hashid
        private String msg_hash_id;
        // 消息实体
        private T msg;


        public T getMsg() {
            return msg;
        }

        /**
         * Stores the reference as given, so later changes to that object show through getMsg.
         */
        public void setMsg(T msg) {
            this.msg = msg;
        }

        public String getMsg_hash_id() {
            return msg_hash_id;
        }

        public void setMsg_hash_id(String msg_hash_id) {
            this.msg_hash_id = msg_hash_id;
        }

        public boolean isMsg_loading() {
            return msg_loading;
        }

        public void setMsg_loading(boolean msg_loading) {
            this.msg_loading = msg_loading;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public CinfoBean getCinfo() {
            return cinfo;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getId() {
            return id;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public String getShop_id() {
            return shop_id;
        }

        public int getTimeout() {
            return timeout;
        }

        public UserInfoBean getUinfo() {
            return uinfo;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setCinfo(CinfoBean cinfo) {
            this.cinfo = cinfo;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        public void setUinfo(UserInfoBean uinfo) {
            this.uinfo = uinfo;
        }

    }
}
