/*
 * Mutable record of one detected issue. It holds what was expected and what actually happened for
 * a function call or network request, along with device, location, timing and sync bookkeeping.
 * Each instance takes a ticket id from the shared SdkState when it is built, and save() offers it
 * to IssueQueue. Most members are plain accessors. The exceptions are the app-version fallback,
 * the end-time setter that drops invalid values, and setSyncStarted, which records only the first
 * sync attempt.
 */
package com.mivovan.android.finotescore;

class Issue {
    private String activityTrail;
    private String appVersion;
    private String customIdentifier;
    private String deviceState;
    /**
     * Stays null unless setEventEndTime receives a non-negative value.
     */
    private Long eventEndTime;
    private String eventShortDescription;
    private Long eventStartTime;
    private int exceptionLineNumber;
    private String exceptionType;
    /**
     * A Boolean, so it has three states: null, true and false. Callers that unbox it must check
     * for null first.
     */
    private Boolean expectNull;
    private Long expectedExecutionTime;
    /**
     * The expected bounds come in whole and decimal pairs, and each stays null until it is set.
     */
    private Double expectedMaximumDecimalValue;
    private Long expectedMaximumValue;
    private Double expectedMinimumDecimalValue;
    private Long expectedMinimumValue;
    private String functionId;
    private String functionName;
    private String functionParameters;
    /**
     * Drawn from SdkState.nextTicketId for every construction, even for an issue that is never
     * saved. As a byte it ranges from -128 to 127.
     */
    private byte id = SdkState.getInstance().nextTicketId();

    private String location;
    /**
     * -1 is the value Method.toCode returns for an unknown verb, so an Issue with no method set
     * looks the same as one with an unrecognised verb.
     */
    private byte method = -1;
    /**
     * Starts false, and only setReadyToSync changes it.
     */
    private boolean readyToSync = false;
    private String networkParameters;
    private String nextFunctionId;
    private Long occurrenceTime;
    /**
     * setSyncStarted sets this on the first attempt and keeps it afterwards.
     */
    private Long requestFirstAttemptTime;
    private String returnValue;
    private Long returnValueSize;
    private String returnValueType;
    /**
     * Like type, severity is a byte that stays 0 until it is set.
     */
    private byte severity;
    private String shortDescription;
    private String stacktrace;
    /**
     * A short, so HTTP status codes fit. It is 0 until set.
     */
    private short statusCode;
    /**
     * As a byte it holds -128 to 127. It starts at 0, and only setSyncAttempts changes it.
     */
    private byte syncAttempts;
    private Long timerTime;
    private boolean timered;
    private byte type;
    private String url;

    /**
     * Creates an empty issue in which only id and method get values other than the defaults, both
     * from their field initializers.
     */
    public Issue() {
    }

    public String getActivityTrail() {
        return this.activityTrail;
    }

    /**
     * Returns the stored version, or AppEnvironment.getAppVersion() when none was set.
     */
    public String getAppVersionWithFallBack() {
        String version = this.appVersion;
        return version == null ? AppEnvironment.getAppVersion() : version;
    }

    public String getCustomIdentifier() {
        return this.customIdentifier;
    }

    public String getDeviceState() {
        return this.deviceState;
    }

    public Long getEventEndTime() {
        return this.eventEndTime;
    }

    public String getEventShortDescription() {
        return this.eventShortDescription;
    }

    public Long getEventStartTime() {
        return this.eventStartTime;
    }

    public int getExceptionLineNumber() {
        return this.exceptionLineNumber;
    }

    public String getExceptionType() {
        return this.exceptionType;
    }

    public Long getExpectedExecutionTime() {
        return this.expectedExecutionTime;
    }

    public Double getExpectedMaximumDecimalValue() {
        return this.expectedMaximumDecimalValue;
    }

    public Long getExpectedMaximumValue() {
        return this.expectedMaximumValue;
    }

    public Double getExpectedMinimumDecimalValue() {
        return this.expectedMinimumDecimalValue;
    }

    public Long getExpectedMinimumValue() {
        return this.expectedMinimumValue;
    }

    public String getFunctionId() {
        return this.functionId;
    }

    public String getFunctionName() {
        return this.functionName;
    }

    public String getFunctionParameters() {
        return this.functionParameters;
    }

    public byte getId() {
        return this.id;
    }

    public String getLocation() {
        return this.location;
    }

    public byte getMethod() {
        return this.method;
    }

    public String getNetworkParameters() {
        return this.networkParameters;
    }

    public String getNextFunctionId() {
        return this.nextFunctionId;
    }

    public Long getOccurrenceTime() {
        return this.occurrenceTime;
    }

