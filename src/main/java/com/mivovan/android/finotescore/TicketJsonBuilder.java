/*
 * Converts one Issue into the ticket JSON sent by HttpSender. The serialized issue is wrapped in
 * an issues array, alongside a description, app version, event key, type, an os value of 0, and
 * optional severity and exception. It needs an application context set in SdkState to read the
 * package name.
 */
package com.mivovan.android.finotescore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TicketJsonBuilder {
    Issue issue;

    TicketJsonBuilder(Issue issue) {
        this.issue = issue;
    }

    JSONObject toJson() throws JSONException, IllegalArgumentException {

        // A missing issue or an issue type of -1 is refused with an IllegalArgumentException
        // before anything is built.
        if (issue == null || issue.getType() == -1) {
            throw new IllegalArgumentException();
        }
        JSONObject ticketJson = new JSONObject();

        JSONObject issueJson = JsonSerializer.toJsonObject(new TicketView(issue));

        if (issueJson.has("deviceState") && !issueJson.isNull("deviceState")) {
            // Replace the string back with a json object
            issueJson.put("deviceState", new JSONObject(issueJson.getString("deviceState")));
        }

        JSONArray issues = new JSONArray();
        issues.put(issueJson);

        ticketJson.put("issues", issues);

        // The event-level description wins when present, and either one is cut to the maximum
        // length by ReportUtils.
        String shortDescription = (issue.getEventShortDescription() == null) ? issue.getShortDescription() : issue.getEventShortDescription();
        shortDescription = ReportUtils.truncateToMax(shortDescription);

        ticketJson.put("description", shortDescription);

        ticketJson.put("appVersion", issue.getAppVersionWithFallBack());

        String packageName = SdkState.getInstance().getContext().getPackageName();

        // The event key is type:0:package:version, then the location with the package prefix
        // removed once, then the method and status code when not negative. With type 5, package
        // com.sample.app, version 1.2, location com.sample.app.MainActivity, method -1 and status
        // 404, it reads 5:0:com.sample.app:1.2:MainActivity:404, cut to 512 characters.
        StringBuffer eventBuffer = new StringBuffer(String.valueOf(issue.getType()));
        eventBuffer.append(":0:").append(packageName);
        eventBuffer.append(":").append(issue.getAppVersionWithFallBack());

        String className = issue.getLocation();
        if (className != null) {
            className = className.replaceFirst(new StringBuffer(packageName).append(".").toString(), "");
            eventBuffer.append(":").append(className);

        }

        if (issue.getMethod() >= 0) {
            eventBuffer.append(":").append(issue.getMethod());
        }
        if (issue.getStatusCode() >= 0) {
            eventBuffer.append(":").append(issue.getStatusCode());
        }

        ticketJson.put("event", ReportUtils.truncateText(eventBuffer.toString(), 512));

        if (issue.getSeverity() != -1) {
            ticketJson.put("severity", issue.getSeverity());
        }

        ticketJson.put("type", issue.getType());

        ticketJson.put("os", 0);

        String exceptionInfo = issue.getExceptionType();

        if (exceptionInfo != null) {
            ticketJson.put("exception", ReportUtils.truncateText(exceptionInfo, 128));
        }

        return ticketJson;
    }
}
