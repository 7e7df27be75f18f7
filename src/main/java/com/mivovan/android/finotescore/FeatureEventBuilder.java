/*
 * Fills the fields of a queued feature-call issue before it is raised. timedEvent or fillEvent
 * must be called first, because they look the issue up by issueId and store it in the field that
 * the other methods write to. Each method returns this so calls chain into raise.
 */
package com.mivovan.android.finotescore;

import org.json.JSONArray;

/**
 * Fills the properties of a feature call issue before it is raised.
 */
class FeatureEventBuilder extends IssueReporter {
	
	/**
	 * Issue found by the last timedEvent or fillEvent call; null until one of them runs.
	 */
	private Issue issue;
	
	protected FeatureEventBuilder() {
	}

	FeatureEventBuilder expectedDecimalRange(double min, double max) {
		issue.setExpectedMinimumDecimalValue(min);
		issue.setExpectedMaximumDecimalValue(max);
		return this;
	}
	
	FeatureEventBuilder expectedRange(Long min, Long max) {
		issue.setExpectedMinimumValue(min);
		issue.setExpectedMaximumValue(max);
		return this;
	}
	
	/**
	 * Stores the value as JSON text, a type description built from the declared type and the
	 * value, and a size derived from the value.
	 */
	FeatureEventBuilder returnValue(Object returnVal, Class returnType) {
		String value = ReportUtils.toJsonValue(returnVal);
		issue.setReturnValue(value != null ? String.valueOf(value) : null);
		issue.setReturnValueType(ReportUtils.describeValue(returnType, returnVal));
		issue.setReturnValueSize(ReportUtils.toLong(returnVal));
		return this;
	}
	
	FeatureEventBuilder withShortDescription(String shortDescription) {
		issue.setEventShortDescription(shortDescription);
		return this;
	}
	
	/**
	 * Describes a call whose chained follow-up did not start in time: the not-called type and
	 * message, location className.functionName, end time set to null, occurrence time now, and ts
	 * as the time the timer fired.
	 */
	FeatureEventBuilder timedEvent(String simpleName, String className, String functionName, Long startTime, byte severity, String params, long expectedExecutionTime, long ts) {
		Logger.logVerbose("_raise_entity_called");
		issue = IssueQueue.findIssue(issueId);
		issue.setTimered(true);
		issue.setType(PerformanceMessages.notCalledCode());
		issue.setShortDescription(PerformanceMessages.formatNotCalledMessage(simpleName));
		issue.setLocation(new StringBuffer(className).append(".").append(functionName).toString());
		issue.setFunctionName(functionName);
		issue.setFunctionParameters(params);
		issue.setExpectedExecutionTime(expectedExecutionTime);
		issue.setEventEndTime(null);
		issue.setEventStartTime(startTime);
		issue.setSeverity(severity);
		issue.setTimerTime(ts);
		issue.setOccurrenceTime(System.currentTimeMillis());
		return this;
	}
	
	/**
	 * Copies a finished call's data; the stored parameters are overwritten only when params is
	 * non-null.
	 */
	FeatureEventBuilder fillEvent(String shortDescription, JSONArray params, Long startTime, Long endTime, long occurrenceTime, byte type, String location, byte severity, String function, long expectedExecutionTime, String returnVal, String returnValType, Long returnValueSize) {
		issue = IssueQueue.findIssue(issueId);
		issue.setLocation(location);
		issue.setType(type);
		issue.setEventStartTime(startTime);
		issue.setOccurrenceTime(occurrenceTime);
		issue.setSeverity(severity);
		issue.setReturnValue(returnVal != null ? String.valueOf(returnVal) : null);
		issue.setReturnValueType(returnValType);
		issue.setReturnValueSize(returnValueSize);
		issue.setExpectedExecutionTime(expectedExecutionTime);
		issue.setEventEndTime(endTime);
		issue.setFunctionName(function);
		issue.setShortDescription(shortDescription);
		if (params != null) issue.setFunctionParameters(params.toString());
		return this;
	}
}
