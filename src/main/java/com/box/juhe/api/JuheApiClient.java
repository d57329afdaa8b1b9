package com.box.juhe.api;

import com.android.game.net.response.EquipmentResponse;
import com.box.juhe.api.request.EquipmentRegisterPostReq;
import com.box.juhe.api.request.HcOpenRdinfoPostReq;
import com.box.juhe.api.request.HcWithdrawTxPostReq;

/**
 * The app's RPC operations. MPRpc.getRpcProxy implements it at run time; each method name is the
 * operation type.
 */
public interface JuheApiClient {

    EquipmentResponse equipmentRegisterPost(EquipmentRegisterPostReq req);

    String hcOpenRdinfoPost(HcOpenRdinfoPostReq req);

    String hcWithdrawTxPost(HcWithdrawTxPostReq req);
}
