/*
 * Checks that DWExceptionUtils finds a framework exception nested in the causes of another
 * exception, gives null when there is none or the input is null, and that each token exception
 * reports its error code and its message from the bundle.
 */
package com.drarenor.app.container.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class DWExceptionUtilsTest {

    @Test
    void findsTheTokenExceptionWrappedTwoLevelsDeep() {
        DWTokenRevokeException revoked = new DWTokenRevokeException();
        // The revoke exception sits two causes below the thrown one, so the lookup has to walk
        // getCause.
        Exception wrapped = new IllegalStateException(new RuntimeException(revoked));
        assertSame(revoked, DWExceptionUtils.getDWException(wrapped));
        assertSame(revoked, DWExceptionUtils.getIDWException(wrapped));
    }

    @Test
    void givesNullWhereTheChainHasNone() {
        assertNull(DWExceptionUtils.getDWException(new RuntimeException(new IllegalStateException())));
        assertNull(DWExceptionUtils.getIDWException(null));
    }

    @Test
    void tokenExceptionsCarryTheirCodeAndTheBundlesMessage() {
        assertToken(new DWTokenSignatureException(), "10001", "身份驗證失敗，無法識別的服務身分");
        assertToken(new DWTokenExpiredException(), "10002", "金鑰已過期");
        assertToken(new DWTokenRevokeException(), "10003", "非法請求");
        // The operation exception has no error code, yet it still has a message.
        assertToken(new DWTokenOperationException(), null, "金鑰操作不允許");
    }

    private static void assertToken(DWException exception, String errorCode, String message) {
        assertEquals(errorCode, exception.getErrorCode());
        assertEquals(message, exception.getMessage());
    }
}
