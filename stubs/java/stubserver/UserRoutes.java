/* Stand-in routes for the user centre: captcha, SMS codes, register, login, user info, my business. Part of StubServer. */
package stubserver;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(StubServer server) {
    }
}
