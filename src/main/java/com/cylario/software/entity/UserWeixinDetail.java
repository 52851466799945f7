/*
 * Keeps one set of login profile strings and an int login_type. A static holder lets one shared
 * instance be stored with setInstance and fetched anywhere with getInstance.
 */
package com.cylario.software.entity;

import java.io.Serializable;

public class UserWeixinDetail implements Serializable {
    /**
     * Static fields are not written by Java serialization, so this holder is never part of a
     * serialized UserWeixinDetail and is not restored by deserializing one.
     */
    private static UserWeixinDetail sUserWeixinDetail;
    private String weixinUnionid;
    private String weixinOpenid;
    private String weixinNickname;
    private String weixinSex;
    private String weixinHeadimgurl;
    /**
     * A primitive int, so it reads as 0 until set, unlike the String fields, which read as null.
     */
    private int login_type ;


    /**
     * Returns whatever was last passed to setInstance, which is null if setInstance has never been
     * called, so callers must null-check the result.
     */
    public static UserWeixinDetail getInstance() {
        return sUserWeixinDetail;
    }

    /**
     * Replaces the shared reference outright; passing null clears it.
     */
    public static void setInstance(UserWeixinDetail userWeixinDetail) {
        sUserWeixinDetail = userWeixinDetail;
    }



    public int getLogin_type() {
        return login_type;
    }

    public String getWeixinHeadimgurl() {
        return weixinHeadimgurl;
    }

    public String getWeixinNickname() {
        return weixinNickname;
    }

    public String getWeixinOpenid() {
        return weixinOpenid;
    }

    public String getWeixinSex() {
        return weixinSex;
    }

    public String getWeixinUnionid() {
        return weixinUnionid;
    }

    public void setLogin_type(int login_type) {
        this.login_type = login_type;
    }

    public void setWeixinHeadimgurl(String weixinHeadimgurl) {
        this.weixinHeadimgurl = weixinHeadimgurl;
    }

    public void setWeixinNickname(String weixinNickname) {
        this.weixinNickname = weixinNickname;
    }

    public void setWeixinOpenid(String weixinOpenid) {
        this.weixinOpenid = weixinOpenid;
    }

    public void setWeixinSex(String weixinSex) {
        this.weixinSex = weixinSex;
    }

    public void setWeixinUnionid(String weixinUnionid) {
        this.weixinUnionid = weixinUnionid;
    }




}
