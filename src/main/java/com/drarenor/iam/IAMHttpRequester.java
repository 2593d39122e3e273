/*
 * Returns a fresh, empty HttpRequestModel on every call.
 */
package com.drarenor.iam;

public class IAMHttpRequester {

    public static HttpRequestModel getHttpRequestModel() {
        return new HttpRequestModel();
    }
}
