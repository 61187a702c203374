/*
 * Stand-in for the channel SDK com.pgame.sdkall (outside code, not served here; its sign-in and
 * billing services are not rebuilt): the SDK's answers to the app; status 0 is success.
 */
package com.pgame.sdkall.listener;

public interface SDKListener {
    void onInit(int statusCode);

    void onLogin(Object data, int statusCode);

    void onLogout(int statusCode);

    void onPay(int statusCode);

    void onExit(int statusCode);
}
