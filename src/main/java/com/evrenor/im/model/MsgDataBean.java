/*
 * Wraps one chat message record: a numeric id and a hash id, two CinfoBean records (from_cinfo and
 * cinfo), a UserInfoBean, and the payload. It also holds msg and content type strings, the send
 * time as text, a user id string and a send result flag. Fields read null, 0 or false until set.
 */
package com.evrenor.im.model;

public class MsgDataBean {

    private long id;
    private String msg_hash_id;
    private CinfoBean from_cinfo;
    private CinfoBean cinfo;
    private UserInfoBean uinfo;
    /**
     * Typed Object so the payload can hold any shape, but setMsg only takes a String. Readers of
     * getMsg must check its runtime type before casting.
     */
    private Object msg;
    private String msg_type;
    private String content_type;
    private String send_time;
    private String userinfo_id;
    /**
     * Reads false until set, so an unset record cannot be told apart from one explicitly set to
     * false.
     */
    private boolean send_result;

    public CinfoBean getCinfo() {
        return cinfo;
    }

    public String getContent_type() {
        return content_type;
    }

    public CinfoBean getFrom_cinfo() {
        return from_cinfo;
    }

    public long getId() {
        return id;
    }

    public Object getMsg() {
        return msg;
    }

    public String getMsg_hash_id() {
        return msg_hash_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getSend_time() {
        return send_time;
    }

    public UserInfoBean getUinfo() {
        return uinfo;
    }

    public String getUserinfo_id() {
        return userinfo_id;
    }

    public boolean isSend_result() {
        return send_result;
    }

    public void setCinfo(CinfoBean cinfo) {
        this.cinfo = cinfo;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setFrom_cinfo(CinfoBean from_cinfo) {
        this.from_cinfo = from_cinfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_hash_id(String msg_hash_id) {
        this.msg_hash_id = msg_hash_id;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setSend_result(boolean send_result) {
        this.send_result = send_result;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public void setUinfo(UserInfoBean uinfo) {
        this.uinfo = uinfo;
    }

    public void setUserinfo_id(String userinfo_id) {
        this.userinfo_id = userinfo_id;
    }
}
