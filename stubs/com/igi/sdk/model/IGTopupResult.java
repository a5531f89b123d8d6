package com.igi.sdk.model;

import java.io.Serializable;

/** Stand-in for the IGI SDK's top-up (transaction) result. */
public class IGTopupResult implements Serializable {
	public int status;
	public String trans_token;
	public String txn_id;
}
