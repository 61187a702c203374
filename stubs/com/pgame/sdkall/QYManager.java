/*
 * Stand-in for the channel SDK com.pgame.sdkall (outside code, not served here; its sign-in and
 * billing services are not rebuilt): the SDK's entry. It shows the privacy dialog, signs in guest
 * accounts of its own, answers every order unpaid and logs through LogUtil what it is handed.
 */
package com.pgame.sdkall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.pgame.sdkall.entity.CallbackInfo;
import com.pgame.sdkall.entity.QYPayInfo;
import com.pgame.sdkall.entity.RoleInfos;
import com.pgame.sdkall.entity.SdkInitInfo;
import com.pgame.sdkall.listener.PrivacyCallback;
import com.pgame.sdkall.listener.SDKListener;
import com.pgame.sdkall.utils.LogUtil;
import com.tencent.tmgp.p2y9y.qianyouyx.R;

import java.util.function.Consumer;

public class QYManager {
    /** onPay's status for an order that was not paid: there is no billing service here. */
    public static final int PAY_UNPAID = 1;
    private static final QYManager INSTANCE = new QYManager();
    private SDKListener listener;
    private int guests;

    public static QYManager getInstace() {
        return INSTANCE;
    }

    /** The privacy dialog: agree or disagree closes it, the back key does not. */
    public void showPrivace(Activity activity, PrivacyCallback callback) {
        String host = activity.getString(R.string.domain_host);
        String agreement = host + "/agreement.html";
        String privacy = host + "/privacy.html";
        LogUtil.log("showPrivace " + agreement + " " + privacy);
        Dialog dialog = new Dialog(activity, R.style.pgame_privacy_style);
        dialog.setContentView(R.layout.pgame_privacy_show);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.pgame_pri_message)).setText("Please read the user agreement ("
                + agreement + ") and the privacy policy (" + privacy + ").");
        dialog.findViewById(R.id.pgame_pri_agree).setOnClickListener(v -> {
            dialog.dismiss();
            callback.Agree(0, agreement, privacy);
        });
        dialog.findViewById(R.id.pgame_pri_disagree).setOnClickListener(v -> {
            dialog.dismiss();
            callback.disAgree();
        });
        dialog.show();
    }

    public void init(SdkInitInfo info, SDKListener listener) {
        LogUtil.log("init " + info.getmCtx().getClass().getName());
        this.listener = listener;
        answer(l -> l.onInit(0));
    }

    /** Signs in the next guest account of the stand-in; there is no signing server. */
    public void login() {
        CallbackInfo info = new CallbackInfo();
        guests++;
        info.statusCode = 0;
        info.userId = String.valueOf(guests);
        info.platformUserId = "guest" + guests;
        info.platformId = "standin";
        info.desc = "guest sign-in";
        info.timestamp = System.currentTimeMillis() / 1000;
        info.sign = "";
        LogUtil.log("login " + info.platformUserId);
        answer(l -> l.onLogin(info, 0));
    }

    public void logout() {
        LogUtil.log("logout");
        answer(l -> l.onLogout(0));
    }

    public void sdkSwitchUser() {
        LogUtil.log("sdkSwitchUser");
        login();
    }

    public void pay(QYPayInfo info) {
        LogUtil.log("pay " + info);
        answer(l -> l.onPay(PAY_UNPAID));
    }

    public void sdkRoleInfo(RoleInfos role) {
        LogUtil.log("sdkRoleInfo " + role);
    }

    public void sdkExit() {
        LogUtil.log("sdkExit");
        answer(l -> l.onExit(0));
    }

    public void sdkDestroy() {
        LogUtil.log("sdkDestroy");
        listener = null;
    }

    private void answer(Consumer<SDKListener> call) {
        if (listener != null) {
            call.accept(listener);
        }
    }

    // The SDK's own screens have nothing to do on these here.

    public void onResume(Activity activity) {
        LogUtil.log("onResume");
    }

    public void onPause(Activity activity) {
        LogUtil.log("onPause");
    }

    public void onReStart(Activity activity) {
        LogUtil.log("onReStart");
    }

    public void onStart(Activity activity) {
        LogUtil.log("onStart");
    }

    public void onStop(Activity activity) {
        LogUtil.log("onStop");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.log("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.log("onNewIntent " + intent);
    }
}
