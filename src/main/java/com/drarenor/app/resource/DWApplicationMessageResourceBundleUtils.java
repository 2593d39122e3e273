/*
 * Reads localized messages from the application_message bundle and formats them only when
 * arguments are given.
 */
package com.drarenor.app.resource;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * 讀取應用程式的多語系訊息 (application_message.properties)
 */
public class DWApplicationMessageResourceBundleUtils {

    private static final String BUNDLE_NAME = "application_message";

    /**
     * 依預設語系取得訊息，找不到時回傳預設訊息
     * @param key 訊息代碼
     * @param defaultMessage 預設訊息
     * @param args 填入 {0} 等參數
     * @return 訊息
     */
    public static String getApplicationResourceBundle(String key, String defaultMessage, Object... args) {
        // getBundle throws MissingResourceException when no bundle is found at all; only a missing
        // key gives defaultMessage.
        ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);
        if (!bundle.containsKey(key)) {
            return defaultMessage;
        }
        String message = bundle.getString(key);
        // With no arguments the raw text is returned, placeholders and all; with arguments, "Hi
        // {0}" and "Ann" give "Hi Ann".
        return args == null || args.length == 0 ? message : MessageFormat.format(message, args);
    }
}
