/*
 * Runs a local HTTP server that counts requests, opens arrived when one comes in, and holds its
 * answer until release opens or 10 seconds pass, then answers .png paths with IMAGE and others
 * with 404. Each test calls a on a b with a URL, a Heard and 100 by 100, then checks the order of
 * events each Heard recorded and how many requests reached the server.
 */
package com.bytedance.sdk.openadsdk.g.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.l;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class bTest {
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
    private final AtomicInteger fetches = new AtomicInteger();
    private final CountDownLatch arrived = new CountDownLatch(1);
    /**
     * Held until a test counts it down, so a request stays in flight while the test starts another
     * load; tests needing no hold count it down first.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String base;
    private final b loader = new b(new l());

    /** What a listener heard, in order. */
    static class Heard implements b.ImageListener {
        final List<String> events = new ArrayList<>();
        byte[] data;

        public void a() { events.add("start"); }
        public void a(b.c container) { events.add("success"); }
        public void a(String url, byte[] data) { events.add("bytes"); this.data = data; }
        public void b(b.c container) { events.add("failure"); }
    }

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            fetches.incrementAndGet();
            arrived.countDown();
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            boolean found = exchange.getRequestURI().getPath().endsWith(".png");
            // A length of -1 sends the 404 with no body; found paths send IMAGE with its exact
            // length.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? IMAGE.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) out.write(IMAGE);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void await(Heard heard, String last) throws InterruptedException {
        // Polls up to 500 times 10 ms, about 5 seconds, and returns quietly on timeout, so a
        // missing event shows as the next assertion failing.
        for (int i = 0; i < 500 && !heard.events.contains(last); i++) {
            Thread.sleep(10);
            // Runs what was posted to Robolectric's main looper, where the stub queue l posts each
            // delivery; without this, deliveries would wait.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadsJoinsInFlightThenServesFromCache() throws Exception {
        Heard first = new Heard();
        Heard second = new Heard();
        loader.a(base + "ad.png", first, 100, 100);
        // Waits until the first request reaches the server, so the second load starts while that
        // fetch is held open.
        arrived.await(10, TimeUnit.SECONDS);
        loader.a(base + "ad.png", second, 100, 100);
        release.countDown();
        await(first, "success");
        await(second, "success");
        assertEquals(List.of("start", "bytes", "success"), first.events);
        assertEquals(List.of("start", "bytes", "success"), second.events);
        assertArrayEquals(IMAGE, first.data);

        Heard later = new Heard();
        loader.a(base + "ad.png", later, 100, 100);
        await(later, "success");
        assertEquals(List.of("start", "bytes", "success"), later.events);
        // Three loads of one URL but one request: the second and third never reached the server.
        assertEquals(1, fetches.get());
    }

    @Test
    public void simultaneousLoadsShareOneFetch() throws Exception {
        release.countDown();
        CountDownLatch queued = new CountDownLatch(2);
        // Each request handed to this queue counts queued down and waits up to one second for
        // another before fetching; if only one comes, the wait just times out.
        b both = new b(new l() {
            @Override
            public <T> void a(Request<T> request) {
                queued.countDown();
                try {
                    queued.await(1, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                super.a(request);
            }
        });
        Heard first = new Heard();
        Heard second = new Heard();
        both.a(base + "both.png", first, 100, 100);
        both.a(base + "both.png", second, 100, 100);
        await(first, "success");
        await(second, "success");
        assertEquals(List.of("start", "bytes", "success"), first.events);
        assertEquals(List.of("start", "bytes", "success"), second.events);
        assertEquals(1, fetches.get());
    }

    @Test
    public void missingImageFails() throws Exception {
        release.countDown();
        Heard heard = new Heard();
        // The path lacks .png, so the server answers 404; URL.openStream then throws
        // FileNotFoundException, an IOException, which the stub queue turns into an error
        // response.
        loader.a(base + "missing", heard, 100, 100);
        await(heard, "failure");
        assertEquals(List.of("start", "failure"), heard.events);
    }
}
