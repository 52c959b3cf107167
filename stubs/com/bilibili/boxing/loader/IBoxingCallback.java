package com.bilibili.boxing.loader;

/**
 * Stand-in for the Boxing image picker's load callback: told by the loader whether a raw picture
 * was shown.
 */
public interface IBoxingCallback {

    void onSuccess();

    void onFail();
}
