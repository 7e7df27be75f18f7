package com.google.firebase.iid;

/**
 * Stand-in: the instance id and push token that FirebaseInstanceId hands back.
 */
public interface InstanceIdResult {

    String getId();

    String getToken();
}
