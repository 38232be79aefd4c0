package com.daltabex.santicare;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
