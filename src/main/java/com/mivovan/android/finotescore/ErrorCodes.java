/*
 * Holds one fixed log message for each way an Fn.call invocation can fail: method not found,
 * mismatched arguments, no access, null target, or a throw.
 */
package com.mivovan.android.finotescore;

/**
 * Log texts for failed Fn.call invocations.
 */
class ErrorCodes {
    static final String DEFAULT_ERROR = "Fn.call() could not find the method";
    static final String ILLEGAL_ARGUMENT = "Fn.call() parameters do not match the method";
    static final String ILLEGAL_ACCESS = "Fn.call() method is not accessible";
    static final String NULL_POINTER = "Fn.call() target object is null";
    static final String INVOCATION_FAILED = "Fn.call() method threw an exception";
}
