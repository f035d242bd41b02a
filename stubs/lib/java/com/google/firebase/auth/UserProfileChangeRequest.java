// Stand-in for Firebase Auth's UserProfileChangeRequest: a display-name change.
package com.google.firebase.auth;

/**
 * Carries only a display name, whereas the Firebase builder also accepts a photo URI.
 */
public class UserProfileChangeRequest {

    private final String displayName;

    private UserProfileChangeRequest(String displayName) {
        this.displayName = displayName;
    }

    String getDisplayName() {
        return displayName;
    }

    public static class Builder {

        private String displayName;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName);
        }
    }
}
