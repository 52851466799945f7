/*
 * Public-field payload: the int type defaults to 0, while the Integer fields video, audio and
 * connect stay null unless assigned.
 */
package com.cylario.software.entity;

public class LinkMickMsg {
    public int type ;
    public String targetUserId ;
    public String nickname ;
    public String avatar ;
    public String userId ;
    public Integer video ;
    public Integer audio ;
    public Integer connect ;
}
