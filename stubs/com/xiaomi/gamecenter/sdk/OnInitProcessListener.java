// Stand-in for the game platform's SDK.
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> mConfigSections, int localCode);

    void onMiSplashEnd();
}
