// Stand-in for Firebase Instance ID: one random push token per install.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.provider.FirebaseInitProvider;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The token is kept in SharedPreferences when the init provider has given a context. */
    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (token == null) {
            Context context = FirebaseInitProvider.getAppContext();
            SharedPreferences prefs = context == null ? null
                    : context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
            token = prefs == null ? null : prefs.getString("token", null);
            if (token == null) {
                // The token is a random UUID in an already-complete task, whereas Firebase obtains
                // it from its servers asynchronously.
                token = UUID.randomUUID().toString();
                if (prefs != null) {
                    prefs.edit().putString("token", token).apply();
                }
            }
        }
        return Tasks.forResult(new InstanceIdResult(token));
    }
}
