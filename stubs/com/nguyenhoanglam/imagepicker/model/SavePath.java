package com.nguyenhoanglam.imagepicker.model;

import java.io.Serializable;

/**
 * Stand-in for the image picker library's save path (the library is not served here).
 */
public class SavePath implements Serializable {
    public static final SavePath DEFAULT = new SavePath("Pictures", false);

    public final String path;
    public final boolean isFullPath;

    public SavePath(String path, boolean isFullPath) {
        this.path = path;
        this.isFullPath = isFullPath;
    }
}
