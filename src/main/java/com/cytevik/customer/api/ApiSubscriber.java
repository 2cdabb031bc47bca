package com.cytevik.customer.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber for ApiManager calls: a response goes to onSuccess, any failure to onFailure. An HTTP
 * error is handed on with the message of the server's {"error":{"message":...}} body.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {

    protected abstract void onSuccess(T response);

    protected abstract void onFailure(Throwable e);

    @Override
    public void onCompleted() {
    }

    @Override
    public final void onNext(T response) {
        onSuccess(response);
    }

    @Override
    public final void onError(Throwable e) {
        onFailure(e instanceof HttpException ? new Exception(serverMessage((HttpException) e), e) : e);
    }

    private static String serverMessage(HttpException e) {
        try {
            JsonObject error = new JsonParser().parse(e.response().errorBody().string())
                    .getAsJsonObject().getAsJsonObject("error");
            return error.get("message").getAsString();
        } catch (Exception ignored) {
            return e.getMessage();
        }
    }
}
