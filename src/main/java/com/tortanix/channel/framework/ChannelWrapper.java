/*
 * Static holder for the lazily loaded channel.properties and for the activity callback that a
 * protocol registers, which the game then reads back.
 */
package com.tortanix.channel.framework;

public class ChannelWrapper {
    private static ChannelInfo s_ChannelInfo;
    private static IActivityCallback s_ActivityCallback;

    public static synchronized ChannelInfo getChannelInfo() {
        // The method is synchronized, so concurrent first calls read the file only once.
        if (s_ChannelInfo == null) {
            s_ChannelInfo = new ChannelInfo("channel.properties");
        }
        return s_ChannelInfo;
    }

    public static void setActivityCallback(IActivityCallback callback) {
        s_ActivityCallback = callback;
    }

    public static IActivityCallback getActivityCallback() {
        return s_ActivityCallback;
    }
}
