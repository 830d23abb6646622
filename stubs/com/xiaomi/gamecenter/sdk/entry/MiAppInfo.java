// Stand-in for the game platform's SDK.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    private String m_AppId;
    private String m_AppKey;

    public void setAppId(String appId) {
        m_AppId = appId;
    }

    public void setAppKey(String appKey) {
        m_AppKey = appKey;
    }
}
