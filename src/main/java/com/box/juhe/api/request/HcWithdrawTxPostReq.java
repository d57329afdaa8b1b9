/*
 * Wraps the JSON body that hcWithdrawTxPost sends.
 */
package com.box.juhe.api.request;

import com.alibaba.fastjson.JSONObject;

public class HcWithdrawTxPostReq {
    public JSONObject _requestBody;
}
