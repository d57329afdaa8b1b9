/*
 * Holds the server's reply to the app info request and to device registration, with the return
 * code inherited from BaseResponse. Every field is read through a getter only, and the class has
 * no setters or constructor arguments, so a field keeps its default (null or 0) unless it is
 * filled from outside, such as by a JSON mapper.
 */
package com.android.game.net.response;

/**
 * Reply to the app info request and to the device registration.
 */
public class EquipmentResponse extends BaseResponse {
    private String protocolUrl;
    private String userAgreement;
    private String userFriendUrl;
    private int isReal;
    private String ip;
    private String equipmentid;
    private long registerTime;
    private long registerDate;
    private String userPic;
    private String adChannel;

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getUserFriendUrl() {
        return userFriendUrl;
    }

    public int getIsReal() {
        return isReal;
    }

    public String getIp() {
        return ip;
    }

    public String getEquipmentid() {
        return equipmentid;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public long getRegisterDate() {
        return registerDate;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getAdChannel() {
        return adChannel;
    }

    @Override
    public String toString() {
        // Shows only the return code and the registration and device fields, leaving out the three
        // URLs and userPic.
        return "EquipmentResponse{ret_code=" + getRet_code() + ", equipmentid=" + equipmentid
                + ", registerTime=" + registerTime + ", registerDate=" + registerDate
                + ", ip=" + ip + ", isReal=" + isReal + ", adChannel=" + adChannel + "}";
    }
}
