// Stand-in for the AnSky risk-control SDK: the device ids the app hands to the engine.
package com.sdk.engine;

public interface IDParams {
    String getOaid();

    String getAndroidId();
}
