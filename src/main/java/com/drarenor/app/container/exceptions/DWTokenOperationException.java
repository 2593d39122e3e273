package com.drarenor.app.container.exceptions;

/**
 * The class DW token operation exception.
 *
 */
@Deprecated
public class DWTokenOperationException extends DWException{

    /**
     * Unlike the other token exceptions, this message is fixed text and getErrorCode is not
     * overridden.
     */
    public DWTokenOperationException() {
        super("金鑰操作不允許");
    }
}
