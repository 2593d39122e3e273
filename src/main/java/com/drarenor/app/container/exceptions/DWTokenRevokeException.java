/*
 * Exception for error code 10003. Like the other token exceptions, its message comes from the
 * application resource bundle, keyed by this code.
 */
package com.drarenor.app.container.exceptions;

import com.drarenor.app.resource.DWApplicationMessageResourceBundleUtils;

/**
 *
 * 非法请求异常
 *
 */
public class DWTokenRevokeException extends DWException {

    private static final String ERROR_CODE = "10003";

    @Override
    public String getErrorCode() {
        return ERROR_CODE;
    }

    /**
     * 构造方法
     */
    public DWTokenRevokeException()
    {
        super(DWApplicationMessageResourceBundleUtils.getApplicationResourceBundle(ERROR_CODE, ERROR_CODE));
    }
}
