/*
 * Public-field room holder; the no-arg constructor leaves the int trtc_id at 0 and the other
 * fields null.
 */
package com.cylario.software.entity;

public class TrtcRoomInfo {
    public Integer id;
    public String stream_name;
    public int trtc_id ;
    public String name;
    public Integer type ;
    public TrtcRoomInfo() {
    }
}
