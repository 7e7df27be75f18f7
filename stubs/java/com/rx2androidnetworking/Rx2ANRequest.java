/*
 * Collects the method, URL, path and query parameters, headers and body through the builders, and
 * build() turns them into one OkHttp request. Nothing is sent until the returned Observable or
 * Single is subscribed; the request then runs synchronously on AndroidNetworking's shared client,
 * and Gson parses the body into the asked type. A non-2xx answer becomes an ANError with its
 * status and body, unparsable JSON becomes code 0 "parseError", and an I/O failure becomes code 0
 * "connectionError". Form parameters win over a body set by addStringBody or
 * addApplicationJsonBody.
 */
package com.rx2androidnetworking;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in: Rx2 Fast Android Networking's request (the library isn't served). Runs on OkHttp when
 * subscribed, parses the answer with Gson; a failure comes as ANError.
 */
public class Rx2ANRequest {

    private static final Gson GSON = new Gson();
    private final Request request;

    private Rx2ANRequest(Request request) {
        this.request = request;
    }

    public <T> Observable<T> getObjectObservable(Class<T> type) {
        return Observable.fromCallable(() -> this.<T>execute(type));
    }

    public <T> Observable<List<T>> getObjectListObservable(Class<T> type) {
        return Observable.fromCallable(() -> this.<List<T>>execute(TypeToken.getParameterized(List.class, type).getType()));
    }

    public <T> Single<T> getObjectSingle(Class<T> type) {
        return Single.fromCallable(() -> this.<T>execute(type));
    }

    private <T> T execute(Type type) throws ANError {
        try (Response response = AndroidNetworking.getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) throw new ANError(response.code(), "responseFromServerError", text, null);
            try {
                return GSON.fromJson(text, type);
            } catch (RuntimeException e) {
                throw new ANError(0, "parseError", text, e);
            }
        } catch (IOException e) {
            throw new ANError(0, "connectionError", null, e);
        }
    }

    @SuppressWarnings("unchecked")
    static class Builder<B extends Builder<B>> {
        final String method;
        String url;
        final Map<String, String> query = new LinkedHashMap<>();
        final Request.Builder request = new Request.Builder();
        RequestBody body;
        FormBody.Builder form;

        Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public B addPathParameter(String key, String value) {
            url = url.replace("{" + key + "}", String.valueOf(value));
            return (B) this;
        }

        public B addQueryParameter(String key, String value) {
            query.put(key, value);
            return (B) this;
        }

        public B addHeaders(String key, String value) {
            if (value != null) request.addHeader(key, value);
            return (B) this;
        }

        /** No response cache is kept here, so every answer comes from the network. */
        public B getResponseOnlyFromNetwork() {
            return (B) this;
        }

        public Rx2ANRequest build() {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : query.entrySet()) u.addQueryParameter(e.getKey(), e.getValue());
            RequestBody b = form != null ? form.build() : body;
            if (b == null && !method.equals("GET") && !method.equals("DELETE")) b = RequestBody.create(null, new byte[0]);
            return new Rx2ANRequest(request.url(u.build()).method(method, b).build());
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        GetRequestBuilder(String method, String url) {
            super(method, url);
        }
    }

    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        PostRequestBuilder(String method, String url) {
            super(method, url);
        }

        public PostRequestBuilder addStringBody(String text) {
            body = RequestBody.create(MediaType.get("text/x-markdown; charset=utf-8"), text);
            return this;
        }

        public PostRequestBuilder addApplicationJsonBody(Object object) {
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), GSON.toJson(object));
            return this;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            if (form == null) form = new FormBody.Builder();
            if (value != null) form.add(key, value);
            return this;
        }
    }
}
