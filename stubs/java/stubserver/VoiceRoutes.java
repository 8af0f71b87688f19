/* Stand-in routes for the voice service (service/voice/...): spoken prompts as PCM. Part of StubServer. */
package stubserver;

final class VoiceRoutes {

    private VoiceRoutes() {
    }

    static void register(StubServer server) {
    }
}
