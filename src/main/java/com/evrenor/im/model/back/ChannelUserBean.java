/*
 * Models a response with the same code, msg and data envelope as ChannelStaffBean, built only from
 * plain mutable holders with no logic. DataBean groups channel fields with several imported beans
 * (sale, order, user and quick-message data), a ShopInfoBean and two lists, one of
 * WarehouseMenuBean entries and one of MsgDataBean messages. Every getter returns the stored
 * reference unchanged and every setter overwrites it without checks, so unset objects and lists
 * read as null and unset ints as 0.
 */
package com.evrenor.im.model.back;

import com.meituan.robust.ChangeQuickRedirect;
import com.evrenor.im.model.MsgDataBean;
import com.evrenor.im.model.MsgQuickSysBean;
import com.evrenor.im.model.OrderInfoNewBean;
import com.evrenor.im.model.SaleInfoBean;
import com.evrenor.im.model.UserInfoBean;

import java.util.List;

public class ChannelUserBean {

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

        private String channel_id;
        /**
         * An int rather than a boolean, so callers compare it to a number; it is 0 when never set,
         * and its value is not linked to whether warehouseMenu is filled.
         */
        private int is_warehouse;
        private boolean is_end;
        /**
         * Camel-case like warehouseMenu among snake-case fields; a mapper matching by field name
         * binds it only to a key spelled exactly sysBean.
         */
        private MsgQuickSysBean sysBean;
        private SaleInfoBean sale_info;
        private String middle_msg;
        private OrderInfoNewBean order_info;
        private UserInfoBean user_info;
        /**
         * Held as a String here, while SendFailBean stores send_time as an int, so values moved
         * between the two need converting.
         */
        private String send_time;
        /**
         * shop_id and shop_info are separate fields; setting one neither fills nor checks the
         * other.
         */
        private String shop_id;
        private ShopInfoBean shop_info;
        /**
         * Held by reference: getWarehouseMenu hands back this same list, so edits made through it
         * change this bean.
         */
        private List<WarehouseMenuBean> warehouseMenu;
        private List<MsgDataBean> msg_data;


        public String getChannel_id() {
            return channel_id;
        }

        public int getIs_warehouse() {
            return is_warehouse;
        }

        public boolean isIs_end() {
            return is_end;
        }

        public MsgQuickSysBean getSysBean() {
            return sysBean;
        }

        public SaleInfoBean getSale_info() {
            return sale_info;
        }

        public String getMiddle_msg() {
            return middle_msg;
        }

        public OrderInfoNewBean getOrder_info() {
            return order_info;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getShop_id() {
            return shop_id;
        }

        public ShopInfoBean getShop_info() {
            return shop_info;
        }

        public List<WarehouseMenuBean> getWarehouseMenu() {
            return warehouseMenu;
        }

        public List<MsgDataBean> getMsg_data() {
            return msg_data;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setIs_warehouse(int is_warehouse) {
            this.is_warehouse = is_warehouse;
        }

        public void setIs_end(boolean is_end) {
            this.is_end = is_end;
        }

        public void setSysBean(MsgQuickSysBean sysBean) {
            this.sysBean = sysBean;
        }

        public void setSale_info(SaleInfoBean sale_info) {
            this.sale_info = sale_info;
        }

        public void setMiddle_msg(String middle_msg) {
            this.middle_msg = middle_msg;
        }

        public void setOrder_info(OrderInfoNewBean order_info) {
            this.order_info = order_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public void setShop_info(ShopInfoBean shop_info) {
            this.shop_info = shop_info;
        }

        public void setWarehouseMenu(List<WarehouseMenuBean> warehouseMenu) {
            this.warehouseMenu = warehouseMenu;
        }

        public void setMsg_data(List<MsgDataBean> msg_data) {
            this.msg_data = msg_data;
        }


        /**
         * Name and uri pair for a shop, both Strings that stay null until set.
         */
        public static class ShopInfoBean {

            public static ChangeQuickRedirect changeQuickRedirect;

            private String name;
            private String uri;

            public String getName() {
                return name;
            }

            public String getUri() {
                return uri;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUri(String uri) {
                this.uri = uri;
            }
        }

        /**
         * One entry of warehouseMenu, holding three Strings with no check on the url format.
         */
        public static class WarehouseMenuBean {

            public static ChangeQuickRedirect changeQuickRedirect;

            private String title;
            private String icon;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }

            public String getUrl() {
                return url;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

    }
}
