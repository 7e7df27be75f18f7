/*
 * Copies exception details into an issue already in the queue, found by the inherited issue id,
 * for event, network and function failures. Each fill method returns this for chaining and does
 * nothing when no queued issue has that id. Function issues reuse the event path, and both the
 * event and network paths share the reason-prefixing of the stack trace.
 */
package com.mivovan.android.finotescore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExceptionIssueBuilder extends IssueReporter {
	
	protected ExceptionIssueBuilder() {
		super();
	}

	ExceptionIssueBuilder(byte issueId) {
		super(issueId);
	}

	/**
	 * Returns the trace unchanged when errorInfo is null, has no reason, or its reason is JSON
	 * null; for example, reason "timeout" with trace "at A" gives "timeout\nat A".
	 */
	private String appendReason(JSONObject errorInfo, String stackTrace) throws JSONException {
		// if a reason is present, put it in front of the stack trace
		if (errorInfo == null || !errorInfo.has("reason") || errorInfo.isNull("reason")) return stackTrace;
		return new StringBuffer(errorInfo.getString("reason")).append("\n").append(stackTrace).toString();
	}
	
	/**
	 * Start time, stack trace and parameters are written only when given, so any values already on
	 * the issue stay otherwise; the exception type is derived from errorInfo.
	 */
	ExceptionIssueBuilder fillEventIssue(byte type, String location, JSONArray params, JSONObject errorInfo, String stackTrace, Long exceptionTS, long eventTS, byte severity, String shortDescription) throws JSONException {
		Issue issue = IssueQueue.findIssue(issueId);
		if (issue == null) return this;
		issue.setType(type);
		issue.setLocation(location);
		if (exceptionTS != null) issue.setEventStartTime(exceptionTS);
		issue.setOccurrenceTime(eventTS);
		if (stackTrace != null) issue.setStacktrace(appendReason(errorInfo, stackTrace));
		if (params != null) issue.setFunctionParameters(params.toString());
		issue.setSeverity(severity);
		issue.setShortDescription(shortDescription);
		issue.setExceptionType(ReportUtils.getEventType(errorInfo));
		return this;
	}
	
	ExceptionIssueBuilder withExceptionLineNumber(int exceptionLineNumber) {
		Issue issue = IssueQueue.findIssue(issueId);
		if (issue == null) return this;
		issue.setExceptionLineNumber(exceptionLineNumber);
		return this;
	}

	ExceptionIssueBuilder fillNetworkIssue(String url, String queryParams, String method, String headers, String body, Long bodySize,
			Long expectedExecutionTime, byte type, String location, JSONObject errorInfo, String stackTrace, Long exceptionTS,
			long eventTS, byte severity, String shortDescription) throws JSONException {
		Issue issue = IssueQueue.findIssue(issueId);
		if (issue == null) return this;
		issue.setType(type);
		issue.setLocation(location);
		issue.setUrl(url);
		// The method name is uppercased before it is mapped to a code, so "get" and "GET" map
		// alike; method must therefore be non-null.
		issue.setMethod(Method.toCode(method.toUpperCase()));
		issue.setExpectedExecutionTime(expectedExecutionTime);
		JSONObject networkParameters = new JSONObject();
		// Headers are stored only when non-blank; a JSON failure here is logged and the remaining
		// fields are still filled.
		try {
			if (headers != null && headers.trim().length() > 0) networkParameters.put("requestHeaders", headers);
			networkParameters.put("requestBody", body);
			networkParameters.put("queryParams", queryParams);
			networkParameters.put("requestBodySize", bodySize);
			issue.setNetworkParameters(networkParameters.toString());
		} catch (JSONException e) {
			Logger.logException(e);
		}
		if (exceptionTS != null) issue.setEventStartTime(exceptionTS);
		issue.setOccurrenceTime(eventTS);
		if (stackTrace != null) issue.setStacktrace(appendReason(errorInfo, stackTrace));
		issue.setSeverity(severity);
		issue.setShortDescription(shortDescription);
		issue.setExceptionType(ReportUtils.getEventType(errorInfo));
		return this;
	}
	
	/**
	 * Builds the location as ClassName.functionName from the event stored under eventIndex, then
	 * delegates with the thrown code, severity 1 and simpleName as the short description.
	 */
	ExceptionIssueBuilder fillFunctionIssue(JSONArray params, JSONObject errorInfo, String stackTrace, Long exceptionTS, long eventTS, String simpleName) throws JSONException {
		Event event = EventRegistry.findEvent(eventIndex);
		return fillEventIssue(PerformanceMessages.thrownCode(), new StringBuffer(event.getClassName()).append(".").append(event.getFunctionName()).toString(), params, errorInfo, stackTrace, exceptionTS, eventTS, (byte) 1, simpleName);
	}

}
