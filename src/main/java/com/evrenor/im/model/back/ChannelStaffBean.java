/*
 * Holds a response envelope of an int code, a text msg and a nested DataBean payload, where each
 * nested class is a plain mutable holder whose fields are written only by setters and read back
 * unchanged by getters. DataBean carries channel and connection fields, a UserBean, a CinfoBean
 * and a list of MsgDataBean, and UserBean in turn holds one LastMsgBean. No method validates,
 * converts or copies anything, so a caller fills the tree top-down with setters and reads it
 * through getters in any order. Fields left unset keep Java defaults: 0 for int, false for boolean
 * and null for every reference, including data, user, last_msg and the list.
 */
package com.evrenor.im.model.back;

import com.meituan.robust.ChangeQuickRedirect;
import com.evrenor.im.model.CinfoBean;
import com.evrenor.im.model.MsgDataBean;

import java.util.List;

public class ChannelStaffBean {

    /**
     * Static, so it holds one value for the whole class rather than one per response; its type
     * comes from the Robust patching library.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to 0 until setCode runs; the class gives no meaning to particular values and does
     * not tie the code to whether data is set.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called, and nothing here creates a DataBean, so a chain such as
     * getData().getChannel_id() must check for null first.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the same DataBean object that was stored, so changes made through its setters are
     * seen by every later getData call.
     */
    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Stores the reference as given with no null check; passing null clears the payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload of one response: scalar channel and connection fields plus three nested values
     * (user, cinfo, msg_data), all stored by reference.
     */
    public static class DataBean {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Kept as a String, so identifiers must be compared with equals, not ==; UserBean has its
         * own channel_id field, and nothing here keeps the two in step.
         */
        private String channel_id;
        private UserBean user;
        /**
         * False by default, so a response that never sets it reads as not ended.
         */
        private boolean is_end;
        /**
         * Plain ints with default 0; no range is checked, so any int, negatives included, is
         * stored as given.
         */
        private int reconnect;
        private int connect_status;
        private CinfoBean cinfo;
        private String manage_url;
        private String user_data_url;
        private String middle_msg;
        /**
         * Null until set, and an empty list stays empty rather than becoming null, so callers must
         * handle both cases separately.
         */
        private List<MsgDataBean> msg_data;


        public String getChannel_id() {
            return channel_id;
        }

        public UserBean getUser() {
            return user;
        }

        /**
         * Follows the is-prefix form for boolean getters, giving the name isIs_end; renaming it
         * changes the property name that reflection-based bean tools derive from it.
         */
        public boolean isIs_end() {
            return is_end;
        }

        public int getReconnect() {
            return reconnect;
        }

        public int getConnect_status() {
            return connect_status;
        }

        public CinfoBean getCinfo() {
            return cinfo;
        }

        public String getManage_url() {
            return manage_url;
        }

        public String getUser_data_url() {
            return user_data_url;
        }

