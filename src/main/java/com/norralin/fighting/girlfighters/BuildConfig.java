package com.norralin.fighting.girlfighters;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
