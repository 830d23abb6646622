/*
 * Connects the MiCommplatform game SDK to the channel framework and reports every outcome to
 * ChannelManager as a ChannelResult. initApplication registers the app credentials with the SDK,
 * and init passes it the user-agreed notice. A pay call parses signData into a MiBuyInfo and goes
 * through onLogin, which reuses the cached m_isLogin flag or runs an SDK login first, before onPay
 * opens the SDK payment. onPay maps the SDK's payment codes to verify, cancel or fail; a set of
 * codes clears m_isLogin and retries after a new login.
 */
package com.tortanix.channel.protocol;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.tortanix.channel.framework.BuilderData;
import com.tortanix.channel.framework.ChannelManager;
import com.tortanix.channel.framework.ChannelProtocol;
import com.tortanix.channel.framework.ChannelResult;
import com.tortanix.channel.framework.ChannelWrapper;
import com.tortanix.channel.framework.IActivityCallback;
import com.tortanix.channel.framework.PayType;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class   XiaoMiProtocol extends ChannelProtocol{
    String TAG = "XiaoMiProtocol";
    /**
     * True only when the most recent SDK login returned code 0. Both login and onLogin set it,
     * onLogin reads it to skip the login screen, and initApplication and the relogin codes in
     * onPay clear it.
     */
    private boolean m_isLogin = false;

    /**
     * Every ChannelManager payment callback from this class is tagged with this type, whatever
     * PayType the caller passed to pay.
     */
    private PayType  getPayType(){
        return PayType.XiaoMi;
    }

    @Override
    public void initApplication(Application context) {
        // Clears the cached login, so the first payment after the application starts always goes
        // through an SDK login.
        this.m_isLogin = false;
        String appId = ChannelWrapper.getChannelInfo().getParam("appId");
        String appKey = ChannelWrapper.getChannelInfo().getParam("appKey");
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        // Init finishes asynchronously: the inherited m_Init flag becomes true only when the SDK
        // calls finishInitProcess, and it is set whatever localCode is.
        MiCommplatform.Init(context, appInfo,new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> mConfigSections, int localCode) {
                m_Init = true;
            }
            @Override
            public void onMiSplashEnd() {

            }
        });
    }

    @Override
    public void init(Activity activity) {
        super.init(activity);
       // Runs after super.init(activity) and passes the m_Activity field, not the activity
       // parameter.
       MiCommplatform.getInstance().onUserAgreed(m_Activity);
        // Every lifecycle hook registered here is empty, so forwarded activity events cause no SDK
        // calls.
        ChannelWrapper.setActivityCallback(new IActivityCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRestart() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            }

            @Override
            public void onNewIntent(Intent intent) {

            }
        });
    }

    @Override
    public void checkInit() {
        super.checkInit();
    }

    @Override
    public void pay(PayType payType, Map<String, String> payInfo) {
        // Read before the try block so that both failure paths can put the product id in their
        // report.
        final String productId = payInfo.get("productId");
        try {
            // signData must be JSON with string fields cpOrderId, extInfo and amount. A missing
            // key or a non-integer amount throws into the catch below and is reported as PAY_FAIL
            // with the exception message; for example, "600" parses to 600, but "6.00" throws
            // NumberFormatException.
            JSONObject payObject = new JSONObject(payInfo.get("signData"));
            final String cpOrderId =payObject.getString("cpOrderId");
            final String extInfo = payObject.getString("extInfo");
            final int amount = Integer.parseInt(payObject.getString("amount"));
            final MiBuyInfo miBuyInfo = new MiBuyInfo();
            miBuyInfo.setAmount(amount);
            miBuyInfo.setCpOrderId(cpOrderId);
            miBuyInfo.setCpUserInfo(extInfo);
            // If login fails here, the payment is reported as PAY_CANCEL rather than PAY_FAIL, and
            // the login code is stored as errorCode.
            onLogin(new IXiaoMiLoginCallBack() {
                @Override
                public void onLoginCallBack(boolean isSuccess, int errorCode) {
                    if(isSuccess){
                        onPay(cpOrderId,miBuyInfo,productId);
                    }else{
                        BuilderData builderData = new BuilderData();
                        builderData.setOrderId(cpOrderId);
                        builderData.setProductId(productId);
                        builderData.setErrorCode(""+errorCode);
                        ChannelManager.getInstance().onPayFinish(getPayType(), ChannelResult.PAY_CANCEL,builderData);
                    }
                }
            });

        }catch (Exception e){
            BuilderData builderData = new BuilderData().setProductId(productId).setMsg(e.getMessage());
            ChannelManager.getInstance().onPayFinish(getPayType(),ChannelResult.PAY_FAIL,builderData);
        }
    }

    /**
     * Opens the SDK payment UI for an already-built MiBuyInfo. It is called only after a
     * successful onLogin, and it can call itself again through the relogin branch.
     */
    private  void onPay(final String cpOrderId, final MiBuyInfo miBuyInfo, final String productId){
        MiCommplatform.getInstance().miUniPay(m_Activity, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {
                Log.d(TAG, "iap >> onPay code:" + code);
                final BuilderData payResult = new BuilderData();
                payResult.setOrderId(cpOrderId);
                payResult.setProductId(productId);
                payResult.setErrorCode(code + "");
                // Codes 0 and -18006 report PAY_VERIFY, codes -18004 and -12 report PAY_CANCEL,
                // the listed relogin codes trigger a retry, and every other code reports PAY_FAIL.
                // In every case errorCode holds the raw code; for example, -18004 reports
                // PAY_CANCEL with errorCode "-18004".
                switch (code) {
                    case 0:
                        ChannelManager.getInstance().onPayFinish(getPayType(), ChannelResult.PAY_VERIFY,payResult);
                        break;
                    case -18006:
                        ChannelManager.getInstance().onPayFinish(getPayType(), ChannelResult.PAY_VERIFY,payResult);
                        break;
                    case -18004:
                        ChannelManager.getInstance().onPayFinish(getPayType(), ChannelResult.PAY_CANCEL,payResult);
                        break;
                    case -12:
                        ChannelManager.getInstance().onPayFinish(getPayType(), ChannelResult.PAY_CANCEL,payResult);
                        break;
                    case -102:
                    case 4000:
                    case 4001:
                    case 4002:
                    case 4003:
                    case 4004:
                        // log in again, then retry the payment
                        m_isLogin = false;
                        // The retry reuses the same miBuyInfo and cpOrderId. If this login fails,
                        // payResult still holds the original payment code and is reported as
                        // PAY_CANCEL.
                        onLogin(new IXiaoMiLoginCallBack() {
                            @Override
                            public void onLoginCallBack(boolean isSuccess, int errorCode) {
                                if(isSuccess){
                                    onPay(cpOrderId,miBuyInfo,productId);
                                }else{
                                    ChannelManager.getInstance().onPayFinish(getPayType(), ChannelResult.PAY_CANCEL,payResult);
                                }
                            }
                        });
                        break;
                    default:
                        ChannelManager.getInstance().onPayFinish(getPayType(), ChannelResult.PAY_FAIL,payResult);
                        break;
                }
            }
        });
    }

    /**
     * The logininfo map is ignored.
     */
    public void startLogin(Map<String, String> logininfo) {
        login();
    }

    /**
     * Always opens the SDK login, even when m_isLogin is already true, and reports each outcome to
     * onLoginFinished. Success sends an empty BuilderData, and miAccountInfo is never read.
     */
    public void login(){
        MiCommplatform.getInstance().miLogin(m_Activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int loginCode, MiAccountInfo miAccountInfo) {
                Log.d(TAG, "relogin >> finishLoginProcess loginCode:" + loginCode);
                m_isLogin = loginCode == 0;
                    if(m_isLogin){
                        BuilderData builderData = new BuilderData();
                        ChannelManager.getInstance().onLoginFinished(ChannelResult.LOGIN_SUCCESS,builderData);
                    }else{
                        BuilderData builderData = new BuilderData();
                        builderData.setErrorCode(String.valueOf(loginCode));
                        ChannelManager.getInstance().onLoginFinished(ChannelResult.LOGIN_FAIL,builderData);
                    }

            }
        });
    }

    private interface IXiaoMiLoginCallBack{
        void onLoginCallBack(boolean isSuccess , int errorCode);
    }

    /**
     * Makes sure a login exists before a payment and passes the result to callBack instead of
     * finishing the flow itself.
     */
    private  void onLogin(final IXiaoMiLoginCallBack callBack){
        Log.d(TAG, "iap >> m_isLogin:" + m_isLogin);
        if(m_isLogin){
            // With a cached login the callback runs at once on the caller's thread, before onLogin
            // returns, and onLoginFinished is not called.
            callBack.onLoginCallBack(true,0);
        }else{
            MiCommplatform.getInstance().miLogin(m_Activity, new OnLoginProcessListener() {
                @Override
                public void finishLoginProcess(int loginCode, MiAccountInfo miAccountInfo) {
                    Log.d(TAG, "iap >> finishLoginProcess loginCode:" + loginCode);
                    m_isLogin = (loginCode == 0);
                    // A failure is reported through onLoginFinished as LOGIN_FAIL with the platform
                    // code, and then reaches callBack with that code.
                    if(m_isLogin){
                        // Unlike login, a successful login here does not notify onLoginFinished;
                        // only callBack hears of it.
                        callBack.onLoginCallBack(m_isLogin,0);
                    }else{
                        BuilderData builderData = new BuilderData();
                        builderData.setErrorCode(String.valueOf(loginCode));
                        ChannelManager.getInstance().onLoginFinished(ChannelResult.LOGIN_FAIL,builderData);
                        callBack.onLoginCallBack(false,loginCode);
                    }
                }
            });
        }
    }

    public void exitGame() {
        MiCommplatform.getInstance().miAppExit(m_Activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // Only code 10001 reports GAME_EXIT, and any other exit code is ignored.
                if (code == 10001) {
                    ChannelManager.getInstance().onGameServiceCallBack(ChannelResult.GAME_EXIT,"");
                }
            }
        });
    }
}
