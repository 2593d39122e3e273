/*
 * Starts a DapStandIn server on a free port, points DWInnerInvocationUtils at it, puts a profile
 * in this thread's service context, then makes one inner invocation per user id and prints each
 * status and body before shutting the server down. The server runs in this same JVM and calls the
 * same static DWInnerInvocationUtils methods, so the settings made here are in effect on both
 * sides of each call.
 */
package com.drarenor.example;

import com.drarenor.app.service.DWServiceContext;
import com.drarenor.gateway.filter.DWInnerInvocationUtils;
import com.drarenor.iam.HttpResponseModel;
import com.drarenor.stubs.DapStandIn;

import java.util.HashMap;
import java.util.Map;

import org.apache.catalina.startup.Tomcat;

/**
 * 對 stubs/ 的 DAP 替身做兩次內部調用，印出狀態與內容
 */
public class InnerInvocationExample {

    public static void main(String[] args) throws Exception {
        Tomcat dap = DapStandIn.start(0);
        DWInnerInvocationUtils.setThisDapUrl("http://localhost:" + dap.getConnector().getLocalPort());
        DWInnerInvocationUtils.setInnerTokenSecret("example-secret");
        DWInnerInvocationUtils.setGroupNameAlias(new String[]{"dwsys:sys"});
        Map<String, Object> profile = new HashMap<>();
        profile.put("tenantId", "T001");
        profile.put("userSid", 123456789012L);
        DWServiceContext.getContext().setProfile(profile);
        for (String userId : new String[]{"alice", "bob"}) {
            HttpResponseModel response = DWInnerInvocationUtils.innerInvoke("dwsys", "user", "get",
                    Map.of("userId", userId), DWServiceContext.getContext().getProfile());
            System.out.println(response.getHttpStatusCode() + " " + response.getResponseBody());
        }
        dap.stop();
        dap.destroy();
    }
}
