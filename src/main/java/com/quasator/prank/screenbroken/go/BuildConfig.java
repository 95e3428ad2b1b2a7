package com.quasator.prank.screenbroken.go;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
