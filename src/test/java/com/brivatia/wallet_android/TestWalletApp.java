package com.brivatia.wallet_android;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric creates this instead of the manifest's WalletApp (same package, "Test" prefix).
 * The host leaves nativeLibraryDir null, so Fresco's SoLoader is put in test mode first.
 */
public class TestWalletApp extends WalletApp {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
