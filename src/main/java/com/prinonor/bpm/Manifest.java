/*
 * Groups custom permission names as string constants in a nested class, so code can name each
 * permission by a field instead of repeating its full string.
 */
package com.prinonor.bpm;

public final class Manifest { 
	/**
	 * These are compile-time constants, so Java inlines them into each class that reads them, and
	 * changing a value means rebuilding those classes.
	 */
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.jz.bpm.permission.JPUSH_MESSAGE";
		public static final String MESSAGE = "com.jz.bpm.push.permission.MESSAGE";
		public static final String MIPUSH_RECEIVE = "com.jz.bpm.permission.MIPUSH_RECEIVE";
		public static final String PROCESS_PUSH_MSG = "com.jz.bpm.permission.PROCESS_PUSH_MSG";
		public static final String PUSH_PROVIDER = "com.jz.bpm.permission.PUSH_PROVIDER";
		public static final String PUSH_WRITE_PROVIDER = "com.jz.bpm.permission.PUSH_WRITE_PROVIDER";
		public static final String RONG_ACCESS_RECEIVER = "com.jz.bpm.permission.RONG_ACCESS_RECEIVER";
	}
}
