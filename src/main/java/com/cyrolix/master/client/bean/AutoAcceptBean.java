package com.cyrolix.master.client.bean;

import java.util.List;

/**
 * Auto-accept settings; start and end times are "HH:mm:ss" strings, not timestamps.
 */
public class AutoAcceptBean {


    public int autoAcceptStatus; // 是否开启自动接单 0 未开启，1 开启

    public String autoAcceptEndTime; // 自动接单结束时间, HH:mm:ss

    public String autoAcceptStartTime; // 自动接单开始时间, HH:mm:ss

    /**
     * One entry per ident type, with selected telling whether auto-accept covers that type.
     */
    public List<IdentTypeDataBean> identTypeData;


    public static class IdentTypeDataBean {


        public int selected; // 1 代表选中, 0 表示未选中

        public int identType; // 鉴定类型，1 普通件，2 多知识，3 一级品，4 紧急件，5 闲置知识，6 企业种草

    }

}
