/* Stand-in routes for the cloud-album and photo servers (photo/...): uploads, submissions, analysis. Part of StubServer. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

/**
 * Albums and photos kept in memory, and ID-photo submissions. Uploads (whole, or zipped in parts)
 * and submissions travel as packet streams, both ways: magic 0x1234, version 1.0, encode type 0,
 * then segments of SOH, packet type (1 JSON, 2 binary), file type, payload length (4 bytes,
 * big-endian), STX, payload, ETX.
 * Photos are shown at service/photo/show/&lt;photoKey&gt; (and photo/show, photo/thumb,
 * service/photo/original); other keys show a placeholder picture.
 */
final class PhotoRoutes {

    private static final AtomicLong ids = new AtomicLong(100);
    /** "userId/albumName" -> album. */
    private static final Map<String, JsonObject> albums = new ConcurrentHashMap<>();
    /** photoId -> photo info; photoKey -> bytes. */
    private static final Map<Long, JsonObject> photos = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    /** fileDigest -> a photo announced by createPhoto, and the parts of it received so far. */
    private static final Map<String, JsonObject> announced = new ConcurrentHashMap<>();
    private static final Map<String, List<byte[]>> partsOf = new ConcurrentHashMap<>();
    /** The cloud album's zip password, which its clients share. */
    private static final String ZIP_PASSWORD = "525247";
    /** pictureNo -> submitted ID photo (its process data and certificate-photo info). */
    private static final Map<String, JsonObject> submissions = new ConcurrentHashMap<>();

    private PhotoRoutes() {
    }

