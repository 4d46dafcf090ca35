/*
 * Holds one chat member's profile and contact data as plain fields, each with a getter and a
 * setter, so it can be filled from parsed data and read back by list or chat code. No method
 * validates, parses or converts anything: every time value stays a string, and every setter stores
 * the passed reference as given, null included. String fields that were never set read back as
 * null, and int fields as 0.
 */
package com.evrenor.im.model;

import com.meituan.robust.ChangeQuickRedirect;

public class UserInfoBean {

    /**
     * Static hook that the Robust hot-patch runtime can assign; there is one slot for the whole
     * class, not one per instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * id and user_id are separate strings and nothing here ties one to the other, so callers must
     * pick the one their lookup expects.
     */
    private String id;
    private String user_id;
    private String type;
    private String uri;
    private String head;
    private String name;
    /**
     * Kept as a raw string, like expiredTime and logout_time, so any comparison or formatting has
     * to parse it where it is used.
     */
    private String last_msg_time;
    private String device;
    /**
     * Stored as given; browserUuid_m and browserUuid_p are independent values, and neither falls
     * back to the other.
     */
    private String browserUuid_m;
    private String browserUuid_p;
    private String expiredTime;
    /**
     * Levels are strings, not numbers, so ordering them needs explicit parsing by the caller.
     */
    private String member_level;
    private String buyer_level;
    private String logout_time;
    /**
     * staff_id is separate from the per-device staff fields below; setting one does not update the
     * others.
     */
    private String staff_id;               //客服id
    private String p_now_contact_shop;     //最近联系的pc商店id
    private String p_now_contact_staff;    //最近联系的pc客服id
    private String m_now_contact_shop;     //最近联系的wap商店id
    private String m_now_contact_staff;    //最近联系的wap客服id
    /**
     * The three flags in_blacklist, is_star and in_platform_blacklist are ints rather than
     * booleans; a bean that never had them set reports 0.
     */
    private int    in_blacklist;           //是否在商家的黑名单
    private String source;                 //会员来源
    private String device_type;    //会员最近使用的设备信息
    private String login_agent;  //会员登录的客户端来源
    private String user_type;    //会员类型
    private int    is_star;      //是否收藏
    private int    in_platform_blacklist;    //是否在平台黑名单

    /**
     * Getters return the stored field directly, so a missing value comes back as null for strings
     * and 0 for ints.
     */
    public String getBrowserUuid_m() {
        return browserUuid_m;
    }

    public String getBrowserUuid_p() {
        return browserUuid_p;
    }

    public String getBuyer_level() {
        return buyer_level;
    }

    public String getDevice() {
        return device;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public int getIn_blacklist() {
        return in_blacklist;
    }

    public int getIn_platform_blacklist() {
        return in_platform_blacklist;
    }

    public int getIs_star() {
        return is_star;
    }

    public String getLast_msg_time() {
        return last_msg_time;
    }

    public String getLogin_agent() {
        return login_agent;
    }

    public String getLogout_time() {
        return logout_time;
    }

    public String getM_now_contact_shop() {
        return m_now_contact_shop;
    }

    public String getM_now_contact_staff() {
        return m_now_contact_staff;
    }

    public String getMember_level() {
        return member_level;
    }

    public String getName() {
        return name;
    }

    public String getP_now_contact_shop() {
        return p_now_contact_shop;
    }

    public String getP_now_contact_staff() {
        return p_now_contact_staff;
    }

    public String getSource() {
        return source;
    }

    public String getStaff_id() {
        return staff_id;
    }

    public String getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    /**
     * Setters overwrite unconditionally and send no change notification, so views showing this
     * bean must be refreshed by whoever calls them.
     */
    public void setBrowserUuid_m(String browserUuid_m) {
        this.browserUuid_m = browserUuid_m;
    }

    public void setBrowserUuid_p(String browserUuid_p) {
        this.browserUuid_p = browserUuid_p;
    }

    public void setBuyer_level(String buyer_level) {
        this.buyer_level = buyer_level;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Any int is accepted here; nothing limits the value to 0 or 1.
     */
    public void setIn_blacklist(int in_blacklist) {
        this.in_blacklist = in_blacklist;
    }

    public void setIn_platform_blacklist(int in_platform_blacklist) {
        this.in_platform_blacklist = in_platform_blacklist;
    }

    public void setIs_star(int is_star) {
        this.is_star = is_star;
    }

    public void setLast_msg_time(String last_msg_time) {
        this.last_msg_time = last_msg_time;
    }

    public void setLogin_agent(String login_agent) {
        this.login_agent = login_agent;
    }

    public void setLogout_time(String logout_time) {
        this.logout_time = logout_time;
    }

    public void setM_now_contact_shop(String m_now_contact_shop) {
        this.m_now_contact_shop = m_now_contact_shop;
    }

    public void setM_now_contact_staff(String m_now_contact_staff) {
        this.m_now_contact_staff = m_now_contact_staff;
    }

    public void setMember_level(String member_level) {
        this.member_level = member_level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_now_contact_shop(String p_now_contact_shop) {
        this.p_now_contact_shop = p_now_contact_shop;
    }

    public void setP_now_contact_staff(String p_now_contact_staff) {
        this.p_now_contact_staff = p_now_contact_staff;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStaff_id(String staff_id) {
        this.staff_id = staff_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
