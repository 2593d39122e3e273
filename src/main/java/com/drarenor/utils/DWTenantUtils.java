package com.drarenor.utils;

public class DWTenantUtils {

    /**
     * @return IAM 在 profile 中存放租戶編號的 key
     */
    public static String getIamTenantIdKey() {
        // The same key the example and the tests put in the profile.
        return "tenantId";
    }
}
