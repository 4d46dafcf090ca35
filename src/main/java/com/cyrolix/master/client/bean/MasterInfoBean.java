/*
 * Holds one account's details, an int binding status and an isSelected flag, and it is
 * Serializable.
 */
package com.cyrolix.master.client.bean;

import java.io.Serializable;

public class MasterInfoBean implements Serializable {

    public String id;
    public String userName;
    public String tel;
    public String avatar;
    public int status; // 1: 已绑定, 2: 审核中, 3: 已拒绝, 0:未绑定
    public boolean isSelected;
}
