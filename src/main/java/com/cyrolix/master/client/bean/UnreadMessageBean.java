/*
 * Holds an unread count; the @Keep annotation stops code shrinking from removing or renaming this
 * class.
 */
package com.cyrolix.master.client.bean;

import androidx.annotation.Keep;

@Keep
public class UnreadMessageBean {

    /**
     * count : 8
     */

    public int count;
}
