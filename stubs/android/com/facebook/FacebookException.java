// Stand-in for the Facebook Android SDK (com.facebook) for local runs and tests.
package com.facebook;

public class FacebookException extends RuntimeException {
}
