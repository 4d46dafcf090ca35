/*
 * Declares no members, so it carries no data.
 */
package com.cyrolix.master.client.bean;

public class RecordBean {

}
