/*
 * Keeps one map per thread with no initial value: getAnnotation gives null until setAnnotation
 * runs on that thread, and the map stays there until it is replaced.
 */
package com.drarenor.app.container;

import java.util.Map;

/**
 * 目前執行緒所調用的服務方法上的annotation，"methodAnnotations" 為 Annotation[]
 */
public class AnnotaionUtils {

    private static final ThreadLocal<Map<String, Object>> ANNOTATION = new ThreadLocal<>();

    public static Map<String, Object> getAnnotation() {
        return ANNOTATION.get();
    }

    public static void setAnnotation(Map<String, Object> annotation) {
        ANNOTATION.set(annotation);
    }
}
