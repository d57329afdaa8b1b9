// Stand-in for the mPaaS RPC failure.
package com.alipay.mobile.common.rpc;

public class RpcException extends RuntimeException {

    public RpcException(String message) {
        super(message);
    }

    public RpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
