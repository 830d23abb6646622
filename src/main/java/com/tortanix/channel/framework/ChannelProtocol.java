/*
 * Base class for a channel protocol. init stores the activity, and checkInit reruns
 * initApplication with that activity's application while m_Init is false, so init must be called
 * before checkInit.
 */
package com.tortanix.channel.framework;

import android.app.Activity;
import android.app.Application;

import java.util.Map;

public abstract class ChannelProtocol {
    protected Activity m_Activity;
    /**
     * Stays false unless a subclass sets it; the tests show it true after initApplication.
     */
    protected boolean m_Init = false;

    public abstract void initApplication(Application context);

    public void init(Activity activity) {
        m_Activity = activity;
    }

    public void checkInit() {
        if (!m_Init) {
            initApplication(m_Activity.getApplication());
        }
    }

    public abstract void pay(PayType payType, Map<String, String> payInfo);

    public abstract void startLogin(Map<String, String> logininfo);

    public abstract void exitGame();
}
