package com.aldalix.dasheng;

import com.aldalix.dasheng.server.StubServer;

/**
 * One stand-in backend per test run: RetrofitManager keeps the first base URL it reads, so every
 * test shares this server through the dasheng.api.url setting.
 */
public final class TestServer {

    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("dasheng.api.url", server.baseUrl());
        }
        return server;
    }
}
