// Stand-in for the Facebook Android SDK (com.facebook) for local runs and tests.
package com.facebook;

public final class AccessToken {
    /**
     * Memory only; the Facebook SDK also persists it across app launches.
     */
    private static volatile AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Set by the stand-in LoginManager on login (null on logout); a test may set it too. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** Local tokens do not expire. */
    public boolean isExpired() {
        return false;
    }
}
