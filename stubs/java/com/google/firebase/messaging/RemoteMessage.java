// Stand-in for firebase-messaging's RemoteMessage, written for this project (see FirebaseMessaging):
// a message's data, with the notification part carried in its gcm.n.title and gcm.n.body keys.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    /** The message's data, without the notification keys. */
    public Map<String, String> getData() {
        Map<String, String> plain = new HashMap<>();
        for (Map.Entry<String, String> e : data.entrySet()) {
            // Only gcm.n. keys are dropped here; the real getData also hides other reserved gcm.
            // and google. keys.
            if (!e.getKey().startsWith("gcm.n.")) plain.put(e.getKey(), e.getValue());
        }
        return plain;
    }

    /** Null when the message carries no notification title or body. */
    public Notification getNotification() {
        String title = data.get("gcm.n.title");
        String body = data.get("gcm.n.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    public static class Builder {
        private final Map<String, String> data = new HashMap<>();

        /**
         * The to address is dropped here; the real builder stores it in the message.
         */
        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> values) {
            data.clear();
            data.putAll(values);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new HashMap<>(data));
        }
    }
}
