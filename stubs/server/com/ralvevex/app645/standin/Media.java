package com.ralvevex.app645.standin;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.util.Path;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import static com.ralvevex.app645.standin.StandInServer.json;
import static com.ralvevex.app645.standin.StandInServer.str;

/**
 * Stands in for the backend's file storage: `POST Upload` and `POST Upload/Video?convert=true`
 * (multipart) store the bytes, which are then served under `uploads/images/{name}` and
 * `uploads/videos/{name}`; each answers the size read from the image's bytes or the MP4's video
 * track header. Every image and video name the data file mentions is served too, as a small
 * generated placeholder (a solid PNG; a minimal MP4 box structure).
 */
final class Media {

    static final int DEFAULT_WIDTH = 640;
    static final int DEFAULT_HEIGHT = 480;

    private Media() {
    }

    static void register(StandInServer s) {
        s.route("POST", "Upload", true, call -> upload(s, call, false));
        s.route("POST", "Upload/Video", true, call -> upload(s, call, true));
        s.route("GET", "uploads/images/{}", false, call -> file(s, "images/" + call.arg(0), "image/png"));
        s.route("GET", "uploads/videos/{}", false, call -> file(s, "videos/" + call.arg(0), "video/mp4"));
    }

    private static Object file(StandInServer s, String key, String contentType) {
        byte[] bytes = s.mFiles.get(key);
        if (bytes == null) {
            throw StandInServer.notFound();
        }
        if (imageSize(bytes) != null && bytes[0] == (byte) 0xFF) {
            contentType = "image/jpeg";
        }
        return new StandInServer.Raw(200, contentType, bytes, null);
    }

    /** Stores each file part and answers the UploadedFileModel list. */
    private static Object upload(StandInServer s, StandInServer.Call call, boolean video) {
        JsonArray answer = new JsonArray();
        for (Part part : parseMultipart(call.header("Content-Type"), call.body)) {
            if (part.fileName == null) {
                continue;
            }
            String name = StandInServer.newToken() + extension(part.fileName, video ? ".mp4" : ".jpg");
            JsonObject record = json("fileName", name, "type", video ? "video" : "image",
                    "originalName", part.fileName, "userId", call.userId(), "size", part.bytes.length);
            String thumbnail = null;
            int[] size;
            if (video) {
                s.mFiles.put("videos/" + name, part.bytes);
                // The thumbnail is a plain solid placeholder, not a frame of the video.
                thumbnail = name.substring(0, name.lastIndexOf('.')) + ".png";
                s.mFiles.put("images/" + thumbnail, png(DEFAULT_WIDTH, DEFAULT_HEIGHT, thumbnail.hashCode()));
                size = videoSize(part.bytes);
            } else {
                s.mFiles.put("images/" + name, part.bytes);
                size = imageSize(part.bytes);
            }
            // Bytes whose size can't be read (no PNG/JPEG header, no video tkhd) get the default.
            record.add("mediaSize", json("width", size != null ? size[0] : DEFAULT_WIDTH,
                    "height", size != null ? size[1] : DEFAULT_HEIGHT));
            record.addProperty("thumbnail", thumbnail);
            s.arr("uploads").add(record);
            answer.add(json("fileName", name, "thumbnail", thumbnail));
        }
        if (answer.size() == 0) {
            throw StandInServer.error("AN_INTERNAL_SERVER_ERROR");
        }
        return answer;
    }

    /** The size of an uploaded or placeholder file, for a post's or an item's mediaSize. */
    static JsonObject mediaSize(StandInServer s, String imageName, String videoName) {
        String name = videoName != null && !videoName.isEmpty() ? videoName : imageName;
        JsonObject upload = StandInServer.findBy(s.arr("uploads"), "fileName", name);
        if (upload != null && upload.has("mediaSize")) {
            return (JsonObject) StandInServer.copy(upload.get("mediaSize"));
        }
        int[] size = imageName == null ? null : imageSize(s.mFiles.get("images/" + imageName));
        return json("width", size != null ? size[0] : DEFAULT_WIDTH, "height", size != null ? size[1] : DEFAULT_HEIGHT);
    }

