/*
 * Stand-in for Unity's player: UnitySendMessage writes what the game's scripts would receive to
 * the log, tag Unity, as object.method(argument).
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String argument) {
        Log.i("Unity", object + "." + method + "(" + argument + ")");
    }
}
