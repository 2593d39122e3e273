/*
 * Wraps the parent result handler: before delegating, it looks up the current method's annotations
 * through AnnotaionUtils and scans them for DWResult, but each path ends in the same
 * super.process(obj) call.
 */
package com.drarenor.gateway.result;

import com.drarenor.app.container.AnnotaionUtils;
import com.drarenor.app.service.DWResult;

import java.lang.annotation.Annotation;

@Deprecated
public class DWResultInvokerHandler extends DWResultHandler {

    /**
     * Reassigned on every process call, and null when AnnotaionUtils.getAnnotation() returns null.
     */
    protected Annotation[] methodAnnotations = null;

    /**
     * 此方法实作业务逻辑
     *
     * @param obj 要处理的前一个环节传递的资料
     * @return 此方法的处理结果
     * @throws Exception
     */
    @Override
    public Object process(Object obj) throws Exception {

        //取得方法上注册的annotation
        methodAnnotations = (null != AnnotaionUtils.getAnnotation() ?
                (Annotation[]) AnnotaionUtils.getAnnotation().get("methodAnnotations") : null);

        if (null != methodAnnotations) {
            //进行迭代判断是否为DWResult类型的annotation
            for (Annotation annotation : methodAnnotations) {
                // The first DWResult found ends the scan, and the parent then handles obj exactly
                // as in the fallback paths.
                if (annotation instanceof DWResult) {
                    return super.process(obj);
                }
            }
            //无指定DWResult时使用预设的方式调用DWResultHandler
            return super.process(obj);
        } else {
            //无指定DWResult时使用预设的方式调用DWResultHandler
            return super.process(obj);
        }
    }
}
