/* Stand-in routes for the exit-entry screens' own services: appointments, deliveries, the self centre. Part of StubServer. */
package stubserver;

final class AppointRoutes {

    private AppointRoutes() {
    }

    static void register(StubServer server) {
    }
}
