/* Stand-in for the Aliyun player SDK: the live and on-demand player. */
package com.aliyun.player;

public interface AliPlayer extends IPlayer {
}
