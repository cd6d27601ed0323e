package com.rq.game;

import android.os.Bundle;

import com.rq.plugin.AdManager;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: it starts the plug-in and forwards its lifecycle to AdManager.
 */
public class MainActivity extends UnityPlayerActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The Context overload sets up the game center; onCreate then starts the ads and the login.
        AdManager.init(getApplicationContext());
        AdManager.onCreate(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AdManager.onResume(this);
    }

    @Override
    protected void onPause()
    {
        AdManager.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        AdManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        AdManager.onBackPressed();
        super.onBackPressed();
    }
}
