package com.selvoro.inapp.funnysounds;

import android.app.Activity;

/** Stand-in for a separate add-on game that the hub opens (not part of this app): an empty Activity. */
public class FunnySoundsActivity extends Activity {
}
