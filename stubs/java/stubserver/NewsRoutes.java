/* Stand-in routes for the news portal: feeds, channels, ads, upgrade info, search. Part of StubServer. */
package stubserver;

final class NewsRoutes {

    private NewsRoutes() {
    }

    static void register(StubServer server) {
    }
}
