package com.drarenor.gateway.result;

import com.drarenor.gateway.output.StandardOutput;

/**
 * 將服務的回傳值包成標準輸出
 */
public class DWResultHandler {

    /**
     * @param obj 服務的回傳值
     * @return 標準輸出
     * @throws Exception
     */
    public Object process(Object obj) throws Exception {
        // A null result becomes an empty response string, as StandardOutputTest checks.
        return StandardOutput.getStandardResult(obj);
    }
}
