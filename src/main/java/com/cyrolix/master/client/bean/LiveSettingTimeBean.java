/*
 * Builds a three-level date, hour and minute tree for a picker: each LiveSettingTimeBean is one
 * day holding HourBean entries, and each HourBean holds minute strings. The picker shows the day's
 * name, and dateZeroTime stores a long alongside it.
 */
package com.cyrolix.master.client.bean;

import com.contrarywind.interfaces.IPickerViewData;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class LiveSettingTimeBean implements IPickerViewData {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private List<HourBean> hourBean;
    private long dateZeroTime;

    public long getDateZeroTime() {
        return dateZeroTime;
    }

    public void setDateZeroTime(long dateZeroTime) {
        this.dateZeroTime = dateZeroTime;
    }

    public List<HourBean> getHourBean() {
        return hourBean;
    }

    public void setHourBean(List<HourBean> hourBean) {
        this.hourBean = hourBean;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the same name as getName, so the picker label changes only through setName.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }


    public static class HourBean{
        public static ChangeQuickRedirect changeQuickRedirect;
        private String name;
        /**
         * The minutes are plain strings, and HourBean itself does not implement IPickerViewData.
         */
        private List<String> minBeanList;

        public List<String> getMinBeanList() {
            return minBeanList;
        }

        public void setMinBeanList(List<String> minBeanList) {
            this.minBeanList = minBeanList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
