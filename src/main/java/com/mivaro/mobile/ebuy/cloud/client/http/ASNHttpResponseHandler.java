/*
 * Adapts Retrofit's typed callback so that subclasses receive the status code and the raw body
 * text. success and failure both go through readBody, which decodes the body bytes with the
 * charset named in its MIME type. The typed result passed to success is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.client.http;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;

/**
 * Retrofit Callback that hands the status code and the raw body text to the caller, which parses
 * the body itself. A failure without a response reports status -1 and the error message.
 */
public abstract class ASNHttpResponseHandler<T> implements Callback<T> {

    public abstract void onSuccess(int statusCode, String content);

    public abstract void onFailure(int statusCode, String content);

    @Override
    public void success(T result, Response response) {
        onSuccess(response.getStatus(), readBody(response));
    }

    @Override
    public void failure(RetrofitError error) {
        Response response = error.getResponse();
        if (response == null) {
            // Reached when no HTTP response exists, such as on a network error, so there is no
            // status or body to read.
            onFailure(-1, error.getMessage());
        } else {
            onFailure(response.getStatus(), readBody(response));
        }
    }

    private static String readBody(Response response) {
        TypedInput body = response.getBody();
        // A missing body gives null content on both the success and the failure path.
        if (body == null) {
            return null;
        }
        try {
            // A read error also gives null content rather than a failure callback, so onSuccess
            // may receive null.
            return new String(StreamUtils.toByteArray(body.in()), MimeUtil.parseCharset(body.mimeType()));
        } catch (IOException e) {
            return null;
        }
    }
}
