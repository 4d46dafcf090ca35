/*
 * Holds the code, msg and data envelope for a send result, whose DataBean describes one message:
 * its channel, type fields, a hash id, two send times and a nested MsgBean carrying a media_id.
 * Like the other beans it only stores and returns values, with null or zero defaults for anything
 * never set.
 */
package com.evrenor.im.model.back;

import com.meituan.robust.ChangeQuickRedirect;

public class SendFailBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A nested MsgBean, not a String, even though the envelope's own msg is a String; null
         * until DataBean.setMsg runs.
         */
        private MsgBean msg;
        private String channel_id;
        /**
         * A long, unlike the int send_time, so it can hold values past the int limit of
         * 2147483647; narrowing it to int would overflow such values.
         */
        private long send_microtime;
        private String msg_type;
        private String cache_image_url;
        private String send_type;
        private String content_type;
        /**
         * Kept as an opaque String; nothing here computes or checks it.
         */
        private String msg_hash_id;
        /**
         * A 32-bit int, 0 when never set.
         */
        private int send_time;

        public MsgBean getMsg() {
            return msg;
        }

        public String getChannel_id() {
            return channel_id;
        }

        public long getSend_microtime() {
            return send_microtime;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public String getCache_image_url() {
            return cache_image_url;
        }

        public String getSend_type() {
            return send_type;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getMsg_hash_id() {
            return msg_hash_id;
        }

        public int getSend_time() {
            return send_time;
        }

        public void setMsg(MsgBean msg) {
            this.msg = msg;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setSend_microtime(long send_microtime) {
            this.send_microtime = send_microtime;
        }

        public void setMsg_type(String msg_type) {
            this.msg_type = msg_type;
        }

        public void setCache_image_url(String cache_image_url) {
            this.cache_image_url = cache_image_url;
        }

        public void setSend_type(String send_type) {
            this.send_type = send_type;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public void setMsg_hash_id(String msg_hash_id) {
            this.msg_hash_id = msg_hash_id;
        }

        public void setSend_time(int send_time) {
            this.send_time = send_time;
        }

        /**
         * Holds only media_id; when DataBean's msg is null there is no media_id to read, so
         * callers check getMsg() first.
         */
        public static class MsgBean {

            public static ChangeQuickRedirect changeQuickRedirect;

            private String media_id;

            public String getMedia_id() {
                return media_id;
            }

            public void setMedia_id(String media_id) {
                this.media_id = media_id;
            }
        }
    }
}