    public Long getRequestFirstAttemptTime() {
        return this.requestFirstAttemptTime;
    }

    public String getReturnValue() {
        return this.returnValue;
    }

    public Long getReturnValueSize() {
        return this.returnValueSize;
    }

    public String getReturnValueType() {
        return this.returnValueType;
    }

    public byte getSeverity() {
        return this.severity;
    }

    public String getShortDescription() {
        return this.shortDescription;
    }

    public String getStacktrace() {
        return this.stacktrace;
    }

    public short getStatusCode() {
        return this.statusCode;
    }

    public byte getSyncAttempts() {
        return this.syncAttempts;
    }

    public Long getTimerTime() {
        return this.timerTime;
    }

    public boolean getTimered() {
        return this.timered;
    }

    public byte getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Returns the Boolean object itself, which may be null.
     */
    public Boolean isExpectNull() {
        return this.expectNull;
    }

    public boolean isReadyToSync() {
        return this.readyToSync;
    }

    /**
     * IssueQueue failures are logged and swallowed, so callers cannot tell whether the issue was
     * queued.
     */
    public void save() {
        try {
            IssueQueue.offerIssue(this);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setActivityTrail(String activityTrail) {
        this.activityTrail = activityTrail;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCustomIdentifier(String customIdentifier) {
        this.customIdentifier = customIdentifier;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public void setEventEndTime(Long eventEndTime) {
        // Null and negative values are ignored and the previous end time is kept. For example, -5
        // after 1000 leaves 1000, while 0 is accepted.
        if (eventEndTime != null && eventEndTime.longValue() >= 0) {
            this.eventEndTime = eventEndTime;
        }
    }

    public void setEventShortDescription(String eventShortDescription) {
        this.eventShortDescription = eventShortDescription;
    }

    /**
     * Unlike the end time, the start time is stored unchecked, so null and negative values are
     * accepted.
     */
    public void setEventStartTime(Long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public void setExceptionLineNumber(int exceptionLineNumber) {
        this.exceptionLineNumber = exceptionLineNumber;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    public void setExpectNull(Boolean nullSetManually) {
        this.expectNull = nullSetManually;
    }

    public void setExpectedExecutionTime(Long expectedExecutionTime) {
        this.expectedExecutionTime = expectedExecutionTime;
    }

    public void setExpectedMaximumDecimalValue(Double expectedMaximumDecimalValue) {
        this.expectedMaximumDecimalValue = expectedMaximumDecimalValue;
    }

    public void setExpectedMaximumValue(Long expectedMaximumValue) {
        this.expectedMaximumValue = expectedMaximumValue;
    }

    public void setExpectedMinimumDecimalValue(Double expectedMinimumDecimalValue) {
        this.expectedMinimumDecimalValue = expectedMinimumDecimalValue;
    }

    public void setExpectedMinimumValue(Long expectedMinimumValue) {
        this.expectedMinimumValue = expectedMinimumValue;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setFunctionParameters(String functionParameters) {
        this.functionParameters = functionParameters;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMethod(byte method) {
        this.method = method;
    }

    public void setNetworkParameters(String networkParameters) {
        this.networkParameters = networkParameters;
    }

    public void setNextFunctionId(String nextFunctionId) {
        this.nextFunctionId = nextFunctionId;
    }

    public void setOccurrenceTime(Long occurrenceTime) {
        this.occurrenceTime = occurrenceTime;
    }

    public void setReadyToSync(boolean readyToSync) {
        this.readyToSync = readyToSync;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    public void setReturnValueSize(Long returnValueSize) {
        this.returnValueSize = returnValueSize;
    }

    public void setReturnValueType(String returnValueType) {
        this.returnValueType = returnValueType;
    }

    public void setSeverity(byte severity) {
        this.severity = severity;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setStacktrace(String stacktrace) {
        this.stacktrace = stacktrace;
    }

    public void setStatusCode(short statusCode) {
        this.statusCode = statusCode;
    }

    public void setSyncAttempts(byte syncAttempts) {
        this.syncAttempts = syncAttempts;
    }

    public void setSyncStarted() {
        // Null and 0 both count as not started yet. The first call stamps the current time and
        // later calls leave it alone, so the field marks only the first attempt.
        if (this.requestFirstAttemptTime == null || this.requestFirstAttemptTime.longValue() == 0) {
            this.requestFirstAttemptTime = System.currentTimeMillis();
        }
    }

    public void setTimerTime(Long timerTime) {
        this.timerTime = timerTime;
    }

    public void setTimered(boolean timered) {
        this.timered = timered;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
