package com.pellenex.easypay;

import java.io.IOException;

import server.WalletServer;

/** Starts the wallet server stand-in once for the test run, on a free port of 127.0.0.1. */
public final class TestServer {
    private static WalletServer server;

    private TestServer() {
    }

    public static synchronized WalletServer get() {
        if (server == null) {
            try {
                server = WalletServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("easypay.server", server.baseUrl());
        }
        return server;
    }
}
