package com.ixnevio.gamecenter.net;

public interface CallBack {
	/** Called on the request's background thread with the reply's text. */
	void callBack(String str);
}
