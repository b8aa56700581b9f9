package com.QuareTec.keekvideodownloader;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
