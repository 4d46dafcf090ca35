/*
 * Four public string fields, all null until assigned; there are no methods or checks.
 */
package com.cyrolix.master.client.bean.im;

/**
 * The item currently being appraised in a studio live room (IM message 1704, field "data").
 */
public class IdentInfo {

    public String identId;

    public String identUri;

    public String taskUri;

    public String liveUniqTag;
}
