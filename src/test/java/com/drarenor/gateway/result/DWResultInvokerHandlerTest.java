/*
 * Checks that DWResultInvokerHandler.process puts a returned map unchanged under response in a
 * status 200 standard output.
 */
package com.drarenor.gateway.result;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

class DWResultInvokerHandlerTest {

    @Test
    void processGivesTheStandardOutputOfTheResult() throws Exception {
        Map<?, ?> result = (Map<?, ?>) new DWResultInvokerHandler().process(Map.of("id", 1));
        assertEquals(Map.of("id", 1), result.get("response"));
        assertEquals(200, result.get("status"));
    }
}
