package com.cylario.software.entity;

/** A viewer in a room's online list. */
public class Viewer {
    public int user_id;
    public String nick_name;
    public String avatar;

    public String getAvatar() { return avatar; }
}
