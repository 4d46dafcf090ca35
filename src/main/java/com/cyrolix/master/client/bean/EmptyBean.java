/*
 * Declares no members, giving a type that carries no data.
 */
package com.cyrolix.master.client.bean;

public class EmptyBean {

}
