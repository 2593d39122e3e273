/*
 * Finds the first throwable of a requested type in an exception's cause chain. The public methods
 * fix that type to DWException or to IDWException, and both delegate to one generic search.
 */
package com.drarenor.app.container.exceptions;

import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * 异常相关工具类
 */
public final class DWExceptionUtils
{
    DWExceptionUtils(){

    }

    /**
     * 递归堆栈异常信息，获取被框架封装后的DWException实体，(只存在一个实体)
     * @param exception 抓取的异常
     * @return  框架封装的DWException异常信息，存在则返回该异常信息，未抛出DWException异常则返回null
     */
    public static DWException getDWException(Throwable exception)
    {
        return getTargetException(exception, DWException.class);
    }

    /**
     * 递归堆栈异常信息，获取被框架封装的IDWException实体，(只存在一个实体)
     * @param exception 抓取的异常
     * @return 框架封装的IDWException实体异常信息，存在则返回该异常信息，未抛出IDWException异常则返回null
     */
    public static IDWException getIDWException(Throwable exception)
    {
        return getTargetException(exception, IDWException.class);
    }

    /**
     * 递归堆栈异常信息，获取第一个属于指定类型的异常实体
     * @param exception 抓取的异常
     * @param targetClass 目标异常类型
     * @return 第一个符合目标类型的异常，不存在则返回null
     */
    private static <T> T getTargetException(Throwable exception, Class<T> targetClass)
    {
        // A null exception yields null without walking any chain.
        if(exception == null)
        {
            return null;
        }

        T dwException = null;
        // The list starts with the exception itself, followed by its causes in order, so the
        // outermost match is the one returned.
        List<Throwable> throwables = ExceptionUtils.getThrowableList(exception);
        for(Throwable throwable : throwables)
        {
            // isInstance also accepts subclasses and implementing classes, so any class
            // implementing IDWException matches. The loop stops at the first match; if none
            // matches, null is returned.
            if(targetClass.isInstance(throwable))
            {
                dwException = (T)throwable;
                break;
            }
        }
        return dwException;
    }
}
