package com.garmeto.distribution;

import com.garmeto.distribution.http.HttpClient2;
import com.garmeto.distribution.http.HttpConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;

import stubserver.DeliveryServer;

/**
 * Test support: a fresh backend stand-in for each test, the app pointed at it, and waiting for the
 * app's network replies to reach the main thread.
 */
public final class Backend {

    private static DeliveryServer server;

    private Backend() {
    }

    /** Starts a freshly seeded backend and sets the app's base URL to it, as a new process would. */
    public static DeliveryServer start() {
        stop();
        server = DeliveryServer.start(0);
        HttpConfig.BASE_URL = server.baseUrl();
        // Each test is a new app process: the client and the event bus singletons start again.
        clear(HttpClient2.class, "httpClient");
        clear(EventBus.class, "defaultInstance");
        return server;
    }

    private static void clear(Class<?> type, String staticField) {
        try {
            Field field = type.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of the geocoding stand-in's place list. */
    public static List<String> places() throws IOException {
        return new ArrayList<>(Files.readAllLines(new File("stubs/places.tsv").toPath(), StandardCharsets.UTF_8));
    }

    /** Until the system property stubs.places is cleared, the geocoding stand-in reads these rows. */
    public static void usePlaces(List<String> rows) throws IOException {
        File places = File.createTempFile("places", ".tsv");
        places.deleteOnExit();
        Files.write(places.toPath(), rows, StandardCharsets.UTF_8);
        System.setProperty("stubs.places", places.getPath());
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void await(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
