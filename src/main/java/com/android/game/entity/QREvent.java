package com.android.game.entity;

/**
 * Posted on RxBus when the QR image is ready and the friend screen should open.
 */
public class QREvent {
}
