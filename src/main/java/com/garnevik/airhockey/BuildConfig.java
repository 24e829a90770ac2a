package com.garnevik.airhockey;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
