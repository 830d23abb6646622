/*
 * Implemented by the game to receive the login, pay and game-service results that ChannelManager
 * relays.
 */
package com.tortanix.channel.framework;

public interface IChannelCallback {
    void onLoginFinished(ChannelResult result, BuilderData data);

    void onPayFinish(PayType payType, ChannelResult result, BuilderData data);

    void onGameServiceCallBack(ChannelResult result, String data);
}
