/*
 * Fills the queued issue that matches the builder's issueId with details of one network call,
 * either from the request alone or with response data too. Both methods set the same common fields
 * and pack the request (and response) details into a JSON string stored as the issue's network
 * parameters. Both return this for chaining, and change nothing when no issue with that id is
 * queued.
 */
package com.mivovan.android.finotescore;

import org.json.JSONException;
import org.json.JSONObject;

class NetworkIssueBuilder extends IssueReporter
{
    NetworkIssueBuilder configureNetworkRequest(byte issueType, String shortDesc, String className, String endpoint, String path, String method, String requestHeaders, String requestBody, Long requestSize, Long startedAt, Long expectedTime)
    {
        Issue issue = IssueQueue.findIssue(this.issueId);

        if (issue == null)
        {
            return this;
        }

        issue.setExpectedExecutionTime(expectedTime);
        issue.setEventStartTime(startedAt);
        issue.setSeverity((byte) 1);
        issue.setShortDescription(shortDesc);
        issue.setType(issueType);
        issue.setUrl(endpoint);
        issue.setLocation(className);
        // method must be non-null, since it is upper-cased before Method.toCode maps it.
        issue.setMethod(Method.toCode(method.toUpperCase()));

        JSONObject networkParameters = new JSONObject();
        try
        {
            // Request headers are stored only when not blank. A null body or size is dropped by
            // org.json instead of being stored.
            if (requestHeaders != null && requestHeaders.trim().length() > 0)
            {
                networkParameters.put("requestHeaders", requestHeaders);
            }
            networkParameters.put("requestBody",requestBody);
            networkParameters.put("queryParams",path);
            networkParameters.put("requestBodySize",requestSize);
            issue.setNetworkParameters(networkParameters.toString());
        }
        catch (JSONException ex)
        {
            Logger.logException(ex);
        }
        // Storing again after the try keeps any keys already put if a put threw partway.
        issue.setNetworkParameters(networkParameters.toString());
        // A request-only issue is stamped with the current time.
        issue.setOccurrenceTime(System.currentTimeMillis());
        return this;
    }

    NetworkIssueBuilder configureNetworkResponse(byte issueType, String shortDesc, String className, String endpoint, String path, String method, String requestHeaders, String requestBody, Long requestSize, Long startedAt, Long expectedTime, Long endedAt, String responseHeaders,int statusCode,Long responseSize)
    {
        Issue issue = IssueQueue.findIssue(this.issueId);

        if (issue == null)
        {
            return this;
        }

        issue.setExpectedExecutionTime(expectedTime);
        issue.setEventStartTime(startedAt);
        issue.setSeverity((byte) 1);
        issue.setShortDescription(shortDesc);
        issue.setType(issueType);
        issue.setLocation(className);
        issue.setUrl(endpoint);
        issue.setMethod(Method.toCode(method.toUpperCase()));

        JSONObject networkParameters = new JSONObject();
        try
        {
            if (requestHeaders != null && requestHeaders.trim().length() > 0)
            {
                networkParameters.put("requestHeaders", requestHeaders);
            }
            networkParameters.put("requestBody", requestBody);
            networkParameters.put("queryParams",path);
            networkParameters.put("requestBodySize",requestSize);
            networkParameters.put("responseHeaders",responseHeaders);
            // The status is stored as text; for example, 404 becomes "404".
            networkParameters.put("status",String.valueOf(statusCode));
            networkParameters.put("responseSize",responseSize);
            issue.setNetworkParameters(networkParameters.toString());

        }
        catch (JSONException ex)
        {
            Logger.logException(ex);
        }
        issue.setNetworkParameters(networkParameters.toString());
        issue.setEventEndTime(endedAt);
        // Uses endedAt as the occurrence time, or the current time when it is null.
        issue.setOccurrenceTime(endedAt == null ? System.currentTimeMillis() : endedAt);
        // Narrowed to short; codes in the HTTP range fit unchanged.
        issue.setStatusCode((short) statusCode);
        return this;
    }
}
