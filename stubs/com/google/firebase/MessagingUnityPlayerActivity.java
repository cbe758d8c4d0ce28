// Stand-in for Firebase's Unity messaging activity, which no registry serves: it adds nothing to
// the Unity player activity here.
package com.google.firebase;

import com.unity3d.player.UnityPlayerActivity;

public class MessagingUnityPlayerActivity extends UnityPlayerActivity {
}
