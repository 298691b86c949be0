// Stand-in for the Facebook Android SDK (com.facebook) for local runs and tests.
// The stand-in LoginManager answers at once, so there is no activity result to handle here.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {}

        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
