package com.xiaomi.gamecenter.sdk;

/** Stand-in for Xiaomi's game-center SDK (not served): told how the exit dialog ended. */
public interface OnExitListner {
    void onExit(int code);
}
