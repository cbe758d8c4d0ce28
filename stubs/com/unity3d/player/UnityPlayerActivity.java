// Stand-in for the Unity engine's player activity: an engine is not rebuilt, so this is a plain
// Activity that lets the game activity run.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
