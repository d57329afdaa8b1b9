package com.android.game.net.request;

/**
 * Asks for the invite QR code and user info; the common fields identify the user.
 */
public class ShareInfoRequest extends BaseRequest {
}
