// Stand-in for the Unity engine, which loads this plug-in and cannot run here. It holds only the
// member the plug-in calls, and writes each message to the Android log, so a run shows what the
// game would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + " " + message);
    }
}
