/*
 * Stand-in for the union SDK's missing order listener.
 */
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.PaymentResultInfo;

public interface IMissingRewardResultListener {
    void onSuccess(PaymentResultInfo payResultInfo);

    void onFailure(String errMsg);
}
