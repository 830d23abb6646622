/*
 * Activity events that a protocol wants forwarded. The game reads the registered instance from
 * ChannelWrapper and calls these, for example onResume.
 */
package com.tortanix.channel.framework;

import android.content.Intent;

public interface IActivityCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStop();

    void onResume();

    void onPause();

    void onRestart();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onNewIntent(Intent intent);
}
