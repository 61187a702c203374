/*
 * Stand-in for the channel SDK com.pgame.sdkall (outside code, not served here; its sign-in and
 * billing services are not rebuilt): the account that a sign-in answers with.
 */
package com.pgame.sdkall.entity;

public class CallbackInfo {
    public int statusCode;
    public String userId;
    public String platformUserId;
    public String platformId;
    public String desc;
    public long timestamp;
    public String sign;
}
