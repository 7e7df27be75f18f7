/*
 * Keeps one process-wide list of in-flight call records that the recorder adds to, looks up by
 * name or chain key, stamps with a return value and removes. The list is copy-on-write, so each
 * loop here walks a snapshot, and adds or removes from other threads during a loop do not throw.
 */
package com.mivovan.android.finotescore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class ChainRegistry {
	
	private static final ChainRegistry instance = new ChainRegistry();
	
	static ChainRegistry getInstance() {
		return instance;
	}
	
	private ChainRegistry() {
	}
	private List<CallRecord> pendingCalls = new CopyOnWriteArrayList<CallRecord>();

	/**
	 * Returns the first record with this name whose start time is at or after the given timestamp,
	 * so records started earlier are skipped.
	 */
	CallRecord findActive(String name, long timestamp) {
		if (name == null) return null;
		for (CallRecord call : pendingCalls)
			if (call != null && name.equals(call.name) && call.startTime >= timestamp) return call;
		return null;
	}
	
	/**
	 * Stamps the first matching record in list order, not the newest, with the current time as its
	 * end time and with the value.
	 */
	CallRecord findAndSetReturn(String name, Object value) {
		if (name == null) return null;
		for (CallRecord call : pendingCalls) {
			if (call == null || !name.equals(call.name)) continue;
			call.endTime = System.currentTimeMillis();
			call.returnValue = value;
			return call;
		}
		return null;
	}

	void add(CallRecord call) {
		pendingCalls.add(call);
	}

	boolean hasChained(String chainKey) {
		if (chainKey == null) return false;
		for (CallRecord call : pendingCalls)
			if (call != null && chainKey.equals(call.chainKey)) return true;
		return false;
	}

	boolean remove(CallRecord feature) {
		if (feature == null) return false;
		pendingCalls.remove(feature);
		return true;
	}
	
	/**
	 * Removes only the first record with the name; later records with the same name stay.
	 */
	boolean removeByName(String name) {
		if (name == null) return false;
		for (CallRecord feature : pendingCalls) {
			if (feature == null || !name.equals(feature.name)) continue;
			pendingCalls.remove(feature);
			return true;
		}
		return false;
	}

}
