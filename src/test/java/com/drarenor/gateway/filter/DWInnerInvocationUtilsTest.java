/*
 * Runs a DapStandIn server on embedded Tomcat and tests DWInnerInvocationUtils against it: group
 * aliases in both directions, a full inner invocation whose echoed reply must hold the parameters
 * and the profile, and refusal of malformed, missing or unsigned inner tokens. The settings are
 * static, so they are set before and cleared after each test, while one server serves the whole
 * class.
 */
package com.drarenor.gateway.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.drarenor.app.service.restful.DWRequestMethod;
import com.drarenor.iam.HttpRequestModel;
import com.drarenor.iam.HttpRequester;
import com.drarenor.iam.HttpResponseModel;
import com.drarenor.stubs.DapStandIn;

import java.util.Map;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DWInnerInvocationUtilsTest {

    private static Tomcat dap;

    private static String dapUrl;

    @BeforeAll
    static void startDap() throws Exception {
        dap = DapStandIn.start(0);
        // Port 0 lets the system pick a free port; the connector reports the one actually bound.
        dapUrl = "http://localhost:" + dap.getConnector().getLocalPort();
    }

    @AfterAll
    static void stopDap() throws Exception {
        dap.stop();
        dap.destroy();
    }

    @BeforeEach
    void setAlias() {
        DWInnerInvocationUtils.setThisDapUrl(dapUrl);
        DWInnerInvocationUtils.setInnerTokenSecret("test-secret");
        // "dwsys:sys" pairs the group name dwsys with the alias sys, as aliasesMapBothWays checks.
        DWInnerInvocationUtils.setGroupNameAlias(new String[]{"dwsys:sys"});
    }

    @AfterEach
    void resetSettings() {
        DWInnerInvocationUtils.setThisDapUrl(null);
        DWInnerInvocationUtils.setInnerTokenSecret(null);
        DWInnerInvocationUtils.setGroupNameAlias(null);
    }

    @Test
    void aliasesMapBothWays() {
        assertEquals("sys", DWInnerInvocationUtils.getGroupAlias("dwsys"));
        assertEquals("dwsys", DWInnerInvocationUtils.getGroupNameByAlias("sys"));
        // A name with no alias entry comes back unchanged.
        assertEquals("other", DWInnerInvocationUtils.getGroupAlias("other"));
        assertNull(DWInnerInvocationUtils.getGroupNameByAlias(null));
    }

    @Test
    void innerInvokeCarriesTheParametersAndTheProfile() throws Exception {
        HttpResponseModel response = DWInnerInvocationUtils.innerInvoke("dwsys", "user", "get",
                Map.of("userId", "alice"), Map.of("tenantId", "T001", "userSid", 123456789012L));
        assertEquals(200, response.getHttpStatusCode());
        Map<?, ?> body = DWInnerInvocationUtils.getGson().fromJson(response.getResponseBody(), Map.class);
        // The server echoes what it received and maps the first path segment back through the
        // alias table, so module reads dwsys.
        assertEquals(Map.of("module", "dwsys", "service", "user", "method", "get", "parameters", Map.of("userId", "alice")),
                body.get("response"));
        // Gson reads untyped JSON numbers as Double, so the long userSid comes back as
        // 123456789012.0.
        assertEquals(Map.of("tenantId", "T001", "userSid", 123456789012.0), body.get("profile"));
    }

    @Test
    void malformedOrMissingInnerTokenIsRefused() throws Exception {
        HttpResponseModel malformed = post(Map.of(DWInnerInvocationUtils.HEADER_KEY_INNER_TOKEN, "not-a-jwt"));
        assertEquals(401, malformed.getHttpStatusCode());
        assertEquals("10001", DWInnerInvocationUtils.getGson().fromJson(malformed.getResponseBody(), Map.class).get("errorCode"));
        // An empty header map sends no inner token at all.
        assertEquals(401, post(Map.of()).getHttpStatusCode());
        // A JWT made with Algorithm.none carries no signature and must be refused like the others.
        String unsigned = JWT.create().withClaim("profile", "{\"tenantId\":\"T001\"}").sign(Algorithm.none());
        assertEquals(401, post(Map.of(DWInnerInvocationUtils.HEADER_KEY_INNER_TOKEN, unsigned)).getHttpStatusCode());
    }

    private static HttpResponseModel post(Map<String, String> header) throws Exception {
        HttpRequestModel requestModel = new HttpRequestModel();
        // The path uses the alias sys, matching the alias table set before each test.
        requestModel.setUrl(dapUrl + "/restful/service/sys/user/get");
        requestModel.setRequestMethod(DWRequestMethod.POST);
        requestModel.setRequestHeader(header);
        requestModel.setRequestBody("{}");
        return HttpRequester.submitRequest(requestModel);
    }
}
