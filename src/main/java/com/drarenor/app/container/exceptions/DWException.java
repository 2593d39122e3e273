/*
 * Concrete framework exception that carries only a message and an optional cause; every
 * error-detail getter returns null, so a subclass overrides just the ones it needs.
 */
package com.drarenor.app.container.exceptions;

/**
 * 框架异常，子类以 getErrorCode 指定错误代码
 */
public class DWException extends IDWException {

    /**
     * 构造方法
     */
    public DWException(String message) {
        super(message);
    }

    public DWException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public String getSourceId() {
        return null;
    }

    @Override
    public String getErrorType() {
        return null;
    }

    @Override
    public String getErrorCode() {
        return null;
    }

    @Override
    public Object getInstructors() {
        return null;
    }

    @Override
    public Object[] getMessageArgs() {
        return null;
    }
}
