/*
 * Framework exception that carries, beside its message, the remote stack trace as plain text; its
 * error-detail getters keep the null defaults of DWException, and StandardExceptionOutputTest
 * expects the text under masterStackTrace when debug info is on.
 */
package com.drarenor.app.schedule.exception;

import com.drarenor.app.container.exceptions.DWException;

/**
 * 排程在 master 節點執行失敗，保留遠端的 stack trace
 */
public class DistributedScheduleException extends DWException {

    private final String remoteStackTrace;

    public DistributedScheduleException(String message, String remoteStackTrace) {
        super(message);
        this.remoteStackTrace = remoteStackTrace;
    }

    public String getRemoteStackTrace() {
        return remoteStackTrace;
    }
}
