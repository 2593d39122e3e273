/*
 * Tests that StandardOutput wraps a result with status 200, the current thread's profile and UUID
 * and a non-negative duration, and turns a null result into an empty string.
 */
package com.drarenor.gateway.output;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarenor.app.service.DWServiceContext;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class StandardOutputTest {

    @AfterEach
    void clearContext() {
        // Removing the context gives the next test on this thread a new UUID, a new start time and
        // no profile.
        DWServiceContext.clear();
    }

    @Test
    void wrapsTheResultWithTheContextsProfileUuidAndDuration() {
        Map<String, Object> profile = Map.of("tenantId", "T001");
        DWServiceContext.getContext().setProfile(profile);
        Map<String, Object> result = StandardOutput.getStandardResult("done");
        assertEquals(200, result.get("status"));
        assertEquals("OK", result.get("statusDescription"));
        assertEquals("done", result.get("response"));
        assertEquals(profile, result.get("profile"));
        assertEquals(DWServiceContext.getContext().getUUID(), result.get("uuid"));
        assertTrue((Long) result.get("duration") >= 0);
        assertEquals("", StandardOutput.getStandardResult(null).get("response"));
    }
}
