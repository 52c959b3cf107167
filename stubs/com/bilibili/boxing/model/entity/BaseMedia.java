package com.bilibili.boxing.model.entity;

import java.io.Serializable;

/**
 * Stand-in for the Boxing image picker's BaseMedia: one picked media file, known by its path.
 */
public abstract class BaseMedia implements Serializable {

    private final String path;

    protected BaseMedia(String path) {
        this.path = path;
    }

    /**
     * The absolute path of the file on the device.
     */
    public String getPath() {
        return path;
    }
}
