/*
 * Holds a live room's data as public fields filled from JSON. room_info carries the room's ids,
 * texts, state codes, counts and stream addresses, and play_users carries the player's server
 * token. Nested beans add the anchor, the menus, extra activities and adverts. The stream and
 * state fields have setters, so they can be changed in place on an object that was already parsed.
 */
package com.cylario.software.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A live room as the room-info request answers it: the room and the token of its player.
 * Serializable, with every bean in it, because it travels in intents and fragment arguments.
 */
public class LiveRoomInfo implements Serializable {
    /**
     * Null when the response has no room_info object; the getter returns the field as it is.
     */
    public RoomInfoBean room_info;
    /**
     * play_users has no getter, so its serverToken is read through the public fields.
     */
    public PlayUsers play_users;

    public RoomInfoBean getRoom_info() {
        return room_info;
    }

    public static class PlayUsers implements Serializable {
        public String serverToken;
    }

    /**
     * The getters and setters only wrap public fields, so reading or writing a field directly has
     * the same effect.
     */
    public static class RoomInfoBean implements Serializable {
        public int id;
        public int anchor_id;
        public int merchant_id;
        public String name;
        public String des;
        public String cover_url;
        public String h5_index;
        public String stream_name;
        public String im_id_chat;
        /** 1 preview, 2 live, 3 ended, 4 paused */
        public int state;
        /** 0 the anchor's stream is off, 1 on */
        public int stream_state;
        /** 2 a square player, 3 a 16:9 player with fullscreen */
        public int show_model;
        /** 2 the viewer may enter only with the pass phrase */
        public int entry_mode;
        /**
         * Kept as the server's String; nothing here parses it into a time.
         */
        public String estimate_play_time;
        /**
         * An Integer, so null means the server sent no value, unlike audit, whose absence reads as
         * 0.
         */
        public Integer ai_audit;
        public int audit;
        public int invite_rewards;
        public int online_count;
        public int concurrent_count;
        public int total_count;
        /**
         * display_count has no getter and is read from the field; the other counts above it have
         * getters.
         */
        public int display_count;
        public int hot_index;
        public String live_driver;
        public int is_rtslive;
        public String rts_pull_url;
        /**
         * rts_pull_url is the only address with a getter. The rest, through using_url, have only
         * setters and are read as public fields.
         */
        public String rts_push_url;
        public String pull_url;
        public String push_url;
        public String rtmpPlayUrl;
        public String flvPlayUrl;
        public String HLSPlayUrl;
        public String using_url;
        public AnchorBean anchor;
        /**
         * May be null. MenusBean is Comparable by sort, so Collections.sort(menus) puts the menus
         * in ascending sort order.
         */
        public List<MenusBean> menus;
        public List<ExpandActivitiesBean> expand_activities;
        public List<AdvertisesBean> advertises;

        public int getId() { return id; }
        public int getAnchor_id() { return anchor_id; }
        public int getMerchant_id() { return merchant_id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDes() { return des; }
        public void setDes(String des) { this.des = des; }
        public String getCover_url() { return cover_url; }
        public void setCover_url(String cover_url) { this.cover_url = cover_url; }
        public String getH5_index() { return h5_index; }
        public String getStream_name() { return stream_name; }
        public void setStream_name(String stream_name) { this.stream_name = stream_name; }
        public String getIm_id_chat() { return im_id_chat; }
        public void setIm_id_chat(String im_id_chat) { this.im_id_chat = im_id_chat; }
        public int getState() { return state; }
        public void setState(int state) { this.state = state; }
        public int getStream_state() { return stream_state; }
        public void setStream_state(int stream_state) { this.stream_state = stream_state; }
        public int getShow_model() { return show_model; }
        public int getEntry_mode() { return entry_mode; }
        public String getEstimate_play_time() { return estimate_play_time; }
        public Integer getAi_audit() { return ai_audit; }
        public void setAi_audit(Integer ai_audit) { this.ai_audit = ai_audit; }
        public int getAudit() { return audit; }
        public void setAudit(int audit) { this.audit = audit; }
        public int getInvite_rewards() { return invite_rewards; }
        public int getOnline_count() { return online_count; }
        public int getConcurrent_count() { return concurrent_count; }
        public int getTotal_count() { return total_count; }
        public int getHot_index() { return hot_index; }
        public String getLive_driver() { return live_driver; }
        public void setLive_driver(String live_driver) { this.live_driver = live_driver; }
        public int getIs_rtslive() { return is_rtslive; }
        public void setIs_rtslive(int is_rtslive) { this.is_rtslive = is_rtslive; }
        public String getRts_pull_url() { return rts_pull_url; }
        public void setRts_pull_url(String rts_pull_url) { this.rts_pull_url = rts_pull_url; }
        public void setRts_push_url(String rts_push_url) { this.rts_push_url = rts_push_url; }
        public void setPull_url(String pull_url) { this.pull_url = pull_url; }
        public void setPush_url(String push_url) { this.push_url = push_url; }
        public void setRtmpPlayUrl(String rtmpPlayUrl) { this.rtmpPlayUrl = rtmpPlayUrl; }
        public void setFlvPlayUrl(String flvPlayUrl) { this.flvPlayUrl = flvPlayUrl; }
        public void setHLSPlayUrl(String HLSPlayUrl) { this.HLSPlayUrl = HLSPlayUrl; }
        public void setUsing_url(String using_url) { this.using_url = using_url; }
        public AnchorBean getAnchor() { return anchor; }
        public List<MenusBean> getMenus() { return menus; }
        public List<ExpandActivitiesBean> getExpand_activities() { return expand_activities; }
        public List<AdvertisesBean> getAdvertises() { return advertises; }

        public static class AnchorBean implements Serializable {
            public int id;
            public String name;
            public String logo;

            public String getName() { return name; }
            public String getLogo() { return logo; }
        }

        /** A menu of the room; the same JSON as LiveMenuItem. Sorted by {@code sort}. */
        public static class MenusBean implements Serializable, Comparable<MenusBean> {
            public int id;
            public int room_id;
            public int sort;
            /**
             * An Integer, so a missing value stays null; unboxing it without a null check throws.
             */
            public Integer using;
            public int showtype;
            public String menu_name;

            public int getShowtype() { return showtype; }
            public Integer getUsing() { return using; }
            public String getMenu_name() { return menu_name; }

            @Override
            public int compareTo(MenusBean other) {
                // Integer.compare avoids the overflow that subtraction would give. For example,
                // MIN_VALUE minus 1 wraps to a positive number. Equal sort values compare as 0, so
                // the stable Collections.sort keeps their given order.
                return Integer.compare(sort, other.sort);
            }
        }

        public static class ExpandActivitiesBean implements Serializable {
            public String url;

            /**
             * url has only this setter and no getter; read it from the public field.
             */
            public void setUrl(String url) { this.url = url; }
        }

        public static class AdvertisesBean implements Serializable {
            public String pic_url;
            public String url;
            /** 2 above the player, else below */
            public Integer show_position;

            public String getPic_url() { return pic_url; }
            public String getUrl() { return url; }
            /**
             * Null falls under the else case of the field's rule (below the player), so unbox only
             * after a null check or compare with equals.
             */
            public Integer getShow_position() { return show_position; }
        }
    }
}
