/* Stand-in routes for the cloud-album and photo servers (photo/...): uploads, submissions, analysis. Part of StubServer. */
package stubserver;

final class PhotoRoutes {

    private PhotoRoutes() {
    }

    static void register(StubServer server) {
    }
}
