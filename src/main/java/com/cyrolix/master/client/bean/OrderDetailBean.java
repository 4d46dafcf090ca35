package com.cyrolix.master.client.bean;

import java.util.List;

/**
 * Order detail; appointmentTime is a string here, unlike the long fields in other beans.
 */
public class OrderDetailBean {

    /**
     * "orderType":1,//1普通订单,2拍品订单
     "identProcess":1,//0视频接入，1杂项接入，
     2鉴定中，3点评中，4点评结束

     "anchorUid": //主播即拍友uid
     "littleAnchorUri": //连麦小主播uri
     "littleAnchorUid": //小主播uid(即心灵导购uid)
     * "headImg": //封面图片
     * "backgroundImg": //背景图片
     * "nickName": //主播昵称
     * "identRemark": //拍友备注
     * "identImgs": //物品图片列表,网络地址
     * "video": //视频,缩略图取视频的第一帧 ,网络url
     * "appointmentTime": //预约时间
     * "secCategoryName": //二级分类
     */

    public String headImg;
    public String tipImg;
    public String backgroundImg;
    public String nickName;
    public int orderType;
    /**
     * 0 is video access, 1 is misc access, 2 is identifying, 3 is reviewing and 4 is review done.
     */
    public int identProcess;
    public String anchorUid;
    public String identRemark;
    public List<String> identImgs;
    /**
     * Entries are video items; the thumbnail is the first frame of the video.
     */
    public List<OrderTeletextBean> video;
    public String appointmentTime;
    public String secCategoryName;

    public String littleAnchorUri;
    public String littleAnchorUid;



}