        public String getMiddle_msg() {
            return middle_msg;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through it
         * changes this bean's contents.
         */
        public List<MsgDataBean> getMsg_data() {
            return msg_data;
        }


        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setIs_end(boolean is_end) {
            this.is_end = is_end;
        }

        public void setReconnect(int reconnect) {
            this.reconnect = reconnect;
        }

        public void setConnect_status(int connect_status) {
            this.connect_status = connect_status;
        }


        public void setCinfo(CinfoBean cinfo) {
            this.cinfo = cinfo;
        }

        public void setManage_url(String manage_url) {
            this.manage_url = manage_url;
        }

        public void setUser_data_url(String user_data_url) {
            this.user_data_url = user_data_url;
        }

        public void setMiddle_msg(String middle_msg) {
            this.middle_msg = middle_msg;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up through getMsg_data.
         */
        public void setMsg_data(List<MsgDataBean> msg_data) {
            this.msg_data = msg_data;
        }

        /**
         * Profile and contact state of a single user in the payload; flags such as is_star and
         * in_blacklist are ints while several time values are Strings, so callers must parse the
         * string ones themselves.
         */
        public static class UserBean {

            public static ChangeQuickRedirect changeQuickRedirect;

            private String uri;
            private String name;
            private String head;
            private String member_level;
            private String buyer_level;
            private String id;
            private String user_id;
            private String device;
            private String browserUuid_m;
            private String login_agent;
            private String logout_time;
            private String user_type;
            /**
             * An int, unlike the String fields logout_time and last_msg_time, so comparing them
             * needs a conversion; being int, it is limited to the 32-bit signed range.
             */
            private int last_send_time;
            /**
             * Ints with default 0; the class does not restrict these flags to 0 and 1.
             */
            private int is_star;
            private int in_blacklist;
            private String m_now_contact_shop;
            private String m_now_contact_staff;
            private String device_type;
            /**
             * Separate from DataBean's channel_id and set independently, so the two can differ.
             */
            private String channel_id;
            private String staff_id;
            private int sub_account_join;
            /**
             * A camel-case name among snake-case fields; a mapper that matches by field name binds
             * it only to a key spelled exactly expiredTime.
             */
            private String expiredTime;
            private String last_msg_time;
            /**
             * Null until setLast_msg is called, so getLast_msg().getMsg() throws
             * NullPointerException for a user whose last message was never stored.
             */
            private LastMsgBean last_msg;
            /**
             * Int with default 0; any int value is accepted.
             */
            private int online;

            public String getUri() {
                return uri;
            }

            public String getName() {
                return name;
            }

            public String getHead() {
                return head;
            }

            public String getMember_level() {
                return member_level;
            }

            public String getBuyer_level() {
                return buyer_level;
            }

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getDevice() {
                return device;
            }

            public String getBrowserUuid_m() {
                return browserUuid_m;
            }

            public String getLogin_agent() {
                return login_agent;
            }

            public String getLogout_time() {
                return logout_time;
            }

            public String getUser_type() {
                return user_type;
            }

            public int getLast_send_time() {
                return last_send_time;
            }

            public int getIs_star() {
                return is_star;
            }

            public int getIn_blacklist() {
                return in_blacklist;
            }

            public String getM_now_contact_shop() {
                return m_now_contact_shop;
            }

            public String getM_now_contact_staff() {
                return m_now_contact_staff;
            }

            public String getDevice_type() {
                return device_type;
            }

            public String getChannel_id() {
                return channel_id;
            }

            public String getStaff_id() {
                return staff_id;
            }

            public int getSub_account_join() {
                return sub_account_join;
            }

            public String getExpiredTime() {
                return expiredTime;
            }

            public String getLast_msg_time() {
                return last_msg_time;
            }

            /**
             * Returns the stored LastMsgBean object itself, so edits through its setters persist
             * in this user.
             */
            public LastMsgBean getLast_msg() {
                return last_msg;
            }

            public int getOnline() {
                return online;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public void setMember_level(String member_level) {
                this.member_level = member_level;
            }

            public void setBuyer_level(String buyer_level) {
                this.buyer_level = buyer_level;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setDevice(String device) {
                this.device = device;
            }

            public void setBrowserUuid_m(String browserUuid_m) {
                this.browserUuid_m = browserUuid_m;
            }

            public void setLogin_agent(String login_agent) {
                this.login_agent = login_agent;
            }

            public void setLogout_time(String logout_time) {
                this.logout_time = logout_time;
            }

            public void setUser_type(String user_type) {
                this.user_type = user_type;
            }

            public void setLast_send_time(int last_send_time) {
                this.last_send_time = last_send_time;
            }

            public void setIs_star(int is_star) {
                this.is_star = is_star;
            }

            public void setIn_blacklist(int in_blacklist) {
                this.in_blacklist = in_blacklist;
            }

            public void setM_now_contact_shop(String m_now_contact_shop) {
                this.m_now_contact_shop = m_now_contact_shop;
            }

            public void setM_now_contact_staff(String m_now_contact_staff) {
                this.m_now_contact_staff = m_now_contact_staff;
            }

            public void setDevice_type(String device_type) {
                this.device_type = device_type;
            }

            public void setChannel_id(String channel_id) {
                this.channel_id = channel_id;
            }

            public void setStaff_id(String staff_id) {
                this.staff_id = staff_id;
            }

            public void setSub_account_join(int sub_account_join) {
                this.sub_account_join = sub_account_join;
            }

            public void setExpiredTime(String expiredTime) {
                this.expiredTime = expiredTime;
            }

            public void setLast_msg_time(String last_msg_time) {
                this.last_msg_time = last_msg_time;
            }

            public void setLast_msg(LastMsgBean last_msg) {
                this.last_msg = last_msg;
            }

            public void setOnline(int online) {
                this.online = online;
            }

            /**
             * Summary of one message, with every field, including the count no_read_nums, held as
             * a String.
             */
            public static class LastMsgBean {

                public static ChangeQuickRedirect changeQuickRedirect;

                private String msg;
                private String msg_type;
                private String time;
                /**
                 * A count kept as text: callers doing arithmetic must parse it, for example
                 * Integer.parseInt("3") gives 3, and parsing throws NumberFormatException on null
                 * or non-numeric text.
                 */
                private String no_read_nums;
                private String expire_msg;

                public String getMsg() {
                    return msg;
                }

                public String getMsg_type() {
                    return msg_type;
                }

                public String getTime() {
                    return time;
                }

                public String getNo_read_nums() {
                    return no_read_nums;
                }

                public String getExpire_msg() {
                    return expire_msg;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }

                public void setMsg_type(String msg_type) {
                    this.msg_type = msg_type;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                /**
                 * Stores the text unchanged, with no check that it is numeric.
                 */
                public void setNo_read_nums(String no_read_nums) {
                    this.no_read_nums = no_read_nums;
                }

                public void setExpire_msg(String expire_msg) {
                    this.expire_msg = expire_msg;
                }
            }
        }

    }
}
