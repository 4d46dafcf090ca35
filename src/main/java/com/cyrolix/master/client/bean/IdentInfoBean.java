/*
 * Pairs a count and a type name, both strings, which the constructor fills.
 */
package com.cyrolix.master.client.bean;

public class IdentInfoBean {

    public String count;

    public String typeName;

    public IdentInfoBean(String count, String typeName) {
        this.count = count;
        this.typeName = typeName;
    }
}
