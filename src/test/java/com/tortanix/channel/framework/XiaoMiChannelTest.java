/*
 * Tests the configured protocol against MiCommplatform, whose static queues script each SDK
 * answer. Codes added to s_LoginCodes and s_PayCodes are consumed one per call, so each test
 * queues its codes before acting and then checks the callback strings collected in m_Results.
 * setUp empties the queues, resets the exit code and clears the activity callback, because these
 * statics and the ChannelManager singleton outlive a single test. Expected strings are compared
 * whole, so the key order orderId, productId, errorCode is checked too.
 */
package com.tortanix.channel.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tortanix.channel.protocol.XiaoMiProtocol;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XiaoMiChannelTest {
    /**
     * Holds one string per callback, in arrival order; pay results start with the pay type.
     */
    private final List<String> m_Results = new ArrayList<>();
    private ChannelProtocol m_Protocol;

    @Before
    public void setUp() {
        MiCommplatform.s_LoginCodes.clear();
        MiCommplatform.s_PayCodes.clear();
        MiCommplatform.s_ExitCode = 10001;
        // Cleared so that the first test's assertNotNull shows initApplication registering a
        // callback again.
        ChannelWrapper.setActivityCallback(null);
        ChannelManager.getInstance().setCallback(new IChannelCallback() {
            @Override
            public void onLoginFinished(ChannelResult result, BuilderData data) {
                m_Results.add(result + " " + data);
            }

            @Override
            public void onPayFinish(PayType payType, ChannelResult result, BuilderData data) {
                m_Results.add(payType + " " + result + " " + data);
            }

            @Override
            public void onGameServiceCallBack(ChannelResult result, String data) {
                m_Results.add(result.toString());
            }
        });
        ChannelManager.getInstance().initApplication(RuntimeEnvironment.getApplication());
        m_Protocol = ChannelManager.getInstance().getProtocol();
        // init only stores the activity; initApplication above has already run, so checkInit is
        // left to the test that needs it.
        m_Protocol.init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private void pay(String orderId, String amount) {
        Map<String, String> payInfo = new HashMap<>();
        payInfo.put("productId", "gem");
        // amount is spliced in as text so a test can pass a value that is not a number.
        payInfo.put("signData", "{\"cpOrderId\":\"" + orderId + "\",\"extInfo\":\"x\",\"amount\":\"" + amount + "\"}");
        m_Protocol.pay(PayType.XiaoMi, payInfo);
    }

    /**
     * Builds the expected line; for example, payResult("PAY_CANCEL", "o3", -18004) gives XiaoMi
     * PAY_CANCEL {"orderId":"o3","productId":"gem","errorCode":"-18004"}.
     */
    private static String payResult(String result, String orderId, int code) {
        return "XiaoMi " + result + " {\"orderId\":\"" + orderId + "\",\"productId\":\"gem\",\"errorCode\":\"" + code + "\"}";
    }

    @Test
    public void startCreatesConfiguredProtocolAndInitsAgainWhenNotInit() {
        assertTrue(m_Protocol instanceof XiaoMiProtocol);
        assertTrue(m_Protocol.m_Init);
        assertNotNull(ChannelWrapper.getActivityCallback());

        // Forcing the flag to false shows that checkInit calls initApplication again, which sets
        // it back to true.
        m_Protocol.m_Init = false;
        m_Protocol.checkInit();
        assertTrue(m_Protocol.m_Init);
    }

    @Test
    public void loginReportsSuccessOrFailureCode() {
        // Code 0 gives LOGIN_SUCCESS with no fields; -3 gives LOGIN_FAIL carrying that code.
        MiCommplatform.s_LoginCodes.add(0);
        MiCommplatform.s_LoginCodes.add(-3);
        m_Protocol.startLogin(new HashMap<String, String>());
        m_Protocol.startLogin(new HashMap<String, String>());
        assertEquals(Arrays.asList("LOGIN_SUCCESS {}", "LOGIN_FAIL {\"errorCode\":\"-3\"}"), m_Results);
    }

    @Test
    public void payMapsPlatformCodes() {
        // Codes 0 and -18006 give PAY_VERIFY, -18004 gives PAY_CANCEL and -7 gives PAY_FAIL; each
        // result still carries the raw code.
        Collections.addAll(MiCommplatform.s_PayCodes, 0, -18006, -18004, -7);
        pay("o1", "6");
        pay("o2", "6");
        pay("o3", "6");
        pay("o4", "6");
        assertEquals(Arrays.asList(payResult("PAY_VERIFY", "o1", 0), payResult("PAY_VERIFY", "o2", -18006),
                payResult("PAY_CANCEL", "o3", -18004), payResult("PAY_FAIL", "o4", -7)), m_Results);
    }

    @Test
    public void paySessionCodeLogsInAgainAndRetriesSameOrder() {
        // Pay answer 4001 makes the protocol log in again and retry the same order. Both queued
        // login codes are consumed, no login result is reported, and the retry's 0 gives a single
        // PAY_VERIFY for o1.
        Collections.addAll(MiCommplatform.s_LoginCodes, 0, 0);
        Collections.addAll(MiCommplatform.s_PayCodes, 4001, 0);
        pay("o1", "6");
        assertTrue(MiCommplatform.s_LoginCodes.isEmpty());
        assertEquals(Collections.singletonList(payResult("PAY_VERIFY", "o1", 0)), m_Results);
    }

    @Test
    public void payFailsOnBadSignDataOrFailedLogin() throws Exception {
        // A non-numeric amount gives PAY_FAIL whose data keeps productId and a msg naming the bad
        // value, so only those fields are checked.
        pay("o1", "six");
        JSONObject data = new JSONObject(m_Results.get(0).substring("XiaoMi PAY_FAIL ".length()));
        assertEquals("gem", data.getString("productId"));
        assertTrue(data.getString("msg").contains("six"));

        m_Results.clear();
        // Login answer -5 reaches the game as LOGIN_FAIL and then ends the pay as PAY_CANCEL
        // carrying the same code.
        MiCommplatform.s_LoginCodes.add(-5);
        pay("o2", "6");
        assertEquals(Arrays.asList("LOGIN_FAIL {\"errorCode\":\"-5\"}", payResult("PAY_CANCEL", "o2", -5)), m_Results);
    }

    @Test
    public void exitReachesGameOnlyFor10001() {
        // The first call gets the default 10001 and reaches the game as GAME_EXIT; once the exit
        // code is 0, the second call reports nothing.
        m_Protocol.exitGame();
        MiCommplatform.s_ExitCode = 0;
        m_Protocol.exitGame();
        assertEquals(Collections.singletonList("GAME_EXIT"), m_Results);
    }
}
