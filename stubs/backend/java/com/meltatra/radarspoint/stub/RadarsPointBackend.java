// Stand-in for the app's backend server (RadarsPointApi): serves RadarsPointDispatcher on
// OkHttp's MockWebServer at 127.0.0.1, for tests and the start command.
package com.meltatra.radarspoint.stub;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * start() gives the base URL to put in the app's setting; addPurchase(...) does what the stand-in's
 * own request POST /stub/purchase (form fields uid, partner, value, optional status) does;
 * brandLog(uid) reads the brand clicks the app has logged; delay(path, millis) slows one answer;
 * answer(path, response) puts another answer (an error page, a dropped connection) in its place.
 */
public class RadarsPointBackend {

    /** MockWebServer logs every request at INFO; kept referenced so the level holds. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final RadarsPointDispatcher dispatcher = new RadarsPointDispatcher();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Long> delays = new ConcurrentHashMap<>();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    /** Starts on a free port and returns "http://127.0.0.1:<port>/". */
    public String start() throws IOException {
        SERVER_LOG.setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse answer = answers.get(request.getPath());
                return (answer != null ? answer.clone() : dispatcher.dispatch(request))
                        .setHeadersDelay(delays.getOrDefault(request.getPath(), 0L), TimeUnit.MILLISECONDS);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String base = "http://127.0.0.1:" + server.getPort() + "/";
        dispatcher.serveAt(base);
        return base;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    /**
     * A purchase by user uid at a partner (brand id or partner name) worth value points; status is
     * "pending" (null or ""), "approved" or "rejected". Returns the new transaction's id.
     */
    public String addPurchase(String uid, String partner, double value, String status) {
        return dispatcher.purchase(uid, partner, value, status).id;
    }

    /** Sets every bank account and withdrawal of user uid to status ("pending", "approved", "rejected"). */
    public void review(String uid, String status) {
        dispatcher.review(uid, status);
    }

    /** Holds back each answer to path (e.g. "/v5/service/bank_list") by millis; 0 ends it. */
    public void delay(String path, long millis) {
        delays.put(path, millis);
    }

    /** Answers each request to path with response instead of the stand-in's own answer; null ends it. */
    public void answer(String path, MockResponse response) {
        if (response == null) answers.remove(path);
        else answers.put(path, response);
    }

    /** The brand ids that user uid's app has logged (POST /v5/service/log_brand/{id}), oldest first. */
    public java.util.List<String> brandLog(String uid) {
        return dispatcher.brandLog(uid);
    }
}
