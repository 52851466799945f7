/* Stand-in for the Aliyun player SDK: a player notice. */
package com.aliyun.player.bean;

public class InfoBean {
}
