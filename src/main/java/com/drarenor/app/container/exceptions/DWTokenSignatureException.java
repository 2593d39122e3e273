/*
 * Exception for error code 10001, with its message taken from the resource bundle for that code.
 * The cause-taking constructor lets parseInnerInvocationProfile wrap any verification or parsing
 * failure in this type.
 */
package com.drarenor.app.container.exceptions;

import com.drarenor.app.resource.DWApplicationMessageResourceBundleUtils;

/**
 *
 * 身份驗證失敗，無法識別的服務身分
 *
 */
public class DWTokenSignatureException extends DWException {

    private static final String ERROR_CODE = "10001";

    @Override
    public String getErrorCode() {
        return ERROR_CODE;
    }

    /**
     * 构造方法
     */
    public DWTokenSignatureException()
    {
        super(DWApplicationMessageResourceBundleUtils.getApplicationResourceBundle(ERROR_CODE, ERROR_CODE));
    }

    public DWTokenSignatureException(Throwable cause) {
        super(DWApplicationMessageResourceBundleUtils.getApplicationResourceBundle(ERROR_CODE, ERROR_CODE), cause);
    }
}
