/*
 * Builds the standard error response map. It picks the exception to report: the first IDWException
 * in the cause chain, or else the root cause. From that exception it takes the source, type, code,
 * instructors and message arguments, optionally adds a stack trace, and may localize the message.
 * The fields then go to StandardOutput's getStandardResult, whose status fields are overwritten by
 * the given HTTP status. Static setters hold process-wide switches for debug output and
 * localization that every call reads.
 */
package com.drarenor.gateway.output;

import com.drarenor.app.container.exceptions.DWExceptionUtils;
import com.drarenor.app.container.exceptions.IDWException;
import com.drarenor.app.resource.DWApplicationMessageResourceBundleUtils;
import com.drarenor.app.schedule.exception.DistributedScheduleException;

import jakarta.validation.constraints.NotNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.http.HttpStatus;

/**
 * 發生錯誤時統一輸出結果
 *
 */
public class StandardExceptionOutput extends StandardOutput {

	private static Log log = LogFactory.getLog(StandardExceptionOutput.class);
	
	public static final int STACK_TRACE_SIZE_BRIEF = 5;

	private static boolean outputDebugInfo;

	private static boolean enableExceptionMessageI18N;
	
	/**
	 * These codes keep their raw message. The set must be non-null whenever localization is
	 * enabled, because it is read without a null check.
	 */
	private static Set<String> excludeErrorCodes;

	public static void setOutputDebugInfo(boolean outputDebugInfo) {
		StandardExceptionOutput.outputDebugInfo = outputDebugInfo;
	}

	public static void setEnableExceptionMessageI18N(boolean enableExceptionMessageI18N) {
		StandardExceptionOutput.enableExceptionMessageI18N = enableExceptionMessageI18N;
	}

	public static void setExcludeErrorCodes(Set<String> excludeErrorCodes) {
		StandardExceptionOutput.excludeErrorCodes = excludeErrorCodes;
	}


	/**
	 * 假如為IDWException，則取得IDWException裡的資訊回傳
	 * @param httpStatus
	 * @param exception
	 * @return
	 */
	public static Map<String, Object> getStandardErrorResult(HttpStatus httpStatus, Throwable exception){
		// -1 asks for the full stack trace.
		return getStandardErrorResult(httpStatus, exception, -1);
	}
	
	/**
	 * 假如為IDWException，則取得IDWException裡的資訊回傳
	 * 
	 * 指定印出錯誤的stack trace層數，-1代表全部印出
	 * 回傳值包含錯誤資訊中的焦點資訊與除錯資訊
	 * 
	 * @param httpStatus
	 * @param exception
	 * @param stackTraceSize
	 * @return mapResult
	 *          {sourceId, errorType, errorMessage, errorCode, errorInstructors, debugInfo, status, statusDescription, response, profile, uuid, duration}
	 */
	public static Map<String, Object> getStandardErrorResult(HttpStatus httpStatus, Throwable exception, int stackTraceSize) {
		long threadId = Thread.currentThread().getId();
		StringBuilder message = new StringBuilder();
		message.append("StandardExceptionOutput>").append("exception!").append("{").append(threadId).append("}");
		// The full original exception is logged before it is reduced to a single target.
		log.error(message.toString(), exception);

		String sourceId = "Unknown";
		String errorCode = null;
		String errorType = "Unexpected";
		Object instructors = null;
		Object[] errorMessageArgs = null;

		// exception must be non-null. For null, getTargetException returns null and the getMessage
		// call below would throw.
		Throwable targetException = getTargetException(exception);
		if (targetException instanceof IDWException) {
			IDWException dwException = (IDWException)targetException;
			sourceId = dwException.getSourceId();
			errorType = dwException.getErrorType();
			errorCode = dwException.getErrorCode();
			instructors = dwException.getInstructors();
			errorMessageArgs = dwException.getMessageArgs();
		}

		// "0x001" covers both non-IDWException errors and an IDWException that returns no code. It
		// is also the key used for the localized message lookup.
		if (errorCode == null) {
			errorCode = "0x001";
		}

		Map<String, Object> errorInfo = new HashMap<>();

		if(outputDebugInfo) {
			// The trace is that of the target exception, not of the outer wrapper that was caught.
			String stackTrace = getStackTrace(targetException, stackTraceSize);
			Map<String, String> debugInfo = new HashMap<>();
			debugInfo.put("stackTrace", stackTrace);
			if(targetException instanceof DistributedScheduleException) {
				String remoteStackTrace =  ((DistributedScheduleException) targetException).getRemoteStackTrace();
				debugInfo.put("masterStackTrace", remoteStackTrace);
			}
			errorInfo.put("debugInfo", debugInfo);
		}

		String errorMessage = targetException.getMessage();

		// The lookup passes the errorCode as the key, the original message as the second argument
		// and the exception's message arguments.
		if (enableExceptionMessageI18N && !excludeErrorCodes.contains(errorCode)) {
			errorMessage = DWApplicationMessageResourceBundleUtils.getApplicationResourceBundle(errorCode, errorMessage, errorMessageArgs);
		}

		if(errorMessage == null || errorMessage.isEmpty()) {
			errorMessage = "Unknown!";
		}

		errorInfo.put("sourceId", sourceId);
		errorInfo.put("errorMessage", errorMessage);
		errorInfo.put("errorType", errorType);
		errorInfo.put("errorCode", errorCode);
		errorInfo.put("errorInstructors", instructors);

		// The errorInfo fields become top-level keys next to status, profile, uuid and duration,
		// while "response" stays "".
		return getStandardResult(httpStatus, errorInfo);
	}

	private static String getStackTrace(@NotNull Throwable exception, int stackTraceSize) {
		String stackTrace = null;
		//代表要印所有stack trace
		if(stackTraceSize == -1) {
			stackTrace = ExceptionUtils.getStackTrace(exception);
		}
		else {
			int size = exception.getStackTrace().length;
			// With stackTraceSize 5, twelve frames print 5 and three frames print 3. Any negative
			// value other than -1 prints only the header line.
			int printSize = stackTraceSize >= size ? size : stackTraceSize;

			StringBuilder sb = new StringBuilder();
			// The header follows the "ClassName: message" form, and a null message appears as
			// "null".
			sb.append(exception.getClass().getName()).append(": ").append(exception.getMessage());
			for (int i = 0; i < printSize; i++) {
				sb.append(System.lineSeparator());
				sb.append(exception.getStackTrace()[i].toString());
			}

			stackTrace = sb.toString();
		}

		return stackTrace;
	}

	/**
	 * 取出catch 到的 exception 使用 Apache commons-lang3 的工具 遞迴到底取出原始例外
	 * @param catchedException
	 * @return
	 */
	public static Throwable getTargetException(Throwable catchedException) {
		Throwable targetException = null;
		if(catchedException != null) {

			//首先透過 DWExceptionUtils 取出DW自定義的Exception
			targetException = DWExceptionUtils.getIDWException(catchedException);

			//再使用Apache提供的工具取出
			if(targetException == null)
				targetException = ExceptionUtils.getRootCause(catchedException);
		}

		// If neither lookup yields an exception, the caught exception itself is reported.
		return targetException == null ? catchedException : targetException;
	}

}
