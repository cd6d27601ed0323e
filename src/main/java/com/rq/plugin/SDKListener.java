package com.rq.plugin;

/**
 * Ad events, each with the id of the ad they belong to ("Video", "Banner", "Native", ...).
 */
public interface SDKListener
{
    void onAdLoadStart(String id);

    void onAdLoadSuccess(String id);

    void onAdLoadFailed(String id);

    void onAdShow(String id);

    void onAdShowEnd(String id);

    void onAdClose(String id);

    void onAdClick(String id);
}
