// A plain stand-in for Firebase Instance ID's InstanceIdResult, because the real firebase-iid
// needs Google's servers to give a token. See FirebaseInstanceId.
package com.google.firebase.iid;

/**
 * The token that FirebaseInstanceId.getInstanceId() completes with.
 */
public final class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
