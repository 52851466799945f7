/*
 * Deprecated interface that joins VideoFrameListener's frame callback with
 * FrameLifecycleListener's start, size and stop callbacks.
 */
package com.qiniu.droid.rtc;

@Deprecated
public interface LegacyVideoListener extends VideoFrameListener, FrameLifecycleListener {

}
