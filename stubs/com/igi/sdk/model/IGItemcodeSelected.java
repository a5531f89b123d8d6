package com.igi.sdk.model;

import java.io.Serializable;

/** Stand-in for the IGI SDK's item-selection result. */
public class IGItemcodeSelected implements Serializable {
	public int status;
}
