/*
 * Mirrors the envelope of LiveMessageInfo, but msg is a structured GiftInfo rather than a String,
 * parentId is a String and roomId is an int. The two types therefore cannot be used in place of
 * each other field by field.
 */
package com.cylario.software.entity;

public class LiveGiftMessageInfo {
    public String imGroupId;
    public int messageType;
    public String event;
    public Integer type;
    public Integer contentType;
    public String parentId;
    public String parentUid;
    public String parentMsgInfo;
    public String userLog;
    public String chatsId;
    public Integer audit;
    public Integer aiAudit;
    public String callbackDomain;
    public int roomId;
    public GiftInfo msg;
    public String nickName;
    public String userId ;
    public String sendTime;

    /**
     * Plain public fields: the ints and the long default to 0 and the Strings to null when nothing
     * is assigned.
     */
    public static class GiftInfo{
        public int room_id ;
        public int prop_id ;
        public int amount ;
        /**
         * price is a long, so amount * price is computed in long arithmetic.
         */
        public long price ;
        public String prop_name ;
        public String prop_icon_url ;
        public String nick_name ;
    }
}
