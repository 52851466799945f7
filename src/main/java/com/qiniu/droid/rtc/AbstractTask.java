/*
 * Base type for a unit of work, run by calling execute, which takes no arguments and returns
 * nothing.
 */
package com.qiniu.droid.rtc;

/**
 * 任务抽象类
 */
public abstract class AbstractTask {
    abstract public void execute();
}
