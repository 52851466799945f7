package com.cylario.software.entity;

/**
 * One message of a room's chat group: a chat line, or a server event ({@code event},
 * {@code messageType}) whose payload is in {@code msg}.
 */
public class ChatMessage {
    public String event;
    public int messageType;
    public int contentType;
    public int type;
    public String msg;
    public String userId;
    public String nickName;
    public String userLog;
    /** 1 waits for the check by hand */
    public Integer audit;
    /** 2 passed, 3 refused by the AI check */
    public Integer aiAudit;

    public String getEvent() { return event; }
    public void setEvent(String event) { this.event = event; }
    public int getMessageType() { return messageType; }
    public void setMessageType(int messageType) { this.messageType = messageType; }
    public void setContentType(int contentType) { this.contentType = contentType; }
    public void setType(int type) { this.type = type; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getUserLog() { return userLog; }
    public void setUserLog(String userLog) { this.userLog = userLog; }
}
