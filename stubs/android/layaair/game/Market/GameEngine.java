// Stand-in for the LayaAir game engine (layaair.game) for local runs and tests.
// No engine runs: the options are kept, init makes a plain TextView showing the "gameUrl"
// option, and the lifecycle calls are recorded in getState().
package layaair.game.Market;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static volatile GameEngine lastCreated;

    private final Context context;
    private final Map<String, String> options = new HashMap<>();
    private TextView view;
    private String state = "created";

    public GameEngine(Context context) {
        this.context = context;
        lastCreated = this;
    }

    /** Test hook: the engine built most recently, or null. */
    public static GameEngine getLastCreated() {
        return lastCreated;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    /** Makes the view; call on the main thread. */
    @Override
    public void game_plugin_init(int arg) {
        view = new TextView(context);
        String gameUrl = options.get("gameUrl");
        view.setText(gameUrl == null ? "" : gameUrl);
        state = "initialized";
    }

    /** Null before game_plugin_init. */
    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        state = "paused";
    }

    @Override
    public void game_plugin_onResume() {
        state = "resumed";
    }

    @Override
    public void game_plugin_onDestory() {
        state = "destroyed";
    }

    /** Test hook: "created", "initialized", "paused", "resumed" or "destroyed". */
    public String getState() {
        return state;
    }
}
