/*
 * Helpers that unwrap exceptions to a cause.
 */
package com.mivovan.android.finotescore;

class ThrowableUtils {
	
	/**
	 * Unwraps one level only when source's class is exactly origin, so subclasses are returned as
	 * they are.
	 */
	static Throwable getCauseOf(Exception source, Class origin) {
		return source.getClass() == origin ? source.getCause() : source;
	}
	
	/**
	 * Follows getCause to the deepest throwable, stopping when a cause is null or is the throwable
	 * itself; null input gives null.
	 */
	static Throwable getRootCause(Throwable e) {
		Throwable root = e;
		if (root == null) return root;
		try {
			Throwable current = root, cause;
			while (true) {
				cause = current.getCause();
				if (cause != null && current != cause) {
					root = cause;
					current = root;
				} else return root;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return root;
	}
	
	static StackTraceElement[] getCauseStackTrace(Exception ex) {
		return ex.getCause() == null ? ex.getStackTrace() : ex.getCause().getStackTrace();
	}

}
