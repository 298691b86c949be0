/*
 * Integer codes for three kinds of API failure, held in an annotation with SOURCE retention that
 * is dropped from compiled classes.
 */
package online.drasavel.sdk.data.network.utils_network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ApiErrorType {
    int SOCKET_TIMEOUT = 1;
    int NETWORK_ERROR = 2;
    int UNKNOWN_ERROR = 3;
}
