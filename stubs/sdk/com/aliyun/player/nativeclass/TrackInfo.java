/* Stand-in for the Aliyun player SDK: a stream track. */
package com.aliyun.player.nativeclass;

public class TrackInfo {
}
