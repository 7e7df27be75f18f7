/*
 * Holds the details of one intercepted method call (its parameters, timing, return value and
 * expectations) and turns them into feature events when a check fails. Callers fill the state
 * through the setters, including setMethod, before any report or check runs, because each of those
 * dereferences the method to build the Class.method location and messages. Each check builds an
 * event from the same fields and raises it. The range and boolean checks also add a short
 * description and report through their return value whether they raised.
 */
package com.mivovan.android.finotescore;

import com.mivovan.android.finotescore.range.Range;

import org.json.JSONArray;

class MethodCallMonitor {
    private java.lang.reflect.Method method;
    private JSONArray parameters;
    /**
     * Compared against endTime minus startTime, so it must use the same unit as those timestamps.
     */
    private long thresholdTime;
    private long startTime;
    private long endTime;
    private Object returnValue;
    /**
     * Read only by reportBooleanMismatch, which raises when the returned Boolean differs from it.
     */
    private boolean expectedValue;
    private byte severity;
    /**
     * When set, reportNullReturn raises even for a non-null return value.
     */
    private boolean forced;

    private boolean shouldReportNullReturn() {
        return forced || returnValue == null;
    }

    void reportNullReturn() {
        if (!shouldReportNullReturn()) {
            return;
        }
        // The occurrence time is the moment of reporting, not the call's end time.
        new FeatureEventBuilder().fillEvent(PerformanceMessages.formatNullReturnMessage(method.getDeclaringClass().getSimpleName() + "." + method.getName()),
                parameters, startTime, endTime, System.currentTimeMillis(), PerformanceMessages.nullReturnCode(),
                new StringBuffer(method.getDeclaringClass().getSimpleName()).append(".").append(method.getName()).toString(), severity,
                method.getName(), thresholdTime, ReportUtils.toJsonValue(returnValue), ReportUtils.describeValue(method.getReturnType(), returnValue), ReportUtils.toLong(returnValue)).raise();
    }

    public void setSeverity(byte severity) {
        this.severity = severity;
    }

    public void setThreshold(long thresholdTime) {
        this.thresholdTime = thresholdTime;
    }

    void setResult(Object value) {
        returnValue = value;
    }

    public void setMethod(java.lang.reflect.Method method) {
        this.method = method;
    }

    public void setParameters(JSONArray parameters) {
        this.parameters = parameters;
    }

    /**
     * Raises only when the elapsed time strictly exceeds the threshold. Start 1000, end 1600 and
     * threshold 500 give 600 and raise; an end of 1500 gives exactly 500 and does not. With
     * shouldMaskValue the return value JSON, its description and its long form are all sent as
     * null.
     */
    void reportSlowCall(boolean shouldMaskValue) {
        if (endTime - startTime <= thresholdTime) {
            return;
        }
        new FeatureEventBuilder().fillEvent(PerformanceMessages.formatSlowExecutionMessage(method.getDeclaringClass().getSimpleName() + "." + method.getName()),
                parameters, startTime, endTime, System.currentTimeMillis(), PerformanceMessages.slowExecutionCode(),
                new StringBuffer(method.getDeclaringClass().getSimpleName()).append(".").append(method.getName()).toString(), severity,
                method.getName(), thresholdTime, shouldMaskValue ? null : ReportUtils.toJsonValue(returnValue),
                shouldMaskValue ? null : ReportUtils.describeValue(method.getReturnType(), returnValue), shouldMaskValue ? null : ReportUtils.toLong(returnValue)).raise();
    }

    /**
     * Returns true only when an event was raised. A null, non-numeric or in-range value returns
     * false without reporting.
     */
    boolean checkRange(Range returnRange) {
        if (returnValue == null) {
            return false;
        }
        if (!(returnValue instanceof Number)) {
            return false;
        }
        if (NumberRangeComparator.isInRange(returnRange, returnValue)) {
            return false;
        }
        FeatureEventBuilder event = new FeatureEventBuilder().fillEvent(PerformanceMessages.formatReturnMessage(method.getDeclaringClass().getSimpleName() + "." + method.getName(), String.valueOf(returnValue)),
                parameters, startTime, endTime, System.currentTimeMillis(), PerformanceMessages.returnCode(),
                new StringBuffer(method.getDeclaringClass().getSimpleName()).append(".").append(method.getName()).toString(), severity,
                method.getName(), thresholdTime, ReportUtils.toJsonValue(returnValue), ReportUtils.describeValue(method.getReturnType(), returnValue), ReportUtils.toLong(returnValue));

        // Integral values carry the range's long bounds and others its double bounds. For example,
        // a returned 12 against a range of 0 to 10 raises with expectedRange(0, 10).
        if (NumberRangeComparator.isIntegral(returnValue)) {
            event.expectedRange(returnRange.getMinLong(), returnRange.getMaxLong());
        } else {
            event.expectedDecimalRange(returnRange.getMinDouble(), returnRange.getMaxDouble());
        }
        event.
                withShortDescription(IssueMessages.formatUnexpectedReturnValueMessage(method.getDeclaringClass().getSimpleName() + "." + method.getName())).raise();
        Logger.logVerbose("_range issue");
        return true;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    void setForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * A null or non-Boolean return value is skipped, so a wrong return type never counts as a
     * mismatch.
     */
    protected boolean reportBooleanMismatch() {
        if (returnValue == null) {
            return false;
        }
        if (!(returnValue instanceof Boolean)) {
            return false;
        }
        Boolean currentReturnValue = (Boolean) returnValue;
        if (currentReturnValue.booleanValue() == expectedValue) {
            return false;
        }
        new FeatureEventBuilder().fillEvent(PerformanceMessages.formatUnexpectedReturnMessage(method.getDeclaringClass().getSimpleName() + "." + method.getName(), String.valueOf(returnValue)),
                parameters, startTime, endTime, System.currentTimeMillis(), PerformanceMessages.unexpectedReturnCode(),
                new StringBuffer(method.getDeclaringClass().getSimpleName()).append(".").append(method.getName()).toString(), severity,
                method.getName(), thresholdTime, ReportUtils.toJsonValue(returnValue), ReportUtils.describeValue(method.getReturnType(), returnValue), ReportUtils.toLong(returnValue))
                .withShortDescription(IssueMessages.formatUnexpectedReturnValueMessage(method.getDeclaringClass().getSimpleName() + "." + method.getName())).raise();
        Logger.logVerbose("_bool issue");
        return true;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExpected(boolean expected) {
        this.expectedValue = expected;
    }
}
