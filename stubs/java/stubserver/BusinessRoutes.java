/* Stand-in routes for the online business services: forms, consults, queries. Part of StubServer. */
package stubserver;

final class BusinessRoutes {

    private BusinessRoutes() {
    }

    static void register(StubServer server) {
    }
}
