/*
 * Hosts an Egret native game in an activity and connects it to the QYManager SDK. Startup runs as
 * a chain: onCreate shows the SDK privacy dialog, agreeing calls initSdk, and a zero status in
 * onInit builds the game view and only then registers the JS handler in setCallFun. JS sends
 * "="-separated commands to getNativeFun, which routes them to SDK login, role reporting, payment,
 * logout or browser links. SDK results in mListener go back to JS through javaNativeFun. The
 * fields token, hasInit and hasEndGame carry state between the two directions, and each lifecycle
 * callback is also forwarded to the SDK.
 */
package com.talvora.game;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pgame.sdkall.QYManager;
import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.PrivacyCallback;
import com.pgame.sdkall.listener.SDKListener;
import com.pgame.sdkall.utils.LogUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {


    private final String TAG = MainActivity.class.getSimpleName();
    private ImageView image;
    private EgretNativeAndroid nativeAndroid;
    private ActionBar.LayoutParams imageParams;
    /**
     * Login query string built in onLogin and resent on loadComplete when hasInit is "2"; the
     * onBackPressedFail and loginPf commands set it to null.
     */
    public String token;

    /**
     * Flag holding "1" or "2": relogin or loginPf1 set "2", so the next loadComplete resends the
     * stored token instead of opening the start panel; onLogin and loadComplete reset it to "1".
     */
    private String hasInit = "1";
    /**
     * Both links stay null until the user agrees in the privacy dialog; they are read only when JS
     * sends toWanjYsiXX.
     */
    public String privacyUrl;
    public String agreementUrl;
    /**
     * Back-press gate: "2" (set by JS onBackPressed1) lets onBackPressed call sdkExit, while "1"
     * (set by the login command) makes back presses do nothing.
     */
    private String hasEndGame = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine wrapper is created before the privacy dialog so that onResume and onPause,
        // which call it, have an object even before the game view is built.
        nativeAndroid = new EgretNativeAndroid(this);
        // initSdk starts before the link fields are assigned; they are used only later, when JS
        // asks to open them.
        QYManager.getInstace().showPrivace(this, new PrivacyCallback() {
            @Override
            public void Agree(int code, String agreement, String privacy) {
                initSdk();
                privacyUrl = privacy;
                agreementUrl = agreement;
                Log.d("用户协议链接11: ", privacyUrl);
                Log.d("用户协议链接22: ", agreementUrl);
            }


            // Declining kills the app's own process instead of continuing without SDK
            // initialization.
            @Override
            public void disAgree() {
                android.os.Process.killProcess(android.os.Process.myPid());
                MainActivity.this.finish();
                System.exit(0);
            }
        });

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕常亮
    }


    /**
     * Called only from onInit with status 0. If OpenGL ES 2.0 is missing or initialization fails,
     * it shows a toast and returns, so no layout, splash image or JS handler is set up.
     */
    private void initializeEgretGame() {
        if (!nativeAndroid.checkGlEsVersion()) {
            String message = "This device does not support OpenGL ES 2.0.";
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            return;
        }
        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = true;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        // Loads the game from a remote index page; a false return means the engine could not
        // start.
        if (!nativeAndroid.initialize("https://tool.egret-labs.org/Weiduan/game/index.html")) {
            String message = "Initialize native failed.";
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int phoneWidth = dm.widthPixels;
        int phoneHeight = dm.heightPixels;
        int edge = 0;
        int padding = 0;
        // Fits a 640x1136 portrait design and fills the leftover strips with two image bars.
        // Example: 1080x2340 gives ratio 0.46, below 0.563, so marginHeight = 1080*1136/640 = 1917
        // and padding = (2340-1917)/2 = 211 for top and bottom bars. A 1536x2048 screen gives
        // ratio 0.75, so marginWidth = 1153 and padding = 191 for left and right bars.
        float aspectRatio = phoneWidth * 1.0f / phoneHeight;
        if (aspectRatio > 640 * 1.0f / 1136) {
            int marginWidth = (int) (phoneHeight * 1.0f * 640 / 1136);
            padding = (phoneWidth - marginWidth) / 2;
            Log.d("宽屏 padding::", "" + padding + (edge == 1 ? 9 : 10));
            // edge 1 means the screen is wider than the design (side bars); edge 0 means it is
            // taller (top and bottom bars).
            edge = 1;
        } else {
            edge = 0;
            int marginHeight = (int) (phoneWidth * 1.0f * 1136 / 640);
            padding = (phoneHeight - marginHeight) / 2;
            Log.d("长屏 padding::", "" + padding);
        }
        // The game root fills the parent, and the two bar views added after it are drawn over its
        // edges.
        RelativeLayout relativeLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(nativeAndroid.getRootFrameLayout(), rl);

        {
            // First bar: with edge 0 it is bgt at the top, full width and padding high; with edge
            // 1 it is bgl on the left, padding wide and full height.
            View v = new View(this);
            v.setBackgroundResource(edge == 0 ? R.drawable.bgt : R.drawable.bgl);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    edge == 0 ? RelativeLayout.LayoutParams.MATCH_PARENT
                            : padding,
                    edge == 1 ? RelativeLayout.LayoutParams.MATCH_PARENT
                            : padding);
            params.addRule(edge == 1 ? RelativeLayout.ALIGN_PARENT_LEFT
                    : RelativeLayout.ALIGN_PARENT_TOP);
            relativeLayout.addView(v, params);
        }
        {
            // Second bar mirrors the first: bgb at the bottom for edge 0, or bgr on the right for
            // edge 1.
            View v = new View(this);
            v.setBackgroundResource(edge == 0 ? R.drawable.bgb : R.drawable.bgr);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    edge == 0 ? RelativeLayout.LayoutParams.MATCH_PARENT
                            : padding,
                    edge == 1 ? RelativeLayout.LayoutParams.MATCH_PARENT
                            : padding);
            params.addRule(edge == 1 ? RelativeLayout.ALIGN_PARENT_RIGHT
                    : RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayout.addView(v, params);
        }
        this.setContentView(relativeLayout);
        // The splash image is added over the whole layout and stays until the first JS message
        // calls gameStartEnd.
        imageParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.FILL;
        image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.sanguobg);

        addContentView(image, imageParams);

        // The handler is registered last, so JS commands are handled only after the view and
        // splash image exist.
        setCallFun();


    }


    /**
     * Passes this activity and mListener to the SDK. onInit calls this again on any nonzero
     * status, so a failing init is retried with no limit or delay.
     */
    private void initSdk() {
        Log.d("初始化sdk: ", "init");

        SdkInitInfo sdkInitInfo = new SdkInitInfo();
        sdkInitInfo.setmCtx(this);
        QYManager.getInstace().init(sdkInitInfo, mListener);
    }

    /**
     * SDK callbacks; in each of them a statusCode of 0 means success.
     */
    SDKListener mListener = new SDKListener() {
        @Override
        public void onInit(int statusCode) {
            Log.d("sdk初始化成功: ", "" + statusCode);

            if (statusCode == 0) {
                initializeEgretGame();
                Log.d("sdk初始化成功: ", "");

            } else {
                initSdk();
                Log.d("sdk初始化失败: ", "");
            }
        }

        @Override
        public void onLogin(Object data, int statusCode) {
            Log.d("登录: ", "" + statusCode);

            if (statusCode == 0) {
                hasInit = "1";
                // data is cast to CallbackInfo only on success. The token joins its fields as
                // key=value pairs with "&", is sent to JS with the "sendTokens_" prefix, and only
                // its length is logged.
                CallbackInfo callbackInfo = (CallbackInfo) data;
                LogUtil.log("callbackInfo==>>userId=" + callbackInfo.userId);
                token = "statusCode=" + callbackInfo.statusCode + "&userId=" + callbackInfo.userId
                        + "&platfortUserId=" + callbackInfo.platformUserId + "&platformId=" + callbackInfo.platformId
                        + "&desc=" + callbackInfo.desc + "&timestamp=" + callbackInfo.timestamp
                        + "&sign=" + callbackInfo.sign;
                Log.d("token: ", "length=" + token.length());
                nativeAndroid.callExternalInterface("javaNativeFun", "sendTokens_" + token);
            }
        }

        @Override
        public void onLogout(int statusCode) {
            if (statusCode == 0) {
                // Tells JS to return to its logout state; this also follows the loginPf=1 logout
                // request.
                nativeAndroid.callExternalInterface("javaNativeFun", "tologout");
            }
        }

        // Only logs the status; no result of any kind is passed to JS.
        @Override
        public void onPay(int statusCode) {
            Log.d("支付失败: ", "" + statusCode);

        }

        @Override
        public void onExit(int statusCode) {
            LogUtil.log("exitcode:" + statusCode);
            // On a zero status the SDK is destroyed and the process is killed.
            if (statusCode == 0) {
                QYManager.getInstace().sdkDestroy();
                //游戏退出
                android.os.Process.killProcess(android.os.Process.myPid());
                nativeAndroid.exitGame();
                MainActivity.this.finish();
            }

        }

    };


    /**
     * Each message is split on "=", and msgs[0] selects the command. Because values are
     * positional, a field cannot contain "=". A message with fewer fields than a branch reads
     * throws ArrayIndexOutOfBoundsException, and a non-numeric field that is parsed throws
     * NumberFormatException.
     */
    private void setCallFun() {
        //js状态监听
        nativeAndroid.setExternalInterface("getNativeFun", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                String msgs[] = message.split("=");
                Log.d("js消息::", message);
                // Any JS message, whatever its command, hides the splash image.
                gameStartEnd();
                if (msgs[0].equals("login")) {
                    hasEndGame = "1";
                    Log.d("js请求开始登陆::", message);
                }
                else if (msgs[0].equals("loginWithServerId")) {
                    Log.d("登陆::", message);

                    RoleInfos roleInfo = new RoleInfos();
                    // loginWithServerId needs 13 fields: an integer info type at index 1, then
                    // role and server strings up to fight power at index 12, which are reported to
                    // the SDK.
                    roleInfo.setInfoType(Integer.parseInt(msgs[1]));
                    roleInfo.setRoleName(msgs[2]);
                    roleInfo.setRoleId(msgs[3]);
                    roleInfo.setRoleLevel(msgs[4]);
                    roleInfo.setServerName(msgs[5]);
                    roleInfo.setServerId(msgs[6]);
                    roleInfo.setCreateRoleTime(msgs[7]);
                    roleInfo.setRoleUpLevelTime(msgs[8]);
                    roleInfo.setPartyName(msgs[9]);
                    roleInfo.setVip(msgs[10]);
                    roleInfo.setBalance(msgs[11]);


                    roleInfo.setFightPower(msgs[12]);



                    QYManager.getInstace().sdkRoleInfo(roleInfo);
                } else if (msgs[0].equals("startGame")) {
                    Log.d("开始游戏::", message);
                    // startGame begins SDK login; the result arrives asynchronously in onLogin,
                    // which sends the token to JS.
                    QYManager.getInstace().login();
                } else if (msgs[0].equals("createRole")) {
                    Log.d("创角::", message);

                } else if (msgs[0].equals("loadStart")) {
                    Log.d("开始加载游戏::", message);

                    //游戏开始加载
                } else if (msgs[0].equals("loadPro")) {
                    Log.d("加载进度::", message);
                    msgs[1].equals("10");
                } else if (msgs[0].equals("loadComplete")) {
                    Log.d("游戏加载完成::", message);
                    // After loading, "1" opens the start panel. "2" (after relogin) resends the
                    // stored token, which is null if loginPf or onBackPressedFail cleared it.
                    // Either way the flag returns to "1".
                    if (hasInit.equals("1")) {
                        nativeAndroid.callExternalInterface("javaNativeFun", "startGamePanel_0");
                    } else {
                        nativeAndroid.callExternalInterface("javaNativeFun", "sendTokens_" + token);

                    }
                    hasInit = "1";
                } else if (msgs[0].equals("startGuide")) {
                    Log.d("开始新手引导::", message);
                } else if (msgs[0].equals("toMainPanel")) {
                    Log.d("进入主界面::", message);
                } else if (msgs[0].equals("achievedLevel")) {
                    Log.d("升级::", message);

                } else if (msgs[0].equals("pay")) {
                    Log.d("充值::", message);
                    // Example: "pay=o1=r1=Ann=cb=p1=600=1=0=Gems=10=600" gives order o1, role r1,
                    // product p1, money 600, pay type 1, more charge 0 and rate 10; indices 6, 7,
                    // 8 and 10 must be integers.
                    QYPayInfo qyPayInfo = new QYPayInfo();
                    qyPayInfo.setCpOrderId(msgs[1]);
                    qyPayInfo.setRoleId(msgs[2]);
                    qyPayInfo.setRoleName(msgs[3]);
                    qyPayInfo.setCallBackStr(msgs[4]);
                    qyPayInfo.setProductId(msgs[5]);
                    qyPayInfo.setMoney(Integer.parseInt(msgs[6]));
                    qyPayInfo.setPayType(Integer.parseInt(msgs[7]));
                    qyPayInfo.setMoreCharge(Integer.parseInt(msgs[8]));
                    qyPayInfo.setProductName(msgs[9]);
                    qyPayInfo.setRate(Integer.parseInt(msgs[10]));
                    qyPayInfo.setGameGold(msgs[11]);
                    qyPayInfo.setExStr("ext");
                    QYManager.getInstace().pay(qyPayInfo);

                } else if (msgs[0].equals("FinishTutorial")) {
                    Log.d("完成新手引导::", message);
                } else if (msgs[0].equals("youzddianxx")) {
                    // ignored
                } else if (msgs[0].equals("customevent")) {

                    // Joins the remaining fields with "_": "customevent=a=b=c" logs "a_b_c". The
                    // event is only logged.
                    String eventData = "";
                    for (int i = 1; i < msgs.length; i++) {
                        eventData += ((i == 1) ? "" : "_") + msgs[i];
                    }
                    Log.d("自定义事件::", eventData);

                } else if (msgs[0].equals("onBackPressedFail")) {
                    token = null;//后退

                } else if (msgs[0].equals("relogin") || msgs[0].equals("loginPf1")) {
                    hasInit = "2";
                } else if (msgs[0].equals("exitGame")) {//退出游戏(动作)
                    // Finishes the activity without going through sdkExit.
                    finish();
                } else if (msgs[0].equals("loginPf")) {

                    token = null;//切换帐号
                    // A value of "1" logs out, which later triggers onLogout; any other value
                    // switches user through the SDK.
                    if (msgs[1].equals("1")) {
                        QYManager.getInstace().logout();
                    } else {
                        QYManager.getInstace().sdkSwitchUser();
                    }
                } else if (msgs[0].equals("onBackPressed")) {

                    // JS can trigger the back logic, which acts only when hasEndGame is "2".
                    onBackPressed();

                } else if (msgs[0].equals("onBackPressed1")) {
                    hasEndGame = "2";

                } else if (msgs[0].equals("toWanjYsiXX")) {//跳转隐私链接

                    // 用Intent方式，打开手机的浏览器，加载指定的网址
                    Intent intent = new Intent("android.intent.action.VIEW");
                    //加载指定的网址
                    if (msgs[1].equals("1")) {
                        // A value of "1" opens the privacy link, and any other value opens the
                        // agreement link; both come from the privacy dialog.
                        intent.setData(Uri.parse(privacyUrl));
                    } else {
                        intent.setData(Uri.parse(agreementUrl));
                    }
                    //启动网页浏览器
                    startActivity(intent);

                } else if (msgs[0].equals("toKeFu")) {

                } else if (msgs[0].equals("toLogOut")) {//注销账户
                } else if (msgs[0].equals("toGameICPXT")) {//游戏信息
                    // 用Intent方式，打开手机的浏览器，加载指定的网址
                    Intent intent = new Intent("android.intent.action.VIEW");
                    //加载指定的网址
                    intent.setData(Uri.parse(msgs[1]));
                    //启动网页浏览器
                    startActivity(intent);

                }


            }
        });
    }

    /**
     * Hides the splash image created in initializeEgretGame.
     */
    public void gameStartEnd() {
        image.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // super is not called, so a back press never finishes the activity by default; it only
        // starts the SDK exit flow, whose result arrives in onExit.
        if (hasEndGame.equals("2")) {
            QYManager.getInstace().sdkExit();
        }

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The engine and the SDK are resumed and paused together with the activity.
        nativeAndroid.resume();
        QYManager.getInstace().onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        nativeAndroid.pause();
        QYManager.getInstace().onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The remaining lifecycle and intent callbacks are forwarded unchanged to the SDK.
        QYManager.getInstace().onReStart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QYManager.getInstace().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QYManager.getInstace().onNewIntent(this, intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QYManager.getInstace().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QYManager.getInstace().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also destroys the SDK here, in addition to the onExit path.
        QYManager.getInstace().sdkDestroy();
    }

}
