package com.lormetia.dancer;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in for tests: one per class loader, on a free port that SystemConfig reads
 * from the system property lormetia.server. Tests reset its data before each run.
 */
public class TestServer {
    private static StubServer server;
    private static int port;

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(port);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            port = Integer.parseInt(server.url().replaceAll(".*:", ""));
            System.setProperty("lormetia.server", server.url());
        }
        return server;
    }

    /** Fresh seed data, an empty request log, and no dialog left open by an earlier test. */
    public static StubServer reset() {
        com.lormetia.dancer.dialog.DialogManager.getInstance().dissMissCustomDialog();
        com.lormetia.dancer.dialog.DialogManager.getInstance().dissMissProgressDialog();
        StubServer s = get();
        s.db.reset();
        s.log.clear();
        return s;
    }

    /** Stops the stand-in; the next get() starts it again on the same port. */
    public static synchronized void stop() {
        get().stop();
        server = null;
    }

    /** Runs the main looper until the condition holds (answers come on OkHttp threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!holds(condition)) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A condition that reads the stand-in's data while its threads change it is asked again. */
    private static boolean holds(Callable<Boolean> condition) throws Exception {
        try {
            return condition.call();
        } catch (java.util.ConcurrentModificationException changing) {
            return false;
        }
    }

    /** Lets the given time pass on the main looper. */
    public static void idleFor(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