    private static String extension(String fileName, String fallback) {
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 && fileName.length() - dot <= 5 ? fileName.substring(dot).toLowerCase() : fallback;
    }

    /** Placeholders for every image and video name found anywhere in the data. */
    static void addPlaceholders(JsonElement element, Map<String, byte[]> files) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                addPlaceholders(child, files);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                String key = entry.getKey();
                if (value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                    if (key.equals("videoName")) {
                        files.put("videos/" + value.getAsString(), mp4());
                    } else if (key.equals("imageName") || key.equals("imageWatermarkName") || key.equals("thumbnail")) {
                        files.put("images/" + value.getAsString(), png(DEFAULT_WIDTH / 4, DEFAULT_HEIGHT / 4,
                                value.getAsString().hashCode()));
                    }
                } else {
                    addPlaceholders(value, files);
                }
            }
        }
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int seed) {
        int rgb = 0x406080 + (seed & 0x3F3F3F);
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0; y < height; y++) {
            int row = y * (width * 3 + 1);
            for (int x = 0; x < width; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /** An MP4 with ftyp, an empty mdat and a moov whose mvhd gives a 2-second duration. */
    static byte[] mp4() {
        ByteBuffer mvhd = ByteBuffer.allocate(108);
        mvhd.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(2000).putInt(0x00010000).putShort((short) 0x0100);
        mvhd.position(mvhd.position() + 10);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int value : matrix) {
            mvhd.putInt(value);
        }
        mvhd.position(mvhd.position() + 24);
        mvhd.putInt(2);
        ByteBuffer file = ByteBuffer.allocate(24 + 8 + 8 + 108);
        file.putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isommp41".getBytes(StandardCharsets.US_ASCII));
        file.putInt(8).put("mdat".getBytes(StandardCharsets.US_ASCII));
        file.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII)).put(mvhd.array());
        return file.array();
    }

    /** Width and height of a PNG or JPEG, or null. */
    static int[] imageSize(byte[] bytes) {
        if (bytes == null || bytes.length < 24) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        if (bytes[0] == (byte) 0x89 && bytes[1] == 'P') {
            return new int[]{buffer.getInt(16), buffer.getInt(20)};
        }
        if (bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8) {
            int i = 2;
            while (i + 9 < bytes.length && bytes[i] == (byte) 0xFF) {
                int marker = bytes[i + 1] & 0xFF;
                int length = buffer.getShort(i + 2) & 0xFFFF;
                if (marker >= 0xC0 && marker <= 0xC3) {
                    return new int[]{buffer.getShort(i + 7) & 0xFFFF, buffer.getShort(i + 5) & 0xFFFF};
                }
                i += 2 + length;
            }
        }
        return null;
    }

    /** Width and height from the track header (tkhd) of an MP4's video track, or null. */
    static int[] videoSize(byte[] bytes) {
        try (IsoFile iso = new IsoFile(new MemoryDataSourceImpl(bytes))) {
            for (TrackHeaderBox tkhd : Path.<TrackHeaderBox>getPaths(iso, "moov/trak/tkhd")) {
                if (tkhd.getWidth() > 0 && tkhd.getHeight() > 0) {
                    return new int[]{(int) tkhd.getWidth(), (int) tkhd.getHeight()};
                }
            }
        } catch (IOException | RuntimeException e) {
            // not an MP4 isoparser can read
        }
        return null;
    }

    static final class Part {
        String name;
        String fileName;
        byte[] bytes;
    }

    static List<Part> parseMultipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + contentType.substring(b + 9).replace("\"", "").trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = headerValue(headers, "name");
            part.fileName = headerValue(headers, "filename");
            int dataStart = headersEnd + 4;
            int dataEnd = next - 2;
            part.bytes = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, part.bytes, 0, part.bytes.length);
            parts.add(part);
            start = next;
        }
        return parts;
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String nameOf(JsonObject object, String key) {
        String value = str(object, key);
        return value == null || value.isEmpty() ? null : value;
    }
}
