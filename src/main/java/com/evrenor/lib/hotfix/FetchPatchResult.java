/*
 * A plain holder for a patch-list response: a list of entries, each with an id, MD5, status, URL
 * and version. It uses getters and setters with no checks.
 */
package com.evrenor.lib.hotfix;

import java.util.List;

public class FetchPatchResult {
    /**
     * 获取的热修复补丁
     */
    private List<FetchPatchBean> items;


    /**
     * Returns null unless items were set, so callers should check before iterating.
     */
    public List<FetchPatchBean> getItems() {
        return items;
    }

    public void setItems(List<FetchPatchBean> items) {
        this.items = items;
    }


    /**
     * One patch entry. Absent fields stay 0 or null, and no value, such as the status text or MD5,
     * is validated here.
     */
    public static class FetchPatchBean {
        /**
         * 拉取热修复id
         */
        private int id;
        /**
         * 拉取热修复MD5
         */
        private String patchMD5;

        /**
         * 拉取热修复状态
         */
        private String patchStatus;

        /**
         * 拉取热修复url
         */
        private String patchUrl;

        /**
         * 拉取热修复Version
         */
        private int patchVersion;

        public int getId() {
            return id;
        }

        public String getPatchMD5() {
            return patchMD5;
        }

        /**
         * The status is kept as free text, and no set of allowed values is enforced in this class.
         */
        public String getPatchStatus() {
            return patchStatus;
        }

        public String getPatchUrl() {
            return patchUrl;
        }

        public int getPatchVersion() {
            return patchVersion;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPatchMD5(String patchMD5) {
            this.patchMD5 = patchMD5;
        }

        public void setPatchStatus(String patchStatus) {
            this.patchStatus = patchStatus;
        }

        public void setPatchUrl(String patchUrl) {
            this.patchUrl = patchUrl;
        }

        public void setPatchVersion(int patchVersion) {
            this.patchVersion = patchVersion;
        }
    }
}
