/*
 * Two public, mutable string fields with no logic; both are null until assigned.
 */
package com.cyrolix.master.client.bean;

/**
 * Reply of live/user-sig-l: the IM/room-service signature for the user and the user's avatar.
 */
public class LiveSigBean {

    public String userSig;

    public String headimgurl;
}
