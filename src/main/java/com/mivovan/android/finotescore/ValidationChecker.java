/*
 * Reports a finished method call and raises issues when its result or timing misses the
 * expectations held in requestInfo. target is treated as the method's return value and compared
 * against the expected boolean, a numeric range, the null allowance and an execution-time
 * threshold. Each check that finds a mismatch builds and raises an ExpectationIssueBuilder issue
 * named after Class.method and returns true. reportEvent either schedules an asynchronous response
 * for a linked next function or removes the event.
 */
package com.mivovan.android.finotescore;

class ValidationChecker extends MethodEvent
{

    @Override
    protected void reportEvent() {

        // Only a registered event with a next function id gets a scheduled response; any other
        // case, including a missing event, goes to removeEvent.
        Event e = EventRegistry.findEvent(eventId);
        if(e != null && e.getNextFunctionId() != null) {

            // When the call threw, the value, its description and its numeric form are sent as
            // null, null and -1.
            EventReporter.scheduleAsyncResponse(
                    e.getId(), requestInfo.severity(), requestInfo.delay(), params.toString(),
                    exception != null ? null : ReportUtils.toJsonValue(target),
                    exception != null ? null : ReportUtils.describeValue(method.getReturnType(), target),
                    exception != null ? -1L : ReportUtils.toLong(target)
            );
        }
        else
        {
            EventRegistry.removeEvent(e);
        }
    }

    /**
     * Processes a Boolean return type to check if it meets expectations
     *
     * @return if the bolean result value is handled or not
     */
    protected boolean checkBooleanIssue() {

        if (target == null) return false;
        if (!(target instanceof Boolean)) return false;
        if (((Boolean) target).booleanValue() == requestInfo.expected()) return false;

        new ExpectationIssueBuilder(eventId)
                .setAllFields(
                        PerformanceMessages.formatUnexpectedReturnMessage(
                                new StringBuffer().append(simpleClassName).append(".").append(method.getName()).toString(), String.valueOf(((Boolean) target).booleanValue())
                        ),
                        params,
                        name,
                        ReportUtils.toJsonValue(target),
                        ReportUtils.describeValue(method.getReturnType(), target),
                        null,
                        startedAt,
                        endedAt,
                        System.currentTimeMillis(),
                        PerformanceMessages.unexpectedReturnCode(),
                        new StringBuffer().append(className).append(".").append(method.getName()).toString(),
                        requestInfo.severity()
                )
                .setEventDescription(IssueMessages.formatUnexpectedReturnValueMessage(new StringBuffer().append(simpleClassName).append(".").append(method.getName()).toString()))
                .raise();

        Logger.logVerbose("_bool issue");
        return true;
    }


    /**
     * Processes a Range return type to check if it meets expectations
     *
     * @return if the range result value is handled or not
     */
    protected boolean checkRangeIssue() {

        // Non-numeric and null results are left to the other checks.
        if(target == null || ! (target instanceof Number))
            return false;

        if(NumberRangeComparator.isInRange(requestInfo, target))
            return false;

        ExpectationIssueBuilder builder = new ExpectationIssueBuilder(eventId)
                .setAllFields(
                        PerformanceMessages.formatReturnMessage(new StringBuffer().append(simpleClassName).append(".").append(method.getName()).toString(), String.valueOf(target)),
                        params,
                        name,
                        ReportUtils.toJsonValue(target),
                        ReportUtils.describeValue(method.getReturnType(), target),
                        null,
                        startedAt,
                        endedAt,
                        System.currentTimeMillis(),
                        PerformanceMessages.returnCode(),
                        new StringBuffer().append(className).append(".").append(method.getName()).toString(),
                        requestInfo.severity()
                )
                .setEventDescription(IssueMessages.formatUnexpectedReturnValueMessage(new StringBuffer().append(simpleClassName).append(".").append(method.getName()).toString()));

        // Integral results are reported with long bounds and others with double bounds, so a
        // returned 2.5 carries the decimal range.
        if(NumberRangeComparator.isIntegral(target)) {
            builder.expectValueRange(requestInfo.getMinLong(), requestInfo.getMaxLong());
        }
        else {
            builder.expectDecimalRange(requestInfo.getMinDouble(), requestInfo.getMaxDouble());
        }

        builder.raise();

        Logger.logVerbose("_range issue");
        return true;
    }


    /**
     * Processes a null return type to check if it meets expectations
     *
     * @return if the null result value is handled or not
     */
    protected boolean checkNullIssue() {

        // Raises only when the result is null and null was not allowed.
        if (requestInfo.isNullExpected() || target != null) return false;

        new ExpectationIssueBuilder(eventId)
            .setAllFields(
                    PerformanceMessages.formatNullReturnMessage(new StringBuffer().append(simpleClassName).append(".").append(method.getName()).toString()),
                    params,
                    name,
                    ReportUtils.toJsonValue(target),
                    ReportUtils.describeValue(method.getReturnType(), target),
                    null,
                    startedAt,
                    endedAt,
                    System.currentTimeMillis(),
                    PerformanceMessages.nullReturnCode(),
                    new StringBuffer().append(className).append(".").append(method.getName()).toString(),
                    requestInfo.severity()
            )
            .expectNull(requestInfo.isNullExpected())
            .raise();

        Logger.logVerbose("_null issue");
        return true;
    }


    /**
     * Checks if method execution time meets expectations
     */
    protected boolean checkExecDelayIssue() {

        long expectedDelay = requestInfo.threshold();

        // Slow means elapsed time strictly above the threshold. With startedAt 1000, endedAt 1250
        // and a threshold of 200, 250 > 200 raises an issue; exactly 200 does not.
        if ((endedAt - startedAt) <= expectedDelay) return false;

        // Unlike the other checks, this one passes endedAt as the report time and includes the
        // result's numeric form.
        new ExpectationIssueBuilder(eventId)
                .setAllFields(
                        PerformanceMessages.formatSlowExecutionMessage(new StringBuffer().append(simpleClassName).append(".").append(method.getName()).toString()),
                        params,
                        name,
                        ReportUtils.toJsonValue(target),
                        ReportUtils.describeValue(method.getReturnType(), target),
                        ReportUtils.toLong(target),
                        startedAt,
                        endedAt,
                        endedAt,
                        PerformanceMessages.slowExecutionCode(),
                        new StringBuffer().append(className).append(".").append(method.getName()).toString(),
                        requestInfo.severity()
                ).expectExecutionTime(expectedDelay)
                .raise();

        Logger.logVerbose("_exec_delay issue");
        return true;
    }
}
