/*
 * Tests how StandardExceptionOutput turns an exception into the standard error map: code and
 * message from a framework exception found among the causes, the root cause's message and fixed
 * defaults for other exceptions, a stack trace cut to a given depth plus the master's trace when
 * debug info is on, and bundle messages unless the code is excluded.
 */
package com.drarenor.gateway.output;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.drarenor.app.container.exceptions.DWException;
import com.drarenor.app.container.exceptions.DWTokenExpiredException;
import com.drarenor.app.schedule.exception.DistributedScheduleException;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;

class StandardExceptionOutputTest {

    /**
     * These settings are static, so each test restores the defaults here to keep the next test's
     * output unaffected.
     */
    @AfterEach
    void resetSettings() {
        StandardExceptionOutput.setOutputDebugInfo(false);
        StandardExceptionOutput.setEnableExceptionMessageI18N(false);
        StandardExceptionOutput.setExcludeErrorCodes(null);
    }

    @Test
    void wrappedTokenExceptionGivesItsCodeAndMessage() {
        Map<String, Object> result = StandardExceptionOutput.getStandardErrorResult(HttpStatus.UNAUTHORIZED,
                new RuntimeException(new DWTokenExpiredException()));
        assertEquals(401, result.get("status"));
        assertEquals("Unauthorized", result.get("statusDescription"));
        assertEquals("10002", result.get("errorCode"));
        assertEquals("金鑰已過期", result.get("errorMessage"));
        // Debug info is left out unless setOutputDebugInfo(true) was called.
        assertFalse(result.containsKey("debugInfo"));
    }

    @Test
    void plainExceptionGivesTheRootCauseAndDefaults() {
        Map<String, Object> result = StandardExceptionOutput.getStandardErrorResult(HttpStatus.INTERNAL_SERVER_ERROR,
                new RuntimeException("outer", new IllegalStateException("root")));
        // The message comes from the innermost cause, not from the outer wrapper.
        assertEquals("root", result.get("errorMessage"));
        assertEquals("0x001", result.get("errorCode"));
        assertEquals("Unknown", result.get("sourceId"));
        assertEquals("Unexpected", result.get("errorType"));
    }

    @Test
    void debugInfoCutsTheStackTraceAndCarriesTheMastersOne() {
        StandardExceptionOutput.setOutputDebugInfo(true);
        Map<String, Object> result = StandardExceptionOutput.getStandardErrorResult(HttpStatus.INTERNAL_SERVER_ERROR,
                new DistributedScheduleException("job failed", "master trace"), 2);
        Map<?, ?> debugInfo = (Map<?, ?>) result.get("debugInfo");
        String[] lines = ((String) debugInfo.get("stackTrace")).split(System.lineSeparator());
        assertEquals(3, lines.length);
        assertEquals(DistributedScheduleException.class.getName() + ": job failed", lines[0]);
        // The remote trace passed to the constructor appears unchanged under masterStackTrace.
        assertEquals("master trace", debugInfo.get("masterStackTrace"));
    }

    @Test
    void i18nTakesTheBundlesMessageUnlessTheCodeIsExcluded() {
        DWException exception = new DWException("raw message") {
            @Override
            public String getErrorCode() {
                return "10003";
            }
        };
        StandardExceptionOutput.setEnableExceptionMessageI18N(true);
        // An empty exclusion set leaves every code eligible for the bundle message.
        StandardExceptionOutput.setExcludeErrorCodes(Set.of());
        assertEquals("非法請求", StandardExceptionOutput.getStandardErrorResult(HttpStatus.BAD_REQUEST, exception).get("errorMessage"));
        // Excluding 10003 makes the output keep the exception's own message.
        StandardExceptionOutput.setExcludeErrorCodes(Set.of("10003"));
        assertEquals("raw message", StandardExceptionOutput.getStandardErrorResult(HttpStatus.BAD_REQUEST, exception).get("errorMessage"));
    }
}
