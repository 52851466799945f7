/*
 * Groups app-level Integer ids with a nested TrtcUserSing holding a user id, a sign value and its
 * expiry as both an Integer and a String. Nothing here checks the expiry.
 */
package com.cylario.software.entity;

public class TrtcUserSiger {
    public Integer trtc_appid ;
    public Integer trtc_bizid ;
    public TrtcUserSing trtc_user_sing ;

    public static class TrtcUserSing{
        public Integer expire ;
        public Integer trtc_sdk_app_id ;
        public String expire_at ;
        public String user_id ;
        public String trtc_sdk_secret ;
        public String sign ;
    }
}
