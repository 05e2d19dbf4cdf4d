/*
 * Adapts OkHttp's listener to this project's wrappers. Each final override wraps the socket and
 * the response and calls the same-named method, or onBinaryMessage for bytes, so subclasses
 * override only the methods that take the wrapper types.
 */
package listeners;

import bytes.ByteSequence;

import http.HttpResponse;
import http.WebSocket;

import okhttp3.Response;
import okhttp3.WebSocketListener;

import okio.ByteString;

import websocket.WebSocketSession;

// OkHttp's listener, handing each event on to the callback of this project's types; each does nothing unless overridden.
public abstract class WebSocketCallbacks extends WebSocketListener {
    public void onOpen(WebSocketSession webSocket, HttpResponse response) {
    }

    public void onMessage(WebSocketSession webSocket, String text) {
    }

    public void onBinaryMessage(WebSocketSession webSocket, ByteSequence bytes) {
    }

    public void onClosing(WebSocketSession webSocket, int code, String reason) {
    }

    public void onClosed(WebSocketSession webSocket, int code, String reason) {
    }

    public void onFailure(WebSocket webSocket, Throwable throwable, HttpResponse response) {
    }

    @Override
    public final void onOpen(okhttp3.WebSocket webSocket, Response response) {
        // Each event wraps the socket in a new WebSocket, so the wrappers from two events are
        // different objects around the same socket.
        onOpen(new WebSocket(webSocket), new HttpResponse(response));
    }

    @Override
    public final void onMessage(okhttp3.WebSocket webSocket, String text) {
        onMessage(new WebSocket(webSocket), text);
    }

    @Override
    public final void onMessage(okhttp3.WebSocket webSocket, ByteString bytes) {
        // Binary frames go to onBinaryMessage, with their bytes wrapped in ByteSequence.
        onBinaryMessage(new WebSocket(webSocket), new ByteSequence(bytes));
    }

    @Override
    public final void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
        onClosing(new WebSocket(webSocket), code, reason);
    }

    @Override
    public final void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
        onClosed(new WebSocket(webSocket), code, reason);
    }

    @Override
    public final void onFailure(okhttp3.WebSocket webSocket, Throwable throwable, Response response) {
        // OkHttp passes a null response when the failure came before any HTTP reply, as with a
        // refused connection; that null is passed on rather than wrapped.
        onFailure(new WebSocket(webSocket), throwable, response == null ? null : new HttpResponse(response));
    }
}
