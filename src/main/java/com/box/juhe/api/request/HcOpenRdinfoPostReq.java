/*
 * Wraps the JSON body that hcOpenRdinfoPost sends.
 */
package com.box.juhe.api.request;

import com.alibaba.fastjson.JSONObject;

public class HcOpenRdinfoPostReq {
    public JSONObject _requestBody;
}
