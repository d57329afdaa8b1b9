/*
 * Security report request holding the safs data string, the scene code and three ali values, each
 * with a getter and setter; strings default to null and aliCode to 0.
 */
package com.android.game.net.request;

/**
 * The security report. It is serialised with fastjson, which reads the getters.
 */
public class SecurityRequest extends BaseRequest {
    private String safs_data;
    private String scene_code;
    private int aliCode;
    private String aliSession;
    private String aliSign;

    /**
     * The serialised key comes from the getter name, so getSafs_data yields safs_data, the same
     * name BaseResponse uses for that reply field.
     */
    public String getSafs_data() {
        return safs_data;
    }

    public void setSafs_data(String safs_data) {
        this.safs_data = safs_data;
    }

    public String getScene_code() {
        return scene_code;
    }

    public void setScene_code(String scene_code) {
        this.scene_code = scene_code;
    }

    public int getAliCode() {
        return aliCode;
    }

    public void setAliCode(int aliCode) {
        this.aliCode = aliCode;
    }

    public String getAliSession() {
        return aliSession;
    }

    public void setAliSession(String aliSession) {
        this.aliSession = aliSession;
    }

    public String getAliSign() {
        return aliSign;
    }

    public void setAliSign(String aliSign) {
        this.aliSign = aliSign;
    }
}
