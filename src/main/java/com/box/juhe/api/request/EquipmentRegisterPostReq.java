/*
 * Wraps the JSON body that equipmentRegisterPost sends.
 */
package com.box.juhe.api.request;

import com.alibaba.fastjson.JSONObject;

public class EquipmentRegisterPostReq {
    public JSONObject _requestBody;
}
