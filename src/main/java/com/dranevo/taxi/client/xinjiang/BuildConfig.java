package com.dranevo.taxi.client.xinjiang;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
