// Stand-in for the TopOn ad info: the placement a loaded ad belongs to and its eCPM.
package com.anythink.core.api;

public class ATAdInfo {
    private final String networkPlacementId;
    private final double ecpm;

    public ATAdInfo(String networkPlacementId, double ecpm) {
        this.networkPlacementId = networkPlacementId;
        this.ecpm = ecpm;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public double getEcpm() {
        return ecpm;
    }
}
