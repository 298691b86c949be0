// Stand-in for the LayaAir game engine (layaair.game) for local runs and tests.
// No script engine runs: each script is only kept in RAN_SCRIPTS, oldest first.
package layaair.game.browser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConchJNI {
    /** Test hook: every script given to RunJS; a test may read and clear it. */
    public static final List<String> RAN_SCRIPTS = Collections.synchronizedList(new ArrayList<>());

    private ConchJNI() {}

    public static void RunJS(String script) {
        RAN_SCRIPTS.add(script);
    }
}
