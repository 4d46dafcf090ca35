/*
 * Holds an outgoing command made of a cmd string and a nested DataBean that carries only a
 * user_id; the getters and setters store and return values with no checks, so both fields stay
 * null until set.
 */
package com.evrenor.im.model.send;

import com.meituan.robust.ChangeQuickRedirect;

public class ChannelInfoBean {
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

        private String user_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
