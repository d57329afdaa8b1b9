package com.android.game.executor;

/**
 * Called by MainMessageHandler when an action is not done before its timeout.
 */
public interface IActionCallback {
    void onActionFailed();
}
