/*
 * Stand-in for PictureSelector 2.x, which no registry serves: the picker is its own screen
 * (PictureSelectorActivity) that hands back a picture it makes, as a user would pick one.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Only three paths are kept here; the library's LocalMedia also carries more, such as duration and
 * size.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String cutPath;
    private String compressPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
