/*
 * The stand-in server's endpoints (see StubServer), one group of utils/net/Urls.java per class.
 */
package com.brivatia.stubserver;

class Apis {
    static void registerAll(StubServer server) {
        AccountApi.register(server);
        WalletApi.register(server);
        PaymentApi.register(server);
        AssistanceApi.register(server);
        HostApi.register(server);
        PostApi.register(server);
        DiscoverApi.register(server);
        MeApi.register(server);
    }
}
