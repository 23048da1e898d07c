/*
 * A working replacement of the car wash's REST service (CarwashMobService.svc), for runs and tests
 * here: an HTTP server on 127.0.0.1 that answers the app's JSON POSTs at
 * <base>/CarwashMobService.svc/<Name> from its own state (CarWash, seeded from seed.json). It
 * sends no text messages and e-mails and charges no cards: passcodes, feedback, sent washes,
 * referral mails and devices saved for push messages go to the log "carwash.replacement", and
 * charges to a billing stand-in that refuses them unless a test hands in another.
 */
package carwash.replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class RestReplacement {

    private static final String PATH = "/CarwashMobService.svc/";
    private static final Logger LOG = Logger.getLogger("carwash.replacement");

    private final HttpServer server;
    private final ExecutorService executor;
    private final CarWash carWash = new CarWash(LOG);
    private final AtomicInteger inFlight = new AtomicInteger();

    private RestReplacement(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "carwash-replacement");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /**
     * Starts with fresh state from the seed, on 127.0.0.1 and a free port.
     */
    public static RestReplacement start() {
        return start(0);
    }

    private static RestReplacement start(int port) {
        try {
            return new RestReplacement(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void setBilling(Billing billing) {
        carWash.setBilling(billing);
    }

    /**
     * The requests being handled now.
     */
    public int inFlight() {
        return inFlight.get();
    }

    /**
     * Runs on its own, on the port given (a free one by default), until killed.
     */
    public static void main(String[] args) throws InterruptedException {
        RestReplacement replacement = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(replacement.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            String name = exchange.getRequestURI().getPath().substring(PATH.length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int code = 200;
            String answer;
            try {
                JsonElement request = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body);
                answer = !exchange.getRequestMethod().equals("POST") ? null
                        : carWash.handle(name, request.isJsonObject() ? request.getAsJsonObject() : new JsonObject());
                if (answer == null) {
                    code = 404;
                    JsonObject unknown = new JsonObject();
                    unknown.addProperty("Status", "0");
                    unknown.addProperty("Message", "Unknown call: " + exchange.getRequestMethod() + " " + name);
                    answer = unknown.toString();
                }
            } catch (RuntimeException e) {
                LOG.log(Level.WARNING, "failed call " + name + " " + body, e);
                code = 500;
                answer = "{\"Status\":\"0\",\"Message\":\"The service failed\"}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
            inFlight.decrementAndGet();
        }
    }
}
