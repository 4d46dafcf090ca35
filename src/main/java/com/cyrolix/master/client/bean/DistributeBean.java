/*
 * Describes a batch of distributed orders: a poll interval, a count, and a list of order entries,
 * each with a type, an identifier, an appointment time and a category name.
 */
package com.cyrolix.master.client.bean;

import java.util.List;

public class DistributeBean {

    /**
     * interval : 5000
     * count : 3
     * list : [{"orderType":1,"identUri":"asasas","appointmentTime":1536163356,"categoryName":"zhvgid"},{"orderType":0,"identUri":"asasasas","appointmentTime":1536163356,"categoryName":"zhvgid"},{"orderType":1,"identUri":"asasasasas","appointmentTime":1536163356,"categoryName":"zhvgid"}]
     */

    public long interval = 5000;
    public int count;
    public List<ListBean> list;

    public static class ListBean {
        /**
         * orderType : 1
         * identUri : asasas
         * appointmentTime : 1536163356
         * categoryName : zhvgid
         */

        public int orderType;
        public String identUri;
        public long appointmentTime;
        public String categoryName;
    }
}
