package com.rq.plugin;

import com.rq.game.BuildConfig;

/**
 * What RqGame.init is given: the game server's address, the channel and the version code.
 */
public class GameHelper
{
    public static String serverUrl = "YOUR_SERVER_URL";

    public static String getChannel()
    {
        return BuildConfig.FLAVOR;
    }

    public static int getVersionCode()
    {
        return BuildConfig.VERSION_CODE;
    }
}
