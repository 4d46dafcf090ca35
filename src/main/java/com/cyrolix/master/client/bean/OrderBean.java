/*
 * Holds one order entry: apply time, uri, owner, image, id, size, an int canIdent flag, a list of
 * identer strings and an isSelect flag. The entry and both of its nested classes implement
 * Serializable, so the whole object graph meets the requirements of Java serialization.
 */
package com.cyrolix.master.client.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {

    /**
     * applyTime : 1536655354
     * identId : 10086
     * size : {"width":"500","height":"800"}
     * canIdent : 1
     */

    public long applyTime;
    public String uri;
    public OwnerInfoBean ownerInfo;
    public String img;
    public String identId;
    public SizeBean size;
    public int canIdent;
    public List<String> identerList;
    //接口暂时还没有的字段
    public boolean isSelect;

    public static class OwnerInfoBean implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String userName;
        private String tel;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }

    public static class SizeBean implements Serializable {
        /**
         * width : 500
         * height : 800
         */

        public String width;
        public String height;
    }
}
