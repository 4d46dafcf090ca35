/*
 * Wraps a list of MasterInfoBean entries in a single field.
 */
package com.cyrolix.master.client.bean;

import java.util.List;

public class MasterListBean {

    public List<MasterInfoBean> list;
}
