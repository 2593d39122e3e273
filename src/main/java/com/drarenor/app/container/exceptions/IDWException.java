/*
 * Abstract unchecked base for framework exceptions: it passes message and cause to
 * RuntimeException, so callers need not declare it, and makes each subclass supply its own error
 * details.
 */
package com.drarenor.app.container.exceptions;

/**
 * 框架异常的共同信息，StandardExceptionOutput 由此取得错误资讯
 */
public abstract class IDWException extends RuntimeException {

    protected IDWException(String message) {
        super(message);
    }

    protected IDWException(String message, Throwable cause) {
        super(message, cause);
    }

    public abstract String getSourceId();

    public abstract String getErrorType();

    public abstract String getErrorCode();

    public abstract Object getInstructors();

    public abstract Object[] getMessageArgs();
}