    static void register(StubServer server) {
        server.route("/service/album/getAlbumInfo", request -> {
            JsonObject p = SdkRoutes.param(request).getAsJsonObject();
            JsonObject album = albums.get(p.get("userId").getAsString() + "/" + p.get("albumName").getAsString());
            return album == null ? SdkRoutes.fail(request, 404, "相册不存在") : SdkRoutes.single(request, album);
        });
        server.route("/service/album/addAlbum", request -> {
            JsonObject p = SdkRoutes.param(request).getAsJsonObject();
            JsonObject album = new JsonObject();
            album.addProperty("albumId", ids.incrementAndGet());
            album.addProperty("userId", p.get("userId").getAsString());
            album.addProperty("name", p.get("albumName").getAsString());
            album.addProperty("title", p.get("albumTitle").getAsString());
            album.addProperty("albumType", p.get("albumType").getAsInt());
            albums.put(p.get("userId").getAsString() + "/" + p.get("albumName").getAsString(), album);
            return SdkRoutes.single(request, album.get("albumId"));
        });
        server.route("/service/photo/uploadPhotoNoZip", PhotoRoutes::upload);
        server.route("/service/photo/createPhoto", request -> {
            JsonObject p = SdkRoutes.param(request).getAsJsonObject();
            announced.put(p.get("fileDigest").getAsString(), p);
            partsOf.put(p.get("fileDigest").getAsString(), new ArrayList<>());
            return SdkRoutes.single(request, 0);
        });
        server.route("/service/photo/uploadPhotoPart", PhotoRoutes::part);
        server.route("/service/photo/getPhotoInfo", request -> {
            JsonObject photo = photos.get(SdkRoutes.param(request).getAsJsonObject().get("photoId").getAsLong());
            return photo == null ? SdkRoutes.fail(request, 404, "照片不存在") : SdkRoutes.single(request, photo);
        });
        server.route("/service/photo/getPhotoInfosById", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement id : SdkRoutes.param(request).getAsJsonObject().getAsJsonArray("photoIds")) {
                if (photos.containsKey(id.getAsLong())) {
                    found.add(photos.get(id.getAsLong()));
                }
            }
            return SdkRoutes.single(request, found);
        });
        StubServer.Route picture = request -> {
            String key = request.path.substring(request.path.lastIndexOf('/') + 1);
            byte[] bytes = pictures.get(key);
            return bytes != null ? new StubServer.Response(200, "image/jpeg", bytes) : StubServer.file("/sdk/placeholder.png");
        };
        server.route("/service/photo/show/*", picture);
        server.route("/service/photo/original/*", picture);
        server.route("/photo/*", picture);

        server.route("/as/sec/credPhoto/submitPhoto", PhotoRoutes::submit);
        server.route("/as/sec/credPhoto/checkCredPhotoStateDetail", request -> {
            if (SdkRoutes.user(request) == null) {
                return SdkRoutes.unauthorized();
            }
            JsonObject submission = submissions.get(SdkRoutes.param(request).getAsString());
            return submission == null ? SdkRoutes.fail(request, 404, "证件照不存在")
                    : SdkRoutes.single(request, submission.get("process"));
        });
        server.route("/as/sec/credPhoto/getCertPhotoInfoByPicNos", request -> {
            if (SdkRoutes.user(request) == null) {
                return SdkRoutes.unauthorized();
            }
            JsonArray found = new JsonArray();
            for (JsonElement no : SdkRoutes.param(request).getAsJsonArray()) {
                if (submissions.containsKey(no.getAsString())) {
                    found.add(submissions.get(no.getAsString()).get("info"));
                }
            }
            return SdkRoutes.single(request, found);
        });
        server.route("/as/sec/credPhoto/getUserSuccessedCertPhotoInfoList", request -> {
            String user = SdkRoutes.user(request);
            if (user == null) {
                return SdkRoutes.unauthorized();
            }
            List<JsonElement> mine = new ArrayList<>();
            for (JsonObject submission : submissions.values()) {
                if (user.equals(submission.get("account").getAsString())
                        && submission.getAsJsonObject("info").get("state").getAsInt() == 3) {
                    mine.add(submission.get("info"));
                }
            }
            return SdkRoutes.single(request, SdkRoutes.page(mine, SdkRoutes.param(request).getAsJsonObject()));
        });
    }

    /** A photo and its parameters in one packet stream; the reply is one JSON segment with the photo's info. */
    private static StubServer.Response upload(StubServer.Request request) throws IOException {
        List<byte[]> segments = segments(request.body);
        JsonObject p = StubServer.GSON.fromJson(new String(segments.get(0), StandardCharsets.UTF_8), JsonObject.class)
                .getAsJsonObject("param");
        return packet(ok(store(p.get("userId"), p.get("albumId"), p.get("name").getAsString(), segments.get(1))));
    }

    /**
     * One part of a photo sent as a password-protected zip in parts, in order: a part whose digest
     * does not match is refused (the client sends it again); after the last one the zip's digest is
     * checked (error -108 when it differs), the photo is taken out of the zip (error 101 when the
     * password does not open it) and kept. The reply's data is null until the photo is kept.
     */
    private static StubServer.Response part(StubServer.Request request) throws IOException {
        List<byte[]> segments = segments(request.body);
        JsonObject p = StubServer.GSON.fromJson(new String(segments.get(0), StandardCharsets.UTF_8), JsonObject.class)
                .getAsJsonObject("param");
        JsonObject photo = announced.get(p.get("fileDigest").getAsString());
        if (photo == null) {
            return packet(error(404, "照片未登记"));
        }
        if (!md5(segments.get(1)).equals(p.get("partDigest").getAsString())) {
            return packet(error(102, "分段校验失败"));
        }
        List<byte[]> parts = partsOf.get(p.get("fileDigest").getAsString());
        parts.add(segments.get(1));
        if (parts.size() < photo.get("partCount").getAsInt()) {
            return packet(ok(null));
        }
        announced.remove(p.get("fileDigest").getAsString());
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            zip.write(part);
        }
        if (!md5(zip.toByteArray()).equals(p.get("fileDigest").getAsString())) {
            return packet(error(0xFFFFFF94, "文件校验失败"));
        }
        File file = File.createTempFile("segmented", ".zip");
        try {
            Files.write(file.toPath(), zip.toByteArray());
            ZipFile zipFile = new ZipFile(file);
            zipFile.setPassword(ZIP_PASSWORD);
            FileHeader entry = (FileHeader) zipFile.getFileHeaders().get(0);
            byte[] bytes;
            try (InputStream in = zipFile.getInputStream(entry)) {
                bytes = StubServer.readAll(in);
            }
            return packet(ok(store(photo.get("userId"), photo.get("albumId"), entry.getFileName(), bytes)));
        } catch (ZipException | IOException e) {
            return packet(error(101, "密码错误"));
        } finally {
            file.delete();
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject exception = new JsonObject();
        exception.addProperty("code", code);
        exception.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.addProperty("error", true);
        reply.add("exception", exception);
        return reply;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An ID photo handed in for a certificate: the photo named by photoId, one grey byte a pixel in
     * column order (3:4 upright), is analysed. The reply stream carries a heartbeat (state 2), the
     * machine analysis (state 1, with the picture number), then either the human analysis (state 3)
     * with the finished photo, stored as a JPEG in the same album, or, when the photo's left or
     * right edge is not one plain colour, the unqualified state 4 with error 101 and the page that
     * explains it. The result can be asked for again by its picture number.
     */
    private static StubServer.Response submit(StubServer.Request request) throws IOException {
        String account = SdkRoutes.user(request);
        if (account == null) {
            return SdkRoutes.unauthorized();
        }
        JsonObject p = StubServer.GSON.fromJson(new String(segments(request.body).get(0), StandardCharsets.UTF_8), JsonObject.class)
                .getAsJsonObject("param");
        JsonObject original = photos.get(p.get("photoId").getAsLong());
        if (original == null) {
            return packet(error(404, "照片不存在"));
        }
        byte[] gray = pictures.get(original.get("photoKey").getAsString());
        int height = (int) Math.round(Math.sqrt(gray.length * 4 / 3d));
        int width = gray.length / height;
        String base = "http://" + request.header("Host") + "/";
        String pictureNo = "WK" + ids.incrementAndGet();
        long now = System.currentTimeMillis();
        JsonObject photo = new JsonObject();
        photo.addProperty("pictureNo", pictureNo);
        photo.add("certificate", p.get("certificate"));
        photo.addProperty("gatherTime", now);
        photo.addProperty("validTime", now + 180L * 24 * 3600 * 1000);
        photo.addProperty("prePhotoId", original.get("photoId").getAsLong());
        JsonObject machine = new JsonObject();
        machine.addProperty("hasReceipt", false);
        machine.addProperty("validTime", now + 180L * 24 * 3600 * 1000);
        JsonObject info = photo.deepCopy();
        info.add("userId", p.get("userId"));
        info.add("albumId", original.get("albumId"));
        info.addProperty("isValid", true);
        JsonObject result;
        if (plain(gray, 0, height) && plain(gray, (width - 1) * height, height)) {
            JsonObject finished = store(original.get("userId"), original.get("albumId"), pictureNo + ".jpg", jpeg(gray, width, height));
            info.addProperty("state", 3);
            info.add("certPhotoId", finished.get("photoId"));
            result = new JsonObject();
            result.addProperty("gatherTime", now);
            result.add("prePhotoId", original.get("photoId"));
            result.add("albumId", original.get("albumId"));
            result.addProperty("tidPhotoUrl", base + "service/photo/show/" + finished.get("photoKey").getAsString());
            result.addProperty("receiptPhotoUrl", "");
        } else {
            JsonObject error = SdkRoutes.data("/sdk/errorinfo.json").getAsJsonObject().getAsJsonObject("errs").getAsJsonObject("101");
            result = new JsonObject();
            result.add("message", error.get("reason"));
            result.addProperty("messageNo", 101);
            result.addProperty("cmsUrl", base + "cms/photo/unqualified.html?code=101");
            info.addProperty("state", 4);
            info.add("unqualifiedReason", result);
        }
        JsonObject process = new JsonObject();
        process.add("state", info.get("state"));
        process.addProperty("data", result.toString());
        process.add("photo", photo);
        JsonObject submission = new JsonObject();
        submission.addProperty("account", account);
        submission.add("process", process);
        submission.add("info", info);
        submissions.put(pictureNo, submission);

        JsonObject analysed = new JsonObject();
        analysed.addProperty("state", 1);
        analysed.addProperty("data", machine.toString());
        analysed.add("photo", photo);
        JsonObject heartbeat = new JsonObject();
        heartbeat.addProperty("state", 2);
        return packet(ok(heartbeat), ok(analysed), ok(process));
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", false);
        reply.add("data", data);
        return reply;
    }

    /** Whether the run of grey levels (one column of the photo) keeps within 16 levels. */
    private static boolean plain(byte[] gray, int from, int length) {
        int min = 255;
        int max = 0;
        for (int i = from; i < from + length; i++) {
            min = Math.min(min, gray[i] & 0xff);
            max = Math.max(max, gray[i] & 0xff);
        }
        return max - min <= 16;
    }

    /** The grey bytes, given column by column, as an upright JPEG. */
    private static byte[] jpeg(byte[] gray, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.getRaster().setSample(x, y, 0, gray[x * height + y] & 0xff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** A photo kept in an album: its info (with a new id and key) and its bytes. */
    private static JsonObject store(JsonElement userId, JsonElement albumId, String name, byte[] bytes) {
        long photoId = ids.incrementAndGet();
        String key = "p" + photoId;
        pictures.put(key, bytes);
        JsonObject photo = new JsonObject();
        photo.addProperty("photoId", photoId);
        photo.add("userId", userId);
        photo.add("albumId", albumId);
        photo.addProperty("name", name);
        photo.addProperty("photoKey", key);
        photo.addProperty("size", bytes.length);
        photos.put(photoId, photo);
        return photo;
    }

    /** The payloads of a packet stream's segments. */
    static List<byte[]> segments(byte[] body) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        if (in.readUnsignedShort() != 0x1234) {
            throw new IOException("not a packet stream");
        }
        in.skipBytes(3);
        List<byte[]> segments = new ArrayList<>();
        while (in.read() == 0x01) {
            in.skipBytes(2);
            byte[] payload = new byte[in.readInt()];
            in.readByte();
            in.readFully(payload);
            in.readByte();
            segments.add(payload);
        }
        return segments;
    }

    /** A packet stream of JSON segments. */
    static StubServer.Response packet(JsonElement... jsons) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(0x1234);
        out.write(new byte[] {1, 0, 0});
        for (JsonElement json : jsons) {
            byte[] payload = json.toString().getBytes(StandardCharsets.UTF_8);
            out.write(new byte[] {0x01, 1, 0});
            out.writeInt(payload.length);
            out.write(0x02);
            out.write(payload);
            out.write(0x03);
        }
        return new StubServer.Response(200, "application/octet-stream", bytes.toByteArray());
    }
}
