/*
 * Mutable pair of strings, wid and rewardValue, with plain getters and setters; rewardValue is
 * kept as text, not parsed as a number.
 */
package com.android.game.entity;

public class TxEntity {
    private String wid;
    private String rewardValue;

    public String getWid() {
        return wid;
    }

    public void setWid(String wid) {
        this.wid = wid;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }
}
