/*
 * Process-wide singleton that creates the protocol class named by the "protocol" key of
 * channel.properties and relays protocol results to the game's single callback. initApplication
 * must run before getProtocol, which returns null until then. setCallback must run before any
 * result arrives, because the relay methods call the callback without a null check.
 */
package com.tortanix.channel.framework;

import android.app.Application;

public class ChannelManager {
    private static final ChannelManager s_Instance = new ChannelManager();
    private ChannelProtocol m_Protocol;
    private IChannelCallback m_Callback;

    public static ChannelManager getInstance() {
        return s_Instance;
    }

    public void initApplication(Application application) {
        String protocolName = ChannelWrapper.getChannelInfo().getParam("protocol");
        try {
            // Needs a public no-argument constructor. A missing key (a null name), an unknown
            // class or a class that is not a ChannelProtocol is caught here and rethrown as
            // IllegalStateException.
            m_Protocol = (ChannelProtocol) Class.forName(protocolName).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create protocol " + protocolName, e);
        }
        m_Protocol.initApplication(application);
    }

    public ChannelProtocol getProtocol() {
        return m_Protocol;
    }

    public void setCallback(IChannelCallback callback) {
        // Replaces any earlier callback; only one receiver is kept.
        m_Callback = callback;
    }

    public void onLoginFinished(ChannelResult result, BuilderData data) {
        m_Callback.onLoginFinished(result, data);
    }

    public void onPayFinish(PayType payType, ChannelResult result, BuilderData data) {
        m_Callback.onPayFinish(payType, result, data);
    }

    public void onGameServiceCallBack(ChannelResult result, String data) {
        m_Callback.onGameServiceCallBack(result, data);
    }
}
