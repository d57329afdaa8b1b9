/*
 * Carries the token login reply: user id, token, invite code, client IP, WeChat bind flag, name
 * and picture, read through getters only.
 */
package com.android.game.net.response;

public class TokenLoginResponse extends BaseResponse {
    private String userid;
    private String token;
    private String usercode;
    private String client_ip;
    /**
     * An int flag, so it reads 0 when the reply does not set it.
     */
    private int bindwx;
    private String username;
    private String userpic;

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public int getBindwx() {
        return bindwx;
    }

    public String getUsername() {
        return username;
    }

    public String getUserpic() {
        return userpic;
    }
}
