/*
 * Read-only holder with no setters, so every field, including each ItemBean field, stays null
 * unless filled from outside this class. All five rows share the ItemBean shape of label, value
 * and colour, so one routine can render any of them.
 */
package com.evrenor.im.model;

/**
 * Payload of a cloud warehouse card: a title, up to three key/value rows, the amount or text line
 * (first) and the coloured bottom line (remark).
 */
public class CloudHouseDataBean {
    private String title;
    private ItemBean first;
    private ItemBean keyword1;
    private ItemBean keyword2;
    private ItemBean keyword3;
    private ItemBean remark;

    public String getTitle() {
        return title;
    }

    public ItemBean getFirst() {
        return first;
    }

    public ItemBean getKeyword1() {
        return keyword1;
    }

    public ItemBean getKeyword2() {
        return keyword2;
    }

    public ItemBean getKeyword3() {
        return keyword3;
    }

    public ItemBean getRemark() {
        return remark;
    }

    /**
     * The colour is kept as a string, not a parsed int, and a missing colour stays null.
     */
    public static class ItemBean {
        private String title;
        private String value;
        private String color;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getColor() {
            return color;
        }
    }
}
