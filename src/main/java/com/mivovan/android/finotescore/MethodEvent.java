package com.mivovan.android.finotescore;

import com.mivovan.android.finotescore.range.Range;

import org.json.JSONArray;

/**
 * One Fn.call invocation: the method, its parameters, result or exception, timing, its @Range
 * settings and the function expected to be called after it. finishEvent registers it as an Event.
 */
class MethodEvent {
    protected byte eventId = -1;
    protected Range requestInfo;
    protected JSONArray params;
    protected Exception exception;
    protected Object target;
    protected java.lang.reflect.Method method;
    protected String simpleClassName, className;
    /** The call site's stack text. */
    protected String name;
    /** The receiver, or the class for a static call. */
    protected Object instanceDescription;
    protected String eventName, nextFunctionId, nextClassName;
    protected Long startedAt, endedAt, timestamp;
    protected int paramCount;

    void setMethodInfo(Class classType, Object object, java.lang.reflect.Method method, Object[] args) {
        this.method = method;
        className = classType.getName();
        simpleClassName = classType.getSimpleName();
        instanceDescription = object != null ? object : classType;
        paramCount = method.getParameterTypes().length;
        try {
            params = ReportUtils.describeParams(method.getParameterTypes(), args);
        } catch (Exception e) {
            Logger.logException(e);
            params = new JSONArray();
        }
    }

    void setName(String name) {
        this.name = name;
    }

    void setRange(Range range) {
        requestInfo = range;
        if (range.mask().length > 0) {
            params = ReportUtils.maskValues(params, range.mask());
        }
    }

    void setCallInfo(String functionName, String nextFunctionId, String nextClassName) {
        eventName = functionName;
        this.nextFunctionId = nextFunctionId;
        this.nextClassName = nextClassName;
    }

    void finishEvent() {
        EventBuilder builder = new EventBuilder();
        builder.populateEvent(className, eventName, method.getName(), nextClassName, nextFunctionId, startedAt);
        Event event = builder.getEvent();
        event.setEndedAt(endedAt != null ? endedAt : timestamp);
        eventId = event.getId();
        event.save();
    }

    protected void reportEvent() {
    }
}
