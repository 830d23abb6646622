/*
 * Runs the full game-side flow once under Robolectric and prints each result. The calls follow the
 * order the framework needs: the callback is set first, then initApplication runs before
 * getProtocol, then init runs before checkInit, because checkInit reads the stored activity. With
 * MiCommplatform's default answers, the expected results are LOGIN_SUCCESS, PAY_CANCEL and
 * GAME_EXIT.
 */
package com.tortanix.channel;

import android.app.Activity;

import com.tortanix.channel.framework.BuilderData;
import com.tortanix.channel.framework.ChannelManager;
import com.tortanix.channel.framework.ChannelProtocol;
import com.tortanix.channel.framework.ChannelResult;
import com.tortanix.channel.framework.ChannelWrapper;
import com.tortanix.channel.framework.IChannelCallback;
import com.tortanix.channel.framework.PayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

// Plays the game's part: mvn -B -q test -Dtest=ExampleGame
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    @Test
    public void play() {
        ChannelManager manager = ChannelManager.getInstance();
        manager.setCallback(new IChannelCallback() {
            @Override
            public void onLoginFinished(ChannelResult result, BuilderData data) {
                System.out.println(result + " " + data);
            }

            @Override
            public void onPayFinish(PayType payType, ChannelResult result, BuilderData data) {
                System.out.println(result + " " + data);
            }

            @Override
            public void onGameServiceCallBack(ChannelResult result, String data) {
                System.out.println(result + " " + data);
            }
        });
        manager.initApplication(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume so it can act as the SDK's
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelProtocol protocol = manager.getProtocol();
        protocol.init(activity);
        protocol.checkInit();
        // Throws NullPointerException if initApplication did not register an activity callback.
        ChannelWrapper.getActivityCallback().onResume();

        protocol.startLogin(new HashMap<String, String>());
        Map<String, String> payInfo = new HashMap<>();
        payInfo.put("productId", "gem_pack_60");
        // The tests show cpOrderId coming back as the reported orderId, and a non-numeric amount
        // failing the payment.
        payInfo.put("signData", "{\"cpOrderId\":\"order-1001\",\"extInfo\":\"server=1\",\"amount\":\"6\"}");
        // No pay code is queued, so MiCommplatform answers -18004, which XiaoMiChannelTest shows
        // mapping to PAY_CANCEL.
        protocol.pay(PayType.XiaoMi, payInfo);
        // The default exit code 10001 makes this report GAME_EXIT through onGameServiceCallBack.
        protocol.exitGame();
    }
}
