/*
 * Stand-in, not the real thing: a minimal DAP (the platform this library runs in) on embedded Tomcat,
 * serving only the inner-invocation route POST /restful/service/{module}/{service}/{method}.
 * It has no services and no IAM sign-in: it answers with what it received, in the standard output.
 */
package com.drarenor.stubs;

import com.drarenor.app.container.exceptions.DWTokenSignatureException;
import com.drarenor.app.json.gson.DWGsonProvider;
import com.drarenor.app.service.DWServiceContext;
import com.drarenor.gateway.filter.DWInnerInvocationUtils;
import com.drarenor.gateway.output.StandardExceptionOutput;
import com.drarenor.gateway.result.DWResultInvokerHandler;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.springframework.http.HttpStatus;

public class DapStandIn extends HttpServlet {

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        DWServiceContext.clear();
        HttpStatus status = HttpStatus.OK;
        Object body;
        try {
            if (!DWInnerInvocationUtils.isInnerInvocation(request)) {
                throw new DWTokenSignatureException();
            }
            DWServiceContext.getContext().setProfile(DWInnerInvocationUtils.parseInnerInvocationProfile(request));
            //路徑為 /{module}/{service}/{method}
            String[] path = request.getPathInfo().split("/");
            Map<String, Object> received = new HashMap<>();
            received.put("module", DWInnerInvocationUtils.getGroupNameByAlias(path[1]));
            received.put("service", path[2]);
            received.put("method", path[3]);
            received.put("parameters", DWGsonProvider.getGson().fromJson(request.getReader(), Map.class));
            body = new DWResultInvokerHandler().process(received);
        } catch (Exception e) {
            status = e instanceof DWTokenSignatureException ? HttpStatus.UNAUTHORIZED : HttpStatus.INTERNAL_SERVER_ERROR;
            body = StandardExceptionOutput.getStandardErrorResult(status, e);
        }
        response.setStatus(status.value());
        response.setContentType("application/json;charset=UTF-8");
        response.getWriter().write(DWGsonProvider.getGson().toJson(body));
    }

    /**
     * @param port 0 代表任一空閒的 port
     * @return 已啟動的 server
     */
    public static Tomcat start(int port) throws Exception {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("dap").toString());
        tomcat.setPort(port);
        tomcat.getConnector();
        Context context = tomcat.addContext("", null);
        Tomcat.addServlet(context, "dap", new DapStandIn());
        context.addServletMappingDecoded("/restful/service/*", "dap");
        tomcat.start();
        return tomcat;
    }

    /**
     * @param args port 與 innerToken 簽章金鑰
     */
    public static void main(String[] args) throws Exception {
        DWInnerInvocationUtils.setInnerTokenSecret(args[1]);
        start(Integer.parseInt(args[0])).getServer().await();
    }
}
