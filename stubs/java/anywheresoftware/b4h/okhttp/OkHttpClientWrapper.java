// Stand-in for the B4J library class anywheresoftware.b4h.okhttp.OkHttpClientWrapper (the jOkHttpUtils2 client),
// on java.net.http: asynchronous requests whose results are raised as events on the UI thread.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.application.Platform;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.CompletionException;

public class OkHttpClientWrapper extends AbsObjectWrapper<HttpClient> {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase();
        setObject(HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(3)).build());
    }

    public void Execute(BA ba, OkHttpRequest request, int taskId) {
        send(ba, request.getObject(), taskId);
    }

    public void ExecuteCredentials(BA ba, OkHttpRequest request, int taskId, String user, String password) {
        String token = Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
        // This sends Basic credentials with the first request, but the real client answers the
        // server's authentication challenge, which also allows Digest.
        send(ba, HttpRequest.newBuilder(request.getObject(), (name, value) -> true)
                .header("Authorization", "Basic " + token).build(), taskId);
    }

    /** Raises <event>_responsesuccess(response, taskId) for a 2xx reply, else <event>_responseerror(response, reason, status, taskId). */
    private void send(BA ba, HttpRequest request, int taskId) {
        getObject().sendAsync(request, HttpResponse.BodyHandlers.ofByteArray()).whenComplete((reply, error) -> Platform.runLater(() -> {
            OkHttpResponse response = new OkHttpResponse();
            if (error != null) {
                Throwable cause = error instanceof CompletionException && error.getCause() != null ? error.getCause() : error;
                String reason = cause.getMessage() != null ? cause.getMessage() : cause.toString();
                ba.raiseEvent(this, eventName + "_responseerror", response, reason, -1, taskId);
            } else if (reply.statusCode() / 100 == 2) {
                response.body = reply.body();
                ba.raiseEvent(this, eventName + "_responsesuccess", response, taskId);
            } else {
                response.errorResponse = new String(reply.body(), StandardCharsets.UTF_8);
                ba.raiseEvent(this, eventName + "_responseerror", response, "HTTP " + reply.statusCode(), reply.statusCode(), taskId);
            }
        }));
    }

    public static class OkHttpRequest extends AbsObjectWrapper<HttpRequest> {
        public void InitializeGet(String url) {
            setObject(HttpRequest.newBuilder(URI.create(url)).GET().build());
        }

        public void InitializePost2(String url, byte[] data) {
            setObject(HttpRequest.newBuilder(URI.create(url)).POST(HttpRequest.BodyPublishers.ofByteArray(data)).build());
        }
    }

    public static class OkHttpResponse {
        private byte[] body;
        private String errorResponse = "";

        /** The body of a failed reply as text; "" for a successful one. */
        public String getErrorResponse() {
            return errorResponse;
        }

        public void Release() {
            body = null;
        }

        /** Writes the body to out (closing it when asked), then raises <event>_streamfinish(success, taskId) on the UI thread. */
        public void GetAsynchronously(BA ba, String eventName, OutputStream out, boolean close, int taskId) {
            // The body is written here on the calling thread before the method returns, and only
            // the finish event is deferred, but the real method copies the body in the background.
            Exception failure = null;
            try {
                if (body != null) out.write(body);
                if (close) out.close();
            } catch (IOException e) {
                failure = e;
            }
            Exception error = failure;
            Platform.runLater(() -> {
                if (error != null) ba.setLastException(error);
                ba.raiseEvent(this, eventName + "_streamfinish", error == null, taskId);
            });
        }
    }
}
