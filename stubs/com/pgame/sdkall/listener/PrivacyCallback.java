/*
 * Stand-in for the channel SDK com.pgame.sdkall (outside code, not served here; its sign-in and
 * billing services are not rebuilt): the privacy dialog's answer.
 */
package com.pgame.sdkall.listener;

public interface PrivacyCallback {
    void Agree(int code, String agreement, String privacy);

    void disAgree();
}
