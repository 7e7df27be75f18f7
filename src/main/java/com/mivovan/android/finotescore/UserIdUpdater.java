/*
 * Saves a user identifier on a background queue, writing it only when it differs from the stored
 * one.
 */
package com.mivovan.android.finotescore;

import java.util.concurrent.Callable;

class UserIdUpdater {
	
	/**
	 * Errors while queuing or updating are logged and never reach the caller.
	 */
	static void submitUserId(final String userId) {
		try {
			AsyncRunner.queueCallable(new Callable() {
				public Object call() throws Exception {
					try {
						UserIdUpdater.updateIfChanged(userId);
					} catch (Exception e) { Logger.logException(e); }
					return null;
				}
			});
		} catch (Exception e) { Logger.logException(e); }
	}

	private static boolean updateIfChanged(String newUserId) throws Exception {
		PreferenceStore store = PreferenceStore.getInstance();
		String oldUserId = store.getUserIdentifier();
		// Both null, or equal non-null values, mean the id is unchanged; replacing a value with
		// null, or null with a value, is written.
		if (oldUserId == null && newUserId == null) return false;
		if (newUserId != null && oldUserId != null && newUserId.equals(oldUserId)) return false;
		store.setUserIdentifier(newUserId);
		return true;
	}

}
