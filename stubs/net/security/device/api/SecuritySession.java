// Stand-in for the Aliyun device-security SDK: a session and its result code.
package net.security.device.api;

public class SecuritySession {
    public int code;
    public String session;

    SecuritySession(int code, String session) {
        this.code = code;
        this.session = session;
    }
}
