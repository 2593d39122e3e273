package com.drarenor.gateway.output;

import com.drarenor.app.service.DWServiceContext;

import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpStatus;

/**
 * 統一輸出結果
 *
 */
public class StandardOutput {
	/**
	 * 回傳固定格式
	 * Standard Output
	 *
	 * 使用標準RESTful的Http的狀態代碼
	 * @param httpStatus 狀態代碼與描述
	 * @param result 輸出內容
	 * @return stdOutput 修改過內容
	 * 		{status, statusDescription, response{...}, profile, uuid, duration}
	 */
	protected static Map<String, Object> getStandardResult(HttpStatus httpStatus, Map<String, Object> result) {

		// Starts from the defaults, so "response" stays "" unless result supplies one.
		Map<String, Object> standardResult = getStandardResult("");
		standardResult.putAll(result);

		// Status is set after putAll, so keys in result cannot override the HTTP status.
		standardResult.put("status", httpStatus.value());
		standardResult.put("statusDescription", httpStatus.getReasonPhrase());
		return standardResult;
	}
	
	/**
	 * 回傳固定格式
	 * Standard Output
	 *
	 * 使用標準RESTful的Http的狀態代碼
	 * @param result 輸出內容
	 * @return stdOutput 修改過內容
	 * 		{status, statusDescription, response{...}, profile, uuid, duration}
	 */
	public static Map<String, Object> getStandardResult(Object result) {
		HashMap<String, Object> standardResult = new HashMap<String, Object>();

		// Profile, uuid and duration come from the current thread's service context at the moment
		// the output is built.
		Object profile = DWServiceContext.getContext().getProfile();
		Object uuid = DWServiceContext.getContext().getUUID();
		long duration = DWServiceContext.getContext().getDuration();
		
		standardResult.put("status", HttpStatus.OK.value());
		standardResult.put("statusDescription", HttpStatus.OK.getReasonPhrase());
		// Null result and null uuid become "", while profile is stored as returned.
		standardResult.put("response", result == null ? "" : result);
		standardResult.put("profile", profile);
		standardResult.put("uuid",uuid == null ? "" : uuid);
		standardResult.put("duration", duration);

		return standardResult;
	}

}
