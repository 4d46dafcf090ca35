package com.cyrolix.master.client.bean;

import java.util.List;

/**
 * One page of orders; isEnd marks the last page.
 */
public class IdentifyOrderBean {

    /**
     * orderType : 0
     * createTime : 1536800194
     * cancelTime : 1536652422
     */

    public int page;

    public int isEnd;

    public List<ItemsBean> items;

    public static class ItemsBean {

        /**
         * Only 1 and 2 are listed; other values are not described.
         */
        public int orderType; //1 今日鉴定 2 预约鉴定

        public String identId;

        /**
         * Epoch seconds, the same as the other long time fields below.
         */
        public long createTime; //鉴定订单创建时间

        public String imgUrl; //封面地址

        public String identUri; //唯一标识

        public long identTime; //预约时间

        public long refundTime; //退款时间

        public long cancelTime; //取消时间

        public String categoryName; //种类名。平板，珠宝等

        public String secCategory; //二级分类(只有唯鉴定才回传)

        public long acceptTime; //接单时间

        public long appointmentTime; //预约时间

        /**
         * The value rises from 0 to 4 as the order moves from access to a finished review.
         */
        public int identProcess; // 鉴定进度 ,0 视频接入 1 杂项接入 2 鉴定中 3 点评中 4 点评结束

    }

}
