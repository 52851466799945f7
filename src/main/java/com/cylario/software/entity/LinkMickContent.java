/*
 * Pairs an int message type with a LinkMickMsg payload; the constructor stores both exactly as
 * passed.
 */
package com.cylario.software.entity;

public class LinkMickContent {
    public int messageType ;
    public LinkMickMsg msg;

    public LinkMickContent(int messageType, LinkMickMsg connectMsg) {
        this.messageType = messageType;
        this.msg = connectMsg;
    }
}
