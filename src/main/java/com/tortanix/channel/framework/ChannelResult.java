/*
 * Outcomes that the game's callback receives for login, pay and exit.
 */
package com.tortanix.channel.framework;

public enum ChannelResult {
    LOGIN_SUCCESS,
    LOGIN_FAIL,
    PAY_VERIFY,
    PAY_CANCEL,
    PAY_FAIL,
    GAME_EXIT
}
