// Stand-in for the bfg SDK's bfgActivity: the SDK's base activity, here a plain Activity.
package com.bigfishgames.bfglib;

import android.app.Activity;

public class bfgActivity extends Activity {
}
