/*
 * Holds one page of income records, with totals, a page number and an isEnd flag; each entry
 * carries a time, an amount, a truth flag and a title.
 */
package com.cyrolix.master.client.bean;

import java.util.List;

public class IncomeListBean {

    /**
     * totalHistoryIdentMoney : 90
     * page : 0
     * isEnd : 1
     */

    public int totalIdentMoney;
    public int totalHistoryIdentMoney;
    public int page;
    public int isEnd;
    public List<IncomeListItemBean> incomeList;

    public static class IncomeListItemBean {
        /**
         * createTime : 1536497275
         * identMoney : 15
         * truth : 1
         * title : 明·皇帝虎马烧印兽首耳盖尊
         */

        public long createTime;
        /**
         * identMoney is a double, while the totals above are ints.
         */
        public double identMoney;
        public int truth;
        public String title;
    }
}
