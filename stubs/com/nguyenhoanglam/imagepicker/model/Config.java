package com.nguyenhoanglam.imagepicker.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stand-in for the image picker library's config (the library is not served here): the fields
 * that WebViewChromeClient sets; ImagePickerActivity reads maxSize and limitMessage.
 */
public class Config implements Serializable {
    public String toolbarColor;
    public String statusBarColor;
    public String toolbarTextColor;
    public String toolbarIconColor;
    public String progressBarColor;
    public String backgroundColor;
    public boolean isCameraOnly;
    public boolean isMultipleMode;
    public boolean isFolderMode;
    public boolean isShowCamera;
    public int maxSize;
    public String doneTitle;
    public String folderTitle;
    public String imageTitle;
    public String limitMessage;
    public SavePath savePath;
    public boolean isAlwaysShowDoneButton;
    public boolean isKeepScreenOn;
    public int requestCode;
    public ArrayList<String> selectedImages;
}
