// Stand-in for the game platform's SDK: no sign-in or billing, each call is answered at once through its listener.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class MiCommplatform {
    // Codes queued here are answered first, one per call; then login answers 0 and pay -18004 (unpaid).
    public static final Queue<Integer> s_LoginCodes = new LinkedList<>();
    public static final Queue<Integer> s_PayCodes = new LinkedList<>();
    public static int s_ExitCode = 10001;
    private static MiCommplatform s_Instance;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        s_Instance = new MiCommplatform();
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }

    public static MiCommplatform getInstance() {
        return s_Instance;
    }

    /**
     * Empty here, while the real SDK's onUserAgreed records the user's consent before its services
     * run.
     */
    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Integer code = s_LoginCodes.poll();
        int loginCode = code == null ? 0 : code;
        listener.finishLoginProcess(loginCode, loginCode == 0 ? new MiAccountInfo() : null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        Integer code = s_PayCodes.poll();
        listener.finishPayProcess(code == null ? -18004 : code);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(s_ExitCode);
    }
}
