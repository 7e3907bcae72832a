// Stand-in for the Unity engine's player activity, which is not rebuilt here: one plain view
// stands for the game's surface, and the game's scripts are not run.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
    }
}
