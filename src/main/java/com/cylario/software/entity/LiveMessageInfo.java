/*
 * Flat public-field message envelope carrying group, event, parent and audit data around a plain
 * String msg. The Integer fields stay null when not set, while the int messageType defaults to 0.
 */
package com.cylario.software.entity;

public class LiveMessageInfo {
    public String imGroupId;
    public int messageType;
    public String event;
    public Integer type;
    public Integer contentType;
    public Integer parentId;
    public String parentUid;
    public String parentMsgInfo;
    public String userLog;
    public String chatsId;
    public Integer audit;
    public Integer aiAudit;
    public String callbackDomain;
    public String roomId;
    public String msg;
    public String nickName;
    public String userId ;
    public String sendTime;
}
