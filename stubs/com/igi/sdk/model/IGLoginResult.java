package com.igi.sdk.model;

import java.io.Serializable;

/** Stand-in for the IGI SDK's login result. */
public class IGLoginResult implements Serializable {
	public int status;
	public String sessionid;
}
