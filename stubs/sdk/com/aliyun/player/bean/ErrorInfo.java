/* Stand-in for the Aliyun player SDK: what went wrong. */
package com.aliyun.player.bean;

public class ErrorInfo {
}
