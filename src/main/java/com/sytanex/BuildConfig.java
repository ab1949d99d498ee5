package com.sytanex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
