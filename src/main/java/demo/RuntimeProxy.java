/*
 * A bare IPluginRuntimeProxy implementation that adds no fields or methods; its constructor
 * accepts an activity and ignores it.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The game's side of the engine, handed to GameEngine.game_plugin_set_runtime_proxy. The engine
 * calls no member of it here, so it holds nothing of the activity that hosts the engine.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    public RuntimeProxy(Activity activity) {
    }
}
