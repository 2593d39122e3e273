/*
 * Each constant's name is sent as the HTTP method; POST is the only one.
 */
package com.drarenor.app.service.restful;

public enum DWRequestMethod {
    POST
}
