/*
 * Holds a one-to-one server message as public fields with getters, which a JSON parser can fill.
 * Msg pairs the event text with a Room. Room carries the room's state flags and each stream
 * address it may play or push.
 */
package com.cylario.software.entity;

/**
 * A one-to-one message of the server: {@code msg} says what happened ("开启直播间", "关闭直播间")
 * and {@code room} is the room as it is now.
 */
public class C2CMessage {
    /**
     * Both fields stay null when the JSON lacks them, so check getRoom() before reading room
     * fields.
     */
    public static class Msg {
        public String msg;
        public Room room;

        public String getMsg() { return msg; }
        public Room getRoom() { return room; }
    }

    /**
     * These field names match the state and stream fields of LiveRoomInfo.RoomInfoBean, which has
     * setters for most of them, so a Room's values can be copied across one field at a time.
     */
    public static class Room {
        public int state;
        public int stream_state;
        public int is_rtslive;
        public String stream_name;
        public String im_id_chat;
        public String name;
        /**
         * des is typed Object, so it keeps whatever value the parser yields for it rather than a
         * String.
         */
        public Object des;
        public String cover_url;
        public String live_driver;
        public String rts_pull_url;
        public String rts_push_url;
        public String pull_url;
        public String push_url;
        public String rtmpPlayUrl;
        public String flvPlayUrl;
        public String HLSPlayUrl;
        public String using_url;

        public int getState() { return state; }
        public int getStream_state() { return stream_state; }
        public int getIs_rtslive() { return is_rtslive; }
        public String getStream_name() { return stream_name; }
        public String getIm_id_chat() { return im_id_chat; }
        public String getName() { return name; }
        public Object getDes() { return des; }
        public String getCover_url() { return cover_url; }
        public String getLive_driver() { return live_driver; }
        public String getRts_pull_url() { return rts_pull_url; }
        public String getRts_push_url() { return rts_push_url; }
        public String getPull_url() { return pull_url; }
        public String getPush_url() { return push_url; }
        public String getRtmpPlayUrl() { return rtmpPlayUrl; }
        public String getFlvPlayUrl() { return flvPlayUrl; }
        public String getHLSPlayUrl() { return HLSPlayUrl; }
        public String getUsing_url() { return using_url; }
    }
}
