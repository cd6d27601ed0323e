/*
 * Stand-in for the game center SDK's logged-in account.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
}
