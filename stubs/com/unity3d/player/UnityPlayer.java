// Stand-in for the Unity host's UnityPlayer: only the member that the bridges read. The host (or
// the example standing for it) sets the current activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
