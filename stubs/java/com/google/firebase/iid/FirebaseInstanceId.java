// Stand-in for the legacy com.google.firebase.iid.FirebaseInstanceId (firebase-iid, gone from
// firebase-messaging 22). Written for this project: the instance id and token are made locally
// once per process (random UUIDs); nothing is registered with a server.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String id = UUID.randomUUID().toString();
    private String token;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public String getId() {
        return id;
    }

    public synchronized String getToken() {
        if (token == null) token = id + ":" + UUID.randomUUID();
        return token;
    }

    public synchronized void deleteInstanceId() {
        // Only the token is cleared and the id stays; the real call also resets the instance id
        // and blocks on the network.
        token = null;
    }
}
