package com.cylario.software.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A room's lucky red packet: {@code state} 0 announced, 1 running ({@code state_end} 1 once it is
 * over), its {@code start} time and the users who got a share.
 */
public class RedPacketInfo implements Serializable {
    public int id;
    public int state;
    public int state_end;
    public String start;
    public List<UserBean> user;

    public int getId() { return id; }
    public int getState() { return state; }
    public int getState_end() { return state_end; }
    public String getStart() { return start; }
    public List<UserBean> getUser() { return user; }
    public void setUser(List<UserBean> user) { this.user = user; }

    public static class UserBean implements Serializable {
        public int user_id;

        public int getUser_id() { return user_id; }
        public void setUser_id(int user_id) { this.user_id = user_id; }
    }
}
