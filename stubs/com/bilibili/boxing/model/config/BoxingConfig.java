package com.bilibili.boxing.model.config;

import java.io.Serializable;

/**
 * Stand-in for the Boxing image picker's BoxingConfig: what the picker screen lets a person pick.
 */
public class BoxingConfig implements Serializable {

    /**
     * The picking modes; the app only picks several pictures at once.
     */
    public enum Mode {
        MULTI_IMG
    }

    private int maxCount;

    /**
     * MULTI_IMG is the only mode, so the picker needs nothing more from it.
     */
    public BoxingConfig(Mode mode) {
    }

    /**
     * At most this many pictures can be ticked.
     */
    public BoxingConfig withMaxCount(int count) {
        this.maxCount = count;
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
