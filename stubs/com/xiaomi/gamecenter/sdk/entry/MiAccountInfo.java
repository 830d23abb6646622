// Stand-in for the game platform's SDK: the signed-in account, of which the caller reads nothing.
package com.xiaomi.gamecenter.sdk.entry;

/**
 * Empty here, unlike the SDK's class, which carries the account's uid and session id.
 */
public class MiAccountInfo {
}
