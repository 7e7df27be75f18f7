/*
 * Mutable record of one observed function call. It holds the class and function identity, the
 * class and function id that follow it, and start, end and timer timestamps. A sequential id is
 * drawn from the shared SdkState when the object is built, and save() hands the record to
 * EventRegistry.
 */
package com.mivovan.android.finotescore;

class Event {
    private String className;
    private Long endedAt;
    private String functionId;
    private String functionName;
    /**
     * Taken in the field initializer, so nextEventId is called once for every construction, even
     * for an event that is never saved. As a byte, the id only ranges from -128 to 127.
     */
    private byte id = SdkState.getInstance().nextEventId();
    private String nextClassName;
    private String nextFunctionId;
    private Long startedAt;
    private boolean timered;
    private Long timeredAt;

    Event() {
    }

    String getClassName() {
        return this.className;
    }

    Long getEndedAt() {
        return this.endedAt;
    }

    String getFunctionId() {
        return this.functionId;
    }

    String getFunctionName() {
        return this.functionName;
    }

    byte getId() {
        return this.id;
    }

    String getNextClassName() {
        return this.nextClassName;
    }

    String getNextFunctionId() {
        return this.nextFunctionId;
    }

    Long getStartedAt() {
        return this.startedAt;
    }

    boolean getTimered() {
        return this.timered;
    }

    Long getTimeredAt() {
        return this.timeredAt;
    }

    /**
     * Set the fields before calling this, since the record is passed to EventRegistry as it
     * stands.
     */
    void save() {
        EventRegistry.addEvent(this);
    }

    void setClassName(String className) {
        this.className = className;
    }

    void setEndedAt(Long endedAt) {
        this.endedAt = endedAt;
    }

    void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    void setNextClassName(String nextClassName) {
        this.nextClassName = nextClassName;
    }

    void setNextFunctionId(String nextFunctionId) {
        this.nextFunctionId = nextFunctionId;
    }

    void setStartedAt(Long startedAt) {
        this.startedAt = startedAt;
    }

    void setTimered(boolean timered) {
        this.timered = timered;
    }

    void setTimeredAt(Long timeredAt) {
        this.timeredAt = timeredAt;
    }
}
