/*
 * Holds a log prefix and two logging methods with empty bodies.
 */
package com.ralvevex.app645.views.tags;

class LogUtil
{
	public static final String PREFIX = "[kaede]";

	public static void v(String TAG, String msg) {
	}

	public static void d(String TAG, String msg) {
	}
}
