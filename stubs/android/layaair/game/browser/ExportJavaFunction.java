// Stand-in for the LayaAir game engine (layaair.game) for local runs and tests.
// No script engine runs: each callback is only kept in CALLBACKS, oldest first.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExportJavaFunction {
    /** One CallBackToJS call as it was made. */
    public static final class Callback {
        public final String method;
        public final Object value;

        Callback(String method, Object value) {
            this.method = method;
            this.value = value;
        }
    }

    /** Test hook: every CallBackToJS call; a test may read and clear it. */
    public static final List<Callback> CALLBACKS = Collections.synchronizedList(new ArrayList<>());

    private ExportJavaFunction() {}

    public static void CallBackToJS(Class<?> target, String method, Object value) {
        CALLBACKS.add(new Callback(method, value));
    }
}
