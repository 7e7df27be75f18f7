/*
 * Read-only wrapper around an Issue whose getters apply limits before values leave it. Long texts
 * (activity trail, function parameters, network parameters, stack trace) become null once they
 * reach ReportUtils.maxStringLength. Names, identifiers, URL and return type are instead truncated
 * to fixed lengths. Negative codes, sentinel extremes and numbers with too many digits become
 * null, so callers see null for any field that is unset or out of range.
 */
package com.mivovan.android.finotescore;

/**
 * Since ticket objects shouldn't be modified, even accidentally,
 * the following class is used to give read only access of a ticket object
 */
class TicketView {

    /**
     * Held by reference, so later changes to the Issue show through this view.
     */
    private Issue issue;

    TicketView(Issue issue){
        this.issue = issue;
    }

    String getActivityTrail(){

        if (issue.getActivityTrail() == null){
            return null;
        }

        // The test is strictly less than the limit. A trail of exactly maxStringLength characters
        // returns null rather than being cut.
        if (issue.getActivityTrail().length() <  ReportUtils.maxStringLength){
            return  issue.getActivityTrail();
        }
        return null;
    }

    String getCurrentFunction(){

        String text = null;

        // Prefers the function name and falls back to the function id. If both are null, the
        // result is null.
        if (issue.getFunctionName() == null){
            if (issue.getFunctionId() == null) {
                return  null;
            }else{
                text = issue.getFunctionId();
            }

        }else{
            text = issue.getFunctionName();
        }

        return ReportUtils.truncateText(text, 255);
    }

    String getCustomIdentifier(){
        return  ReportUtils.truncateText(issue.getCustomIdentifier(), 512);
    }

    String getDescription() {
        return ReportUtils.truncateToMax(issue.getShortDescription());
    }

    String getDeviceState(){
        return  issue.getDeviceState();
    }

    Long getEventEndTime() {
        return issue.getEventEndTime();
    }

    Long getEventStartTime() {
        return issue.getEventStartTime();
    }

    Integer getExceptionLineNo(){

        // A negative line number, such as the -1 set on reset, means unknown.
        if (issue.getExceptionLineNumber() < 0){
            return null;
        }

        // Allows fewer than six digits, so 99999 passes and 100000 returns null.
        if (String.valueOf(issue.getExceptionLineNumber()).length() < 6){
            return issue.getExceptionLineNumber();
        }
        return null;
    }

    Boolean getExpectNull() {
        return issue.isExpectNull();
    }

    Long getExpectedExecutionTime() {

        if (issue.getExpectedExecutionTime() == null){
            return null;
        }

        // Accepts 0 up to Integer.MAX_VALUE inclusive. Negative values and larger longs return
        // null.
        if (issue.getExpectedExecutionTime() > -1 && issue.getExpectedExecutionTime() <= Integer.MAX_VALUE ){
            return issue.getExpectedExecutionTime();
        }
        return null;
    }

    Double getExpectedMaximumDecimalValue() {

        // Double.MAX_VALUE is the value mapped to null here, along with a missing maximum.
        if (issue.getExpectedMaximumDecimalValue() == null || issue.getExpectedMaximumDecimalValue() == Double.MAX_VALUE){
            return null;
        }
        return issue.getExpectedMaximumDecimalValue();
    }

    Long getExpectedMaximumValue() {

        // Long.MAX_VALUE is likewise mapped to null.
        if (issue.getExpectedMaximumValue() == null || issue.getExpectedMaximumValue() == Long.MAX_VALUE){
            return null;
        }
        return issue.getExpectedMaximumValue();
    }

    Double getExpectedMinimumDecimalValue() {

        // Double.MIN_VALUE is the smallest positive double (about 4.9e-324), and that exact value
        // is what maps to null.
        if (issue.getExpectedMinimumDecimalValue() == null || issue.getExpectedMinimumDecimalValue() == Double.MIN_VALUE){
            return null;
        }
        return issue.getExpectedMinimumDecimalValue();
    }

    Long getExpectedMinimumValue() {

        if (issue.getExpectedMinimumValue() == null || issue.getExpectedMinimumValue() == Long.MIN_VALUE){
            return null;
        }
        return issue.getExpectedMinimumValue();
    }

    String getFunctionParameters(){

        if (issue.getFunctionParameters() == null){
            return null;
        }

        if (issue.getFunctionParameters().length() < ReportUtils.maxStringLength){
            return  issue.getFunctionParameters();
        }
        return  null;
    }

    Byte getNetworkMethod() {

        // A negative method, such as -1, means no network method.
        if (issue.getMethod() < 0){
            return null;
        }
        return issue.getMethod();
    }

    String getNetworkParameters(){

        if (issue.getNetworkParameters() == null){
            return null;
        }

        if (issue.getNetworkParameters().length() < ReportUtils.maxStringLength ){
            return issue.getNetworkParameters() ;
        }
        return  null;
    }

    Short getNetworkResponseStatusCode() {
        if (issue.getStatusCode() < 0){
            return null;
        }
        return issue.getStatusCode();
    }

    String getNetworkUrl() {

        if (issue.getUrl() == null){
            return null;
        }

        return ReportUtils.truncateText(issue.getUrl(),  2048);
    }

    String getNextFunction(){
        if (issue.getNextFunctionId() == null){
            return null;
        }
        return ReportUtils.truncateText(issue.getNextFunctionId(), 255);
    }

    long getOccurrenceTime() {
        return issue.getOccurrenceTime();
    }

    long getRequestFirstAttemptTime() {
        return issue.getRequestFirstAttemptTime();
    }

    String getReturnValue() {
        // A return value at or over maxStringLength is dropped rather than truncated.
        if (issue.getReturnValue() == null || issue.getReturnValue().length() >= ReportUtils.maxStringLength){
            return null;
        }
        return ReportUtils.truncateToMax(issue.getReturnValue());
    }

    Long getReturnValueSize() {

        // Negative sizes and sizes of six or more digits (100000 and up) return null.
        if (issue.getReturnValueSize() == null || issue.getReturnValueSize() < 0 ||
           String.valueOf(issue.getReturnValueSize()).length() >= 6){
            return null;
        }
        return issue.getReturnValueSize();
    }

    String getReturnValueType() {


        if (issue.getReturnValueType() == null){
            return null;
        }

        return ReportUtils.truncateText(issue.getReturnValueType(), 36);
    }


    String getStacktrace() {

        if (issue.getStacktrace() == null){
            return null;
        }

        if (issue.getStacktrace().length() < ReportUtils.maxStringLength){
            return  issue.getStacktrace();
        }
        return  null;
    }

    Long getTimerTime() {

        // Reported only when the issue is marked timered, whatever timer time is stored.
        if (!issue.getTimered()){
            return null;
        }

        return issue.getTimerTime();
    }

}
