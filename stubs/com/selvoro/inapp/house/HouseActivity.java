package com.selvoro.inapp.house;

import android.app.Activity;

/** Stand-in for a separate add-on game that the hub opens (not part of this app): an empty Activity. */
public class HouseActivity extends Activity {
}
