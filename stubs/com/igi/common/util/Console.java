package com.igi.common.util;

/** Stand-in for the IGI SDK's console log. */
public class Console {
	public static void d(String msg) {
		System.out.println("IGI: " + msg);
	}
}
