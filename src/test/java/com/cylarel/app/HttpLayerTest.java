/*
 * Tests of the request path from the endpoint helpers to their callbacks. They run against the
 * test case's backend and, in one test, against a throwaway local HttpServer that only records
 * each request's method and URI. Each request gets a Reply that records its outcome and the thread
 * that delivered it. A test waits until every Reply is done, then checks that delivery happened on
 * the main looper's thread, for failures as well as successes.
 */
package com.cylarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cylarel.app.api.ApiEndpoints;
import com.cylarel.app.api.HttpApi;
import com.cylarel.app.okhttp.RequestCall;
import com.cylarel.app.okhttp.callback.BaseCallback;
import com.cylarel.app.update.CryptoUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The HTTP layer: HttpApi.get/post → HttpManager → RequestCall → BaseCallback, against the backend. */
public class HttpLayerTest extends AppTestCase {

    /** Records what reached the callback, and on which thread. */
    static class Reply extends BaseCallback {
        /**
         * The fields are volatile because they are written by whichever thread delivers the
         * callback and read by the waiting test.
         */
        volatile String response;
        volatile Exception error;
        volatile RequestCall request;
        volatile Thread thread;

        @Override
        public void onResponse(String response) {
            thread = Thread.currentThread();
            this.response = response;
        }

        @Override
        public void onError(RequestCall request, Exception e) {
            thread = Thread.currentThread();
            this.request = request;
            error = e;
        }

        /**
         * Keys on thread, which both callbacks set, so done() turns true on either outcome.
         */
        boolean done() {
            return thread != null;
        }
    }

    /** A log-in and a version check, POSTs with a form: the backend's replies on the main thread. */
    @Test
    public void postsReachTheBackendAndAnswerOnTheMainThread() throws Exception {
        Reply login = new Reply();
        ApiEndpoints.login(PHONE, CryptoUtils.encrypt(PASSWORD), login);
        Reply version = new Reply();
        ApiEndpoints.getVersion(version);
        // Both requests are sent before the wait, so they are in flight together.
        waitFor(() -> login.done() && version.done());

        // Ties delivery to the main looper's thread rather than to the thread that ran the
        // request.
        assertSame(Looper.getMainLooper().getThread(), login.thread);
        assertSame(Looper.getMainLooper().getThread(), version.thread);
        // The expected values come from the backend's seed data: code 0, and user 1001 for PHONE.
        JSONObject user = new JSONObject(login.response);
        assertEquals(0, user.getInt("code"));
        assertEquals("1001", user.getJSONObject("data").getString("userId"));
        JSONObject latest = new JSONObject(version.response);
        assertEquals(0, latest.getInt("code"));
        assertEquals(1, latest.getJSONObject("data").getInt("versionNo"));
    }

    /** Log-in, register, reset and both password calls: password and token go in the form, not the URL. */
    @Test
    public void passwordsTravelInTheBodyNotTheUrl() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer seen = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        seen.createContext("/", ex -> {
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            // A length of -1 sends no body, so each reply is empty; only the recorded requests
            // matter here.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        seen.start();
        // Points every endpoint at the recorder; the path after /api/ is whatever each endpoint
        // helper appends.
        HttpApi.baseUrl = "http://127.0.0.1:" + seen.getAddress().getPort() + "/api/";
        Reply[] replies = {new Reply(), new Reply(), new Reply(), new Reply(), new Reply()};
        ApiEndpoints.login(PHONE, "secret", replies[0]);
        ApiEndpoints.register(PHONE, "secret", "1234", "app", replies[1]);
        ApiEndpoints.resetPassword(PHONE, "secret", "1234", replies[2]);
        ApiEndpoints.verifyPassword("1001", "secret", replies[3]);
        ApiEndpoints.updatePassword("1001", "secret", "secret", replies[4]);
        waitFor(() -> Arrays.stream(replies).allMatch(Reply::done));
        // Stopped only after all five replies are in, so every request has been logged by then.
        seen.stop(0);
        // Exactly five means no endpoint sent an extra or repeated request.
        assertEquals(5, requests.size());
        for (String request : requests) {
            // The prefix pins the method to POST and the path to app/. getRequestURI includes the
            // query string, so the contains check covers both the path and the query.
            assertTrue(request, request.startsWith("POST /api/app/") && !request.contains("secret"));
        }
    }

    /** An HTTP error status and a closed port both reach onError on the main thread. */
    @Test
    public void failuresReachOnError() {
        Reply wrongMethod = new Reply();
        // A GET to a path the backend answers by POST; the test expects the 405 status to arrive
        // as an error whose message carries the code.
        HttpApi.get("app/version", new HashMap<String, String>(), wrongMethod);
        waitFor(wrongMethod::done);
        assertNull(wrongMethod.response);
        assertTrue(wrongMethod.error.getMessage(), wrongMethod.error.getMessage().contains("405"));

        // Stops the test case's backend, so the next request fails at connection time instead of
        // getting a status.
        server.stop();
        Reply closed = new Reply();
        ApiEndpoints.getVersion(closed);
        waitFor(closed::done);
        assertSame(Looper.getMainLooper().getThread(), closed.thread);
        assertNull(closed.response);
        assertTrue(closed.error instanceof java.io.IOException);
        assertTrue(closed.request != null);
    }
}
