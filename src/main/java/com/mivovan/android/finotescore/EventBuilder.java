/*
 * Holds one Event and fills its fields through populateEvent, which returns the builder so calls
 * can be chained, while reset clears the timing and name fields for reuse.
 */
package com.mivovan.android.finotescore;

class EventBuilder {
    protected Event event = new Event();

    protected EventBuilder() {
        reset();
    }

    /**
     * Arguments map by position, not by name: first is the class name, third the function name,
     * fourth the next class name, fifth the next function id. A null n keeps the start time.
     */
    EventBuilder populateEvent(String functionName, String functionId, String event, String returnId, String parentId, Long n) {
        if (n != null) {
            this.event.setStartedAt(n);
        }
        this.event.setFunctionId(functionId);
        this.event.setFunctionName(event);
        this.event.setNextFunctionId(parentId);
        this.event.setNextClassName(returnId);
        this.event.setClassName(functionName);
        return this;
    }

    void reset() {
        this.event.setStartedAt(null);
        this.event.setEndedAt(null);
        this.event.setFunctionId(null);
        this.event.setFunctionName(null);
        this.event.setClassName(null);
        this.event.setNextClassName(null);
    }

    Event getEvent() {
        return this.event;
    }
}
