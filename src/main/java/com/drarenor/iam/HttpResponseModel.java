/*
 * Immutable result of HttpRequester: whatever status code came back, error codes included, and the
 * body as text.
 */
package com.drarenor.iam;

/**
 * HTTP 回應的狀態代碼與內容
 */
public class HttpResponseModel {

    private final int httpStatusCode;

    private final String responseBody;

    public HttpResponseModel(int httpStatusCode, String responseBody) {
        this.httpStatusCode = httpStatusCode;
        this.responseBody = responseBody;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getResponseBody() {
        return responseBody;
    }
}
