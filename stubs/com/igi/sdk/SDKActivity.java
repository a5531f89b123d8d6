package com.igi.sdk;

import android.app.Activity;

/** Stand-in for the IGI SDK's screens: an empty screen that returns no result of its own. */
public class SDKActivity extends Activity {
}
