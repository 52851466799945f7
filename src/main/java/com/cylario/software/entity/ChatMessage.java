package com.cylario.software.entity;

/**
 * A chat message of a live room: its text (or JSON payload) and the sender's avatar.
 */
public class ChatMessage {
    private String msg;
    private String userLog;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserLog() {
        return userLog;
    }

    public void setUserLog(String userLog) {
        this.userLog = userLog;
    }
}
