/* Stand-in routes for the exit-entry server (as/open, as/sec, service): SDK login, base data, appointments, deliveries. Part of StubServer. */
package stubserver;

final class SdkRoutes {

    private SdkRoutes() {
    }

    static void register(StubServer server) {
    }
}
