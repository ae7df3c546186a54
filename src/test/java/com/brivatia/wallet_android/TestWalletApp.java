package com.brivatia.wallet_android;

import com.brivatia.wallet_android.net.HubRequestQueue;
import com.brivatia.wallet_android.utils.DialogUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric creates this instead of the manifest's WalletApp (same package, "Test" prefix).
 * The host leaves nativeLibraryDir null, so Fresco's SoLoader is put in test mode first; and as
 * the host has no native memory for Fresco, the app's pipeline config is then rebuilt to keep
 * fetched images in Java buffers (otherwise every network image hangs in its fetch). Each test
 * gets a new application in the same JVM: the requests still in flight from the last one are
 * cancelled, the event bus is renewed and the last one's progress dialog is forgotten (dismissing
 * it here would throw), so the last test's screens hear nothing of this one.
 */
public class TestWalletApp extends WalletApp {
    @Override
    public void onCreate() {
        HubRequestQueue.INSTANCE.getRequestQueue(this).cancelAll(request -> true);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DialogUtils.class, "progressDialog", null);
        SoLoader.setInTestMode();
        super.onCreate();
        ImagePipelineConfig config = ReflectionHelpers.getField(ImagePipelineFactory.getInstance(), "mConfig");
        ReflectionHelpers.setField(config, "mMemoryChunkType", MemoryChunkType.BUFFER_MEMORY);
        ReflectionHelpers.setField(config.getPoolFactory(), "mPooledByteBufferFactory", null);
        Fresco.initialize(this, config);
    }
}
