// Stand-in for the LayaAir game engine (layaair.game) for local runs and tests.
// The stand-in engine only keeps the proxy and calls nothing on it, so there are no members.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
