/*
 * Records calls to methods that create an anonymous object, identifying them by that object's
 * enclosing method and its Range annotation, with all work posted to a background runner.
 * recordCall adds a CallRecord to the shared ChainRegistry and, when the annotation names a
 * chained method, starts a timer that raises a not-called issue if no chained call has started by
 * the delay. observeReturnValue stamps the matching record with its result and runs the
 * MethodCallMonitor checks. If recordCall has not yet added a record for that method,
 * observeReturnValue finds nothing and returns.
 */
package com.mivovan.android.finotescore;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

import org.json.JSONArray;

import com.mivovan.android.finotescore.range.Range;

class FeatureRecorder {

	/**
	 * Builds the chain key owner.name from the annotation, using the given class name when owner
	 * is left as Fn.class; for example, owner Fn.class, class com.a.B and name next give
	 * com.a.B.next. A missing or blank name gives null, meaning not chained.
	 */
	private String methodName(Range methodInfo, String fullClassName) {
		if (methodInfo == null || methodInfo.name() == null || methodInfo.name().trim().isEmpty()) return null;
		return new StringBuilder(methodInfo.owner() != Fn.class ? methodInfo.owner().getName() : fullClassName).append(".").append(methodInfo.name()).toString();
	}
	
	/**
	 * Same as methodName, but built from simple class names for display.
	 */
	private String simpleMethodName(Range methodInfo, String simpleClassName) {
		if (methodInfo == null || methodInfo.name() == null || methodInfo.name().trim().isEmpty()) return null;
		return new StringBuilder(methodInfo.owner() != Fn.class ? methodInfo.owner().getSimpleName() : simpleClassName).append(".").append(methodInfo.name()).toString();
	}
	
	@SuppressWarnings("rawtypes")
	void observeReturnValue(final Object feature, final Object realObject) {
		AsyncRunner.postCallable(new Callable() {
			public Object call() throws Exception {
				try {
					java.lang.reflect.Method method = feature.getClass().getEnclosingMethod();
					Range methodInfo = method.getAnnotation(Range.class);
					// Records are keyed by the enclosing method's declaring class name and method
					// name, the same key recordCall stores.
					String methodName = new StringBuilder(method.getDeclaringClass().getName()).append(".").append(method.getName()).toString();
					CallRecord call = ChainRegistry.getInstance().findAndSetReturn(methodName, realObject);
					if (call == null) {
						Logger.logVerbose("[- observe _returnvalue] Fn.start()");
						return null;
					}
					MethodCallMonitor monitor = new MethodCallMonitor();
					// Without an annotation the defaults are threshold 1000, not forced, severity
					// 1 and expected true.
					monitor.setThreshold(methodInfo == null ? 1000 : methodInfo.threshold());
					monitor.setForced(methodInfo == null ? false : methodInfo.forced());
					monitor.setParameters(call.parameters);
					monitor.setStartTime(call.startTime);
					monitor.setEndTime(call.endTime);
					monitor.setMethod(method);
					monitor.setResult(realObject);
					monitor.setSeverity(methodInfo == null ? (byte) 1 : methodInfo.severity());
					monitor.setExpected(methodInfo == null ? true : methodInfo.expected());
					monitor.reportSlowCall(realObject != null && realObject == Fn.class);
					if (realObject == null || realObject != Fn.class) monitor.reportNullReturn();
					if (methodInfo != null) monitor.checkRange(methodInfo);
					monitor.reportBooleanMismatch();
					// The record is removed only when it is not chained itself and no other record
					// chains to this method; otherwise it stays so a chain timer can still find
					// it.
					if ((call.chainKey == null || call.chainKey.isEmpty()) && !ChainRegistry.getInstance().hasChained(methodName)) {
						ChainRegistry.getInstance().removeByName(call.name);
						Logger.logVerbose("[remove _" + call.name + "]");
					}
				} catch (Exception e) {
					Logger.logException(e);
				}
				return null;
			}
		});
	}
	
	@SuppressWarnings("rawtypes")
	void recordCall(final Object aspect, final Object... args) {
		AsyncRunner.postCallable(new Callable() {
			public Object call() throws Exception {
				try {
					final java.lang.reflect.Method method = aspect.getClass().getEnclosingMethod();
					if (method == null) {
						Logger.logError("error [anon Feature object]");
						return null;
					}
					final Range methodInfo = method.getAnnotation(Range.class);
					// Without an annotation the timer delay is 2000 ms and severity is 1.
					final long exeTime = methodInfo == null ? 2000 : methodInfo.delay();
					byte severity = methodInfo == null ? (byte) 1 : methodInfo.severity();
					final String chainKey = methodName(methodInfo, method.getDeclaringClass().getName());
					String methodName = new StringBuilder(method.getDeclaringClass().getName()).append(".").append(method.getName()).toString();
					final CallRecord call = new CallRecord();
					call.startTime = System.currentTimeMillis();
					call.name = methodName;
					call.chainKey = chainKey;
					try {
						// If the arguments cannot be described, the parameters become an empty
						// array so the record is still added.
						call.parameters = ReportUtils.describeArguments(args);
					} catch (Exception e) {
						Logger.logException(e);
						call.parameters = new JSONArray();
					}
					ChainRegistry.getInstance().add(call);
					// only chained calls are timed
					if (chainKey == null || chainKey.isEmpty()) {
						Logger.logError("[_not _chained]");
						return null;
					}
					final byte finalSeverity = severity;
					Timer timer = new Timer();
					timer.schedule(new TimerTask() {
						public void run() {
							timer.cancel();
							Logger.logVerbose("[_timer]");
							// A chained record counts only if it started at or after this call; if
							// one is found it is removed by name and no issue is raised, otherwise
							// a not-called issue is raised and this call's record is removed.
							CallRecord chainedFeature = ChainRegistry.getInstance().findActive(chainKey, call.startTime);
							if (chainedFeature != null) {
								ChainRegistry.getInstance().removeByName(chainKey);
								return;
							}
							FeatureEventBuilder builderBase = new FeatureEventBuilder();
							builderBase.timedEvent(simpleMethodName(methodInfo, method.getDeclaringClass().getSimpleName()), method.getDeclaringClass().getSimpleName(), method.getName(), call.startTime, finalSeverity, call.parameters.toString(), exeTime, System.currentTimeMillis())
								.returnValue(call.returnValue, method.getReturnType())
								.raise();
							ChainRegistry.getInstance().remove(call);
						}
					}, exeTime);
				} catch (Exception e) {
					Logger.logException(e);
				}
				return null;
			}
		});
	}

}
