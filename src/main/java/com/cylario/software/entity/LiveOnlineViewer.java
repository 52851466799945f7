package com.cylario.software.entity;

import java.util.List;

/** The server's viewer-count event: the counts, how to show them, and some viewers' avatars. */
public class LiveOnlineViewer {
    public MsgBean msg;

    public MsgBean getMsg() { return msg; }

    public static class MsgBean {
        public int total_count;
        public int total_user_count;
        public List<VirtualUserSetting> virtual_user_setting;
        public List<AvatarListBean> avatar_list;

        public int getTotal_count() { return total_count; }
        public List<AvatarListBean> getAvatar_list() { return avatar_list; }

        public static class AvatarListBean {
            public String avatar;

            public String getAvatar() { return avatar; }
        }
    }

    public static class VirtualUserSetting {
        /** 1 the number of viewers, 2 the number of views */
        public int display_count;
    }
}
