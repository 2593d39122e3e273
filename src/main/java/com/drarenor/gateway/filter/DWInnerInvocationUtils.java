/*
 * Passes a caller's profile between modules as a JWT signed with HMAC-SHA256 and carried in the
 * innerToken header. The static setters fill shared state: the base URL, the signing secret and
 * the groupName:alias pairs. They must run before tokens are built, checked or sent. getInnerToken
 * stores the profile as JSON in a "profile" claim, turning Long values into strings and listing
 * their keys so parseInnerInvocationProfile can restore them after verifying the token.
 * innerInvoke combines the token with alias mapping to POST parameters to another module's restful
 * service.
 */
package com.drarenor.gateway.filter;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.drarenor.app.container.exceptions.DWTokenSignatureException;
import com.drarenor.app.json.gson.DWGsonProvider;
import com.drarenor.app.service.DWServiceContext;
import com.drarenor.app.service.restful.DWRequestMethod;
import com.drarenor.iam.HttpRequestModel;
import com.drarenor.iam.HttpRequester;
import com.drarenor.iam.HttpResponseModel;
import com.drarenor.iam.IAMHttpRequester;
import com.drarenor.utils.DWTenantUtils;
import com.google.gson.Gson;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DWInnerInvocationUtils {

    private static Log log = LogFactory.getLog(DWInnerInvocationUtils.class);

    public static String HEADER_KEY_INNER_TOKEN = "innerToken";

    private static Gson gson = DWGsonProvider.getGson();

    private static String thisDapUrl;

    /**
     * Each entry has the form groupName:alias. For example, "sales:crm" makes
     * getGroupAlias("sales") return "crm" and getGroupNameByAlias("crm") return "sales".
     */
    private static String[] groupNameAlias;

    //同一DAP各模組共用的innerToken簽章金鑰
    private static String innerTokenSecret;

    public static void setThisDapUrl(String thisDapUrl){
        DWInnerInvocationUtils.thisDapUrl = thisDapUrl;
    }
    public static void setInnerTokenSecret(String innerTokenSecret){
        DWInnerInvocationUtils.innerTokenSecret = innerTokenSecret;
    }
    public static void setGroupNameAlias(String[] groupNameAlias){
        log.info("dap.module.name.alias:"+ Arrays.toString(groupNameAlias));
        DWInnerInvocationUtils.groupNameAlias = groupNameAlias;
    }

    public static String getGroupNameByAlias(String name){
        // With no alias entries configured, or a null name, the name is returned unchanged.
        if (groupNameAlias == null || groupNameAlias.length == 0 || name == null){
            return name;
        }
        for(String groupStr : groupNameAlias){
            // Every entry must contain a colon; otherwise groups[1] throws
            // ArrayIndexOutOfBoundsException. The first matching entry wins, and a name with no
            // match is returned as given.
            String[] groups = groupStr.split(":");
            //格式要符合 groupName:alias
            String alias = groups[1].trim();
            if(alias.equals(name))
                return groups[0].trim();
        }
        return name;
    }

    public static String getGroupAlias(String name){
        if (groupNameAlias == null || groupNameAlias.length == 0 || name == null){
            return name;
        }
        for(String groupStr : groupNameAlias){
            String[] groups = groupStr.split(":");
            String group = groups[0].trim();
            if(group.equals(name))
                return groups[1].trim();
        }
        return name;
    }

    public static String getInnerToken(){
        // Uses the profile held in the current thread's service context.
        Map<String, Object> profile = DWServiceContext.getContext().getProfile();
        return getInnerToken(profile);
    }

    public static String getInnerToken(Map<String, Object> profile){
        if(profile == null){
            profile = new HashMap<>();
        }

        //將profile中的Long轉成String, 另外記錄那些key被轉成string, 到達另一個系統再轉回來
        List<String> longValueKeyList = new ArrayList<>();
        // Works on a copy so the caller's map keeps its Long values. Replacing values for keys
        // that already exist is not a structural change, so this loop does not trigger a
        // ConcurrentModificationException.
        Map<String, Object> clonedProfile = new HashMap<>(profile);
        for(Map.Entry<String, Object> item : clonedProfile.entrySet()){
            Object value = item.getValue();
            if(value instanceof Long){
                longValueKeyList.add(item.getKey());
                // Gson reads JSON numbers back into a HashMap as Double, which loses the Long type
                // and the precision above 2^53. For example, 1234567890123456789 travels as the
                // string "1234567890123456789" and is parsed back on arrival.
                clonedProfile.put(item.getKey(), value.toString());
            }
        }
        // This marker key overwrites any profile entry that has the same name.
        clonedProfile.put("@@longValueKeyList", longValueKeyList);

        String jsonString = gson.toJson(clonedProfile);
        // innerTokenSecret must already be set; Algorithm.HMAC256 rejects a null secret with
        // IllegalArgumentException.
        return JWT.create()
                .withClaim("profile", jsonString)
                .sign(Algorithm.HMAC256(innerTokenSecret));
    }

    public static boolean isInnerInvocation(HttpServletRequest request){
        String innerToken = request.getHeader(HEADER_KEY_INNER_TOKEN);
        // Only checks that the header is present and non-empty; the signature is checked in
        // parseInnerInvocationProfile.
        return innerToken != null && !innerToken.isEmpty();
    }

    public static Map<String, Object> parseInnerInvocationProfile(HttpServletRequest request) throws DWTokenSignatureException {
        try {
            String innerToken = request.getHeader(HEADER_KEY_INNER_TOKEN);
            // verify throws on a missing, malformed or wrongly signed token. That exception, like
            // any later cast or parse failure, is rewrapped as DWTokenSignatureException.
            DecodedJWT jwt = JWT.require(Algorithm.HMAC256(innerTokenSecret)).build().verify(innerToken);
            String profileJson = jwt.getClaim("profile").asString();
            Map<String, Object> profile = new Gson().fromJson(profileJson, HashMap.class);

            //還原Long型態
            if(profile.containsKey("@@longValueKeyList")){
                // Removing the marker keeps it out of the returned profile. Each listed key's
                // string is parsed back, so "42" becomes 42L.
                List<String> longValueKeyList = (List<String>) profile.remove("@@longValueKeyList");
                for(String key : longValueKeyList){
                    profile.put(key, Long.parseLong((String) profile.get(key)));
                }
            }
            return profile;
        }catch (Exception e){
            throw new DWTokenSignatureException(e);
        }
    }

    public static Gson getGson(){
        return gson;
    }

    public static HttpResponseModel innerInvoke(String moduleName, String serviceName, String methodName, Map<String, Object> parameters, Map<String, Object> profile) throws Exception{
        HttpRequestModel requestModel = IAMHttpRequester.getHttpRequestModel();
        String requestBody = gson.toJson(parameters);
        requestModel.setRequestBody(requestBody);
        Map<String, String> header = new HashMap<>();
        // profile must be non-null here, unlike in getInnerToken, because get is called on it
        // directly. The tenant id also becomes the routerKey header.
        String tenantId = (String)profile.get(DWTenantUtils.getIamTenantIdKey());
        String innerToken = DWInnerInvocationUtils.getInnerToken(profile);
        header.put(DWInnerInvocationUtils.HEADER_KEY_INNER_TOKEN, innerToken);
        //必要header
        header.put("Content-Type", "application/json;charset=UTF-8");
        header.put("routerKey", tenantId);
        requestModel.setRequestHeader(header);
        //替換成alias
        moduleName = getGroupAlias(moduleName);
        // For example, a base URL B, module "sales" with alias "crm", service "order" and method
        // "create" give B/restful/service/crm/order/create.
        String url = String.format("%s/restful/service/%s/%s/%s", thisDapUrl, moduleName, serviceName, methodName);
        requestModel.setUrl(url);
        requestModel.setRequestMethod(DWRequestMethod.POST);
        // The thread id ties the request log line to its result log line.
        long threadId = Thread.currentThread().getId();
        log.info(String.format("[DWInnerInvocationUtils]>inner invocation request{%s}>routerKey=%s, url=%s", threadId, tenantId, url));
        HttpResponseModel responseModel = HttpRequester.submitRequest(requestModel);
        log.info(String.format("[DWInnerInvocationUtils]>inner invocation result{%s}>status=%s", threadId, responseModel.getHttpStatusCode()));
        return responseModel;
    }
}
