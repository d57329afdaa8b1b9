package com.android.game.listener;

/**
 * Listener for video ad events. onVideoAdFailed receives the failing ad ID and a message.
 */
public interface JKVideoAdCallback {
    void onVideoAdShow();
    void onVideoAdClose();
    void onVideoAdFailed(String adId, String msg);
}
