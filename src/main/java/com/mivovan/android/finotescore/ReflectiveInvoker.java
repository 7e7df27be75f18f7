/*
 * Invokes a method reflectively and keeps its result, timing and any thrown exception in inherited
 * fields. invokeMethod must run first, because countParameters and saveEvent read what it stored.
 * The static helpers report an exception or a custom message stamped with the current time.
 */
package com.mivovan.android.finotescore;

import java.lang.reflect.InvocationTargetException;

import org.json.JSONObject;

/**
 * Invokes a method reflectively, recording timing and any exception it throws.
 */
class ReflectiveInvoker extends ValidationChecker {
	
	private RuntimeException wrappedException;
	
	/**
	 * A plain RuntimeException is treated as a wrapper, so its cause's data and stack trace are
	 * reported; any other type is reported as itself. A null ex reports nothing.
	 */
	static void reportException(Object callingClass, Exception ex, byte severity) {
		checkForNull: {
			if (ex == null) break checkForNull;
			String className = null;
			JSONObject throwable = null;
			StackTraceElement[] stackTrace = null;
			if (ex.getClass() == RuntimeException.class) {
				className = callingClass.getClass().getName();
				throwable = ReportUtils.throwableToJson(ex.getCause());
				stackTrace = ex.getCause().getStackTrace();
			} else {
				className = callingClass.getClass().getName();
				throwable = ReportUtils.exceptionToJson(ex);
				stackTrace = ex.getStackTrace();
			}
			EventReporter.raiseException(className, throwable, stackTrace, Long.valueOf(System.currentTimeMillis()), severity);
		}
	}
	
	static void reportMessage(Object callingClass, String shortDescription,
			byte severity, String stacktrace) {
		EventReporter.recordCustomIssue(callingClass.getClass().getName(), shortDescription, Long.valueOf(System.currentTimeMillis()), severity, stacktrace);
	}
	
	protected Object invokeMethod(boolean isStatic, Class classType, Object object, java.lang.reflect.Method method, Object... params) {
		setMethodInfo(classType, object, method, params);
		try {
			startedAt = System.currentTimeMillis();
			// When the method takes one parameter and params is null, it is invoked with a single
			// null argument rather than with no arguments.
			target = method.invoke(isStatic ? null : object, paramCount == 1 && params == null ? new Object[] {null} : params);
			endedAt = System.currentTimeMillis();
		} catch (Exception event) {
			// Keeps the failure time, the exception and a RuntimeException wrapping the target's
			// own exception (unwrapped from InvocationTargetException) for countParameters and
			// saveEvent; target is not reassigned on failure.
			timestamp = System.currentTimeMillis();
			exception = event;
			wrappedException = new RuntimeException(ThrowableUtils.getCauseOf(exception, InvocationTargetException.class));
			Logger.logError(event.getClass() == IllegalArgumentException.class ? ErrorCodes.ILLEGAL_ARGUMENT : event.getClass() == IllegalAccessException.class ? ErrorCodes.ILLEGAL_ACCESS : event.getClass() == NullPointerException.class ? ErrorCodes.NULL_POINTER : ErrorCodes.INVOCATION_FAILED);
		}
		return target;
	}
	
	void countParameters() {
		// Does nothing when no wrapped exception is held.
		if (wrappedException == null) return;
		// reflection failures are not rethrown, the invoked method's own exceptions are
		if (exception.getClass() == IllegalArgumentException.class || exception.getClass() == IllegalAccessException.class || exception.getClass() == NullPointerException.class) return;
		throw wrappedException;
	}
	
	/**
	 * Reports only when the event id is non-negative and the stored exception is not one of the
	 * three reflection failure types; the cause's stack trace is used when there is a cause.
	 */
	boolean saveEvent() {
		if (eventId < 0) return false;
		if (exception == null) return false;
		if (exception.getClass() == IllegalArgumentException.class || exception.getClass() == IllegalAccessException.class || exception.getClass() == NullPointerException.class) return false;
		EventReporter.reportException(eventId, params, exception, ThrowableUtils.getCauseStackTrace(exception), timestamp);
		Logger.logVerbose("[_exception_reported]");
		return true;
	}

}
