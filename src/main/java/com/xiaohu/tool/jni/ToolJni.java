package com.xiaohu.tool.jni;

/** The Java half of the bridge between the game's native code and its activity. */
public class ToolJni {

	/**
	 * Holds one listener; a later setListen replaces the earlier one.
	 */
	private static JniBack listen;

	public static void setListen(JniBack back) {
		listen = back;
	}

	/** Called by the native code with each message from the game; hands it to the listener. */
	public static void JniRevMessage(String message, int tag) {
		// A message that arrives before setListen throws NullPointerException.
		listen.JniRevMessage(message, tag);
	}

	/** Sends a message to the native code; implemented by the game's library. */
	public static native void sendJniMessage(String message, int tag);
}
