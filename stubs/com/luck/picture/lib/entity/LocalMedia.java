package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's chosen file: its path; the stand-in compresses nothing, so the
 * compressed path stays empty.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return null;
    }
}
