/*
 * Turns an HttpRequestModel into a blocking java.net.http call and wraps the status code and the
 * UTF-8 decoded body in an HttpResponseModel.
 */
package com.drarenor.iam;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

/**
 * 送出 HTTP 請求，4xx 與 5xx 也回傳 HttpResponseModel
 */
public class HttpRequester {

    /**
     * One client is built once and reused by every request.
     */
    private static final HttpClient client = HttpClient.newHttpClient();

    public static HttpResponseModel submitRequest(HttpRequestModel requestModel) throws Exception {
        // BodyPublishers.ofString cannot take null, so a null body is sent as an empty string.
        String body = requestModel.getRequestBody() == null ? "" : requestModel.getRequestBody();
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(requestModel.getUrl()))
                .method(requestModel.getRequestMethod().name(), HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8));
        if (requestModel.getRequestHeader() != null) {
            // Restricted names such as Host or Content-Length make HttpRequest.Builder throw
            // IllegalArgumentException.
            requestModel.getRequestHeader().forEach(builder::header);
        }
        HttpResponse<String> response = client.send(builder.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        return new HttpResponseModel(response.statusCode(), response.body());
    }
}
