package com.zx.zjj.kdzqb;

import com.jaldevio.sdk.android.util.UrlConstants;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zx.zjj.kdzqb.config.AppConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.shadows.ShadowLooper;

import server.GatewayServer;
import server.OfferWallServer;

/**
 * Starts the two stand-in servers once per JVM on free ports and points the app's settings at them.
 */
public final class TestServers {
    private static GatewayServer gateway;
    private static OfferWallServer offerWall;

    private TestServers() {
    }

    public static synchronized void start() {
        // The home banner's pictures sit on an outside host: send such requests to a closed local port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        if (gateway == null) {
            gateway = GatewayServer.start(0);
            offerWall = OfferWallServer.start(0);
        }
        AppConfig.serverUrl = "http://127.0.0.1:" + gateway.port();
        UrlConstants.headUrl = "127.0.0.1:" + offerWall.port() + "/mobile";
        UrlConstants.CallBack = "http://127.0.0.1:" + offerWall.port() + "/callback/appCallback_New.php?";
    }

    /** A server of the test's own on a free local port, each request to the handler; stop it when done. */
    public static HttpServer serve(HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /**
     * Points the app at a server of its own that answers each call with the JSON that reply gives
     * for the call's query. Stop it and call start() again afterwards.
     */
    public static HttpServer answer(Function<String, String> reply) throws IOException {
        HttpServer server = serve(ex -> OfferWallServer.send(ex, 200, "application/json; charset=utf-8",
                reply.apply(ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8)));
        AppConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
