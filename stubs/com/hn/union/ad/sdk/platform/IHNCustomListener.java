/*
 * Stand-in for the SDK's custom data listener.
 */
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String customData);

    void onFail(String failMsg);
}
