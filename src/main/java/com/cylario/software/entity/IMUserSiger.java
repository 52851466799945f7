package com.cylario.software.entity;

/** The IM identity the server hands out: the IM app id, the user id and its signature. */
public class IMUserSiger {
    public String im_app_id;
    public String user_id;
    public String sign;

    public String getIm_app_id() { return im_app_id; }
    public String getUser_id() { return user_id; }
    public String getSign() { return sign; }
}
