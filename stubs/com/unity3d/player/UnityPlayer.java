package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's player: UnitySendMessage prints each message and keeps it, as
 * "gameObject.method(message)", so that a run can read what Unity received.
 */
public class UnityPlayer {
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = gameObject + "." + method + "(" + message + ")";
		System.out.println("Unity received " + line);
		received.add(line);
	}
}
