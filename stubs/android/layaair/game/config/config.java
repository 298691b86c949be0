// Stand-in for the LayaAir game engine (layaair.game) for local runs and tests.
package layaair.game.config;

public final class config {
    private static final config instance = new config();

    /** Off by default, so the demo treats the network as open; a test may turn it on. */
    public boolean m_bCheckNetwork = false;

    private config() {}

    public static config GetInstance() {
        return instance;
    }
}
