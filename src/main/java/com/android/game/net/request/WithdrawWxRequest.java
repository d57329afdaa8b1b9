/*
 * Withdrawal request that adds amountid to BaseRequest's common fields. amountid stays null until
 * setAmountid is called.
 */
package com.android.game.net.request;

public class WithdrawWxRequest extends BaseRequest{
    private String amountid;

    public String getAmountid() {
        return amountid;
    }

    public void setAmountid(String amountid) {
        this.amountid = amountid;
    }
}
