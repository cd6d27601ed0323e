/*
 * A factory that always returns a new MiAdHelper as the ad backend.
 */
package com.rq.plugin;

public class AdCreator {
    public static String permissions[] =
            {
            };
    public static AdHelperBase CreateAd(){
        return new MiAdHelper();
    }
}
