/*
 * Stand-in for the booking backend: a small working replacement served on loopback by okhttp's MockWebServer.
 * It keeps an in-memory store seeded from seed.json and answers the endpoints that the app's ApiManager declares.
 * Sign-in and card processing are plain stand-ins (seeded accounts; a charge is only recorded).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StandInServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Logger MOCK_SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private final Store store;
    private final Router router = new Router();

    public StandInServer(Store store) {
        this.store = store;
        new AuthRoutes(store).register(router);
        new CatalogRoutes(store).register(router);
        new BookingRoutes(store).register(router);
        new AccountRoutes(store).register(router);
        new PaymentRoutes(store).register(router);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return router.dispatch(request);
            }
        });
    }

    public static StandInServer start(int port) throws IOException {
        MOCK_SERVER_LOG.setLevel(Level.WARNING);
        StandInServer s = new StandInServer(Store.seeded());
        s.server.start(InetAddress.getByName("127.0.0.1"), port);
        return s;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    public Store store() {
        return store;
    }

    public int requestCount() {
        return server.getRequestCount();
    }

    public String url() {
        return server.url("/").toString();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StandInServer s = start(port);
        System.out.println("stand-in server on " + s.url());
        Thread.currentThread().join();
    }

    /** A handler returns the response body (an object Gson writes, or a whole MockResponse) or throws ApiError. */
    interface Handler {
        Object handle(Req req);
    }

    /** An HTTP error with the body {"error":{"statusCode":N,"message":"..."}}. */
    static class ApiError extends RuntimeException {
        final int httpStatus;
        final int statusCode;

        ApiError(int httpStatus, String message) {
            this(httpStatus, httpStatus, message);
        }

        ApiError(int httpStatus, int statusCode, String message) {
            super(message);
            this.httpStatus = httpStatus;
            this.statusCode = statusCode;
        }
    }

    static class Router {
        private final List<Object[]> routes = new ArrayList<>();

        void add(String method, String path, Handler handler) {
            List<String> names = new ArrayList<>();
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            routes.add(new Object[]{method, Pattern.compile("/?" + regex + "/?"), names, handler});
        }

        @SuppressWarnings("unchecked")
        MockResponse dispatch(RecordedRequest request) {
            HttpUrl url = request.getRequestUrl();
            String path = url.encodedPath();
            boolean pathKnown = false;
            try {
                for (Object[] r : routes) {
                    Matcher m = ((Pattern) r[1]).matcher(path);
                    if (!m.matches()) {
                        continue;
                    }
                    pathKnown = true;
                    if (!r[0].equals(request.getMethod())) {
                        continue;
                    }
                    Map<String, String> params = new HashMap<>();
                    List<String> names = (List<String>) r[2];
                    for (int i = 0; i < names.size(); i++) {
                        params.put(names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                    }
                    Object body = ((Handler) r[3]).handle(new Req(request, params));
                    if (body instanceof MockResponse) {
                        return (MockResponse) body;
                    }
                    return json(200, body instanceof JsonElement ? (JsonElement) body : GSON.toJsonTree(body));
                }
                throw new ApiError(pathKnown ? 405 : 404, "No route for " + request.getMethod() + " " + path);
            } catch (ApiError e) {
                return error(e.httpStatus, e.statusCode, e.getMessage());
            } catch (RuntimeException | IOException e) {
                e.printStackTrace();
                return error(500, 500, String.valueOf(e));
            }
        }

        static MockResponse error(int httpStatus, int statusCode, String message) {
            JsonObject body = new JsonObject();
            body.add("error", Store.errorJson(statusCode, message));
            return json(httpStatus, body);
        }

        static MockResponse json(int status, JsonElement body) {
            return new MockResponse().setResponseCode(status)
                    .setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(GSON.toJson(body));
        }
    }

    /** One request: path parameters, query, form fields, JSON body and the Authorization header. */
    static class Req {
        final RecordedRequest raw;
        final Map<String, String> params;
        final HttpUrl url;
        private final String bodyText;

        Req(RecordedRequest raw, Map<String, String> params) {
            this.raw = raw;
            this.params = params;
            this.url = raw.getRequestUrl();
            this.bodyText = raw.getBody().readUtf8();
        }

        String param(String name) {
            return params.get(name);
        }

        String query(String name) {
            return url.queryParameter(name);
        }

        String form(String name) {
            for (String pair : bodyText.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    try {
                        return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return null;
        }

        JsonObject body() {
            if (bodyText.trim().isEmpty()) {
                return new JsonObject();
            }
            JsonElement e = new JsonParser().parse(bodyText);
            if (!e.isJsonObject()) {
                throw new ApiError(400, "A JSON object is expected");
            }
            return e.getAsJsonObject();
        }

        /** The bearer token of the Authorization header, or null. */
        String token() {
            String auth = raw.getHeader("Authorization");
            if (auth == null) {
                return null;
            }
            int space = auth.indexOf(' ');
            return space < 0 ? auth : auth.substring(space + 1).trim();
        }
    }
}
