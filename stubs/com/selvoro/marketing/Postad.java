package com.selvoro.marketing;

import android.app.Activity;

/** Stand-in for a screen of the maker's marketing library (not part of this app): an empty Activity. */
public class Postad extends Activity {
}
