package com.lannetia.cmp3m;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
