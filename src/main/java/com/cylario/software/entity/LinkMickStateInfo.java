/*
 * Holds two int states, speak and video, both 0 by default; toString renders both in one line.
 */
package com.cylario.software.entity;

public class LinkMickStateInfo {
    public int speak ;
    public int video ;

    @Override
    public String toString() {
        return "LinkMickStateInfo{" +
                "speak=" + speak +
                ", video=" + video +
                '}';
    }
}
