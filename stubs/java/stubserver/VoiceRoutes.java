/*
 * Stand-in routes for the voice service (service/voice/...): spoken prompts as PCM. Part of StubServer.
 * No speech is synthesised: the answer is raw PCM as the player expects it (8 kHz, stereo, 16 bit),
 * a soft tone whose length follows the text (a short beat per character).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class VoiceRoutes {

    static final int SAMPLE_RATE = 8000;
    /** Samples of one character's beat (0.15 s). */
    static final int BEAT = SAMPLE_RATE * 15 / 100;

    private VoiceRoutes() {
    }

    static void register(StubServer server) {
        server.route("/service/voice/voiceFree", req -> pcm(text(req)));
        server.route("/service/voice/voiceById", req -> pcm(text(req)));
    }

    /** The text (or voice id) of the CommRequest<String> body: its "param". */
    private static String text(StubServer.Request req) {
        JsonElement body = req.json();
        JsonElement param = body.isJsonObject() ? ((JsonObject) body).get("param") : null;
        if (param == null || !param.isJsonPrimitive()) {
            throw new IllegalArgumentException("no text in " + req.bodyText());
        }
        return param.getAsString();
    }

    private static StubServer.Response pcm(String text) {
        int samples = Math.max(1, text.codePointCount(0, text.length())) * BEAT;
        ByteBuffer pcm = ByteBuffer.allocate(samples * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) {
            short value = (short) (2000 * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE));
            pcm.putShort(value).putShort(value);
        }
        return new StubServer.Response(200, "application/octet-stream", pcm.array());
    }
}
