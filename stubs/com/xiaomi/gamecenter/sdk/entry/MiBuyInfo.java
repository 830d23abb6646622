// Stand-in for the game platform's SDK.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
    private int m_Amount;
    private String m_CpOrderId;
    private String m_CpUserInfo;

    public void setAmount(int amount) {
        m_Amount = amount;
    }

    public void setCpOrderId(String cpOrderId) {
        m_CpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        m_CpUserInfo = cpUserInfo;
    }
}
