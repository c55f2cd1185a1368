package com.xiaohu.tool.jni;

/** Receives the messages that the game's native code sends to Java. */
public interface JniBack {
	/**
	 * Runs on whatever thread called ToolJni.JniRevMessage.
	 */
	void JniRevMessage(String message, int tag);
}
