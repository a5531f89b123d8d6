package com.facebook;

/** Stand-in for Facebook's access token; a successful login makes it the current one. */
public class AccessToken {
	private static AccessToken current;
	private final String token;

	public AccessToken(String token) {
		this.token = token;
	}

	public static AccessToken getCurrentAccessToken() {
		return current;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		current = accessToken;
	}

	@Override
	public String toString() {
		return "AccessToken{" + token + "}";
	}
}
