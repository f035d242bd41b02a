// Stand-in for Firebase Auth's UserInfo: one sign-in provider entry of a user.
package com.google.firebase.auth;

import android.net.Uri;

public class UserInfo {

    private final String providerId;
    private final String uid;

    UserInfo(String providerId, String uid) {
        this.providerId = providerId;
        this.uid = uid;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getUid() {
        return uid;
    }

    public Uri getPhotoUrl() {
        return null;
    }
}
