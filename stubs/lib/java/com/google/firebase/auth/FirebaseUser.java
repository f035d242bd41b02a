// Stand-in for Firebase Auth's FirebaseUser: an anonymous or email user kept in memory.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private String displayName;

    FirebaseUser(String uid, String email) {
        this.uid = uid;
        this.email = email;
    }

    public boolean isAnonymous() {
        return email == null;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<UserInfo> getProviderData() {
        if (email == null) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new UserInfo(EmailAuthProvider.PROVIDER_ID, email));
    }

    /** The token is "uid|email" (email empty for an anonymous user); the backend stand-in reads it. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult(uid + "|" + (email == null ? "" : email)));
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        displayName = request.getDisplayName();
        return Tasks.forResult(null);
    }

    public Task<Void> updatePassword(String password) {
        return Tasks.forResult(null);
    }
}
