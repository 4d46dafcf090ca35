/*
 * Plain data holder whose fields are read and written only through getters and setters, with no
 * checks or derived values; int fields read 0 and String fields read null until they are set.
 */
package com.evrenor.im.model;

public class CinfoBean  {

    /**
     * Integer value with no range enforced here; it is 0 until set.
     */
    private int error_greeting;


    private String head; // 头像
    private String id; // 商家id
    /**
     * Kept as an int rather than a boolean, so any integer can be stored; it defaults to 0.
     */
    private int in_platform_blacklist; // 是否在黑名单

    /**
     * The boolean getter adds the is prefix to a field already named is_verify, giving
     * isIs_verify; the value defaults to false.
     */
    private boolean is_verify;
    private String masterUri;

    private String name; //商家名字
    private String staff_name;
    private String uri; //商家跳转地址


    private String wpt_userid;

    public int getError_greeting() {
        return error_greeting;
    }

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public int getIn_platform_blacklist() {
        return in_platform_blacklist;
    }

    public String getMasterUri() {
        return masterUri;
    }

    public String getName() {
        return name;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public String getUri() {
        return uri;
    }

    public String getWpt_userid() {
        return wpt_userid;
    }

    public boolean isIs_verify() {
        return is_verify;
    }

    public void setError_greeting(int error_greeting) {
        this.error_greeting = error_greeting;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIn_platform_blacklist(int in_platform_blacklist) {
        this.in_platform_blacklist = in_platform_blacklist;
    }

    public void setIs_verify(boolean is_verify) {
        this.is_verify = is_verify;
    }

    public void setMasterUri(String masterUri) {
        this.masterUri = masterUri;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setWpt_userid(String wpt_userid) {
        this.wpt_userid = wpt_userid;
    }
}
