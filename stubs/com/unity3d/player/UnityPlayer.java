// Stand-in for Unity's UnityPlayer (not the engine): only the activity that the game's player sets.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
