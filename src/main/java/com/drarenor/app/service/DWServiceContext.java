/*
 * Gives each thread one lazily built context holding a random UUID, a start time and a profile;
 * the same instance comes back from getContext until clear removes it.
 */
package com.drarenor.app.service;

import java.util.Map;
import java.util.UUID;

/**
 * 目前執行緒的服務上下文
 */
public class DWServiceContext {

    private static final ThreadLocal<DWServiceContext> CONTEXT = ThreadLocal.withInitial(DWServiceContext::new);

    /**
     * The id and the start time are both fixed when getContext first builds the context on a
     * thread, so a pooled thread keeps them across requests unless clear runs in between.
     */
    private final String uuid = UUID.randomUUID().toString();

    private final long startTime = System.currentTimeMillis();

    private Map<String, Object> profile;

    public static DWServiceContext getContext() {
        return CONTEXT.get();
    }

    /**
     * 清除目前執行緒的上下文，下一個請求重新建立
     */
    public static void clear() {
        CONTEXT.remove();
    }

    public Map<String, Object> getProfile() {
        return profile;
    }

    public void setProfile(Map<String, Object> profile) {
        this.profile = profile;
    }

    public String getUUID() {
        return uuid;
    }

    /**
     * @return 上下文建立至今的毫秒數
     */
    public long getDuration() {
        return System.currentTimeMillis() - startTime;
    }
}
