/*
 * Exception for error code 10002. Its message comes from the application resource bundle, with the
 * code passed as both the lookup key and the second argument.
 */
package com.drarenor.app.container.exceptions;

import com.drarenor.app.resource.DWApplicationMessageResourceBundleUtils;

public class DWTokenExpiredException extends DWException {

    private static final String ERROR_CODE = "10002";

    @Override
    public String getErrorCode() {
        return ERROR_CODE;
    }

    /**
     * 构造方法
     */
    public DWTokenExpiredException()
    {
        super(DWApplicationMessageResourceBundleUtils.getApplicationResourceBundle(ERROR_CODE, ERROR_CODE));
    }
}
