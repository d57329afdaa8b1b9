package com.android.game.net.response;

/**
 * Reply to the reward report; income and balls are read from the raw JSON.
 */
public class RdInfoResponse extends BaseResponse {
}
