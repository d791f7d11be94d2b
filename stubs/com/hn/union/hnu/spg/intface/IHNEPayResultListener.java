/*
 * Stand-in for the union SDK's payment listener.
 */
package com.hn.union.hnu.spg.intface;

import com.hn.union.hnu.spg.model.PaymentResultInfo;

public interface IHNEPayResultListener {
    void onSuccess(PaymentResultInfo payResultInfo);

    void onCancel();

    void onFailure(String errMsg);
}
