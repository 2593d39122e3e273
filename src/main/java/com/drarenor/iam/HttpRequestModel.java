/*
 * Mutable holder for one request, filled through setters and read by HttpRequester.submitRequest,
 * which needs url and method set and accepts a null header map or body.
 */
package com.drarenor.iam;

import com.drarenor.app.service.restful.DWRequestMethod;

import java.util.Map;

/**
 * HTTP 請求內容
 */
public class HttpRequestModel {

    /**
     * Must use the http or https scheme, or HttpRequest.newBuilder rejects it.
     */
    private String url;

    private DWRequestMethod requestMethod;

    /**
     * Each entry becomes one header, so a name can carry only one value.
     */
    private Map<String, String> requestHeader;

    private String requestBody;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public DWRequestMethod getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(DWRequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    public Map<String, String> getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(Map<String, String> requestHeader) {
        this.requestHeader = requestHeader;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }
}
