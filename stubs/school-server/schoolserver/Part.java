package schoolserver;

import java.nio.charset.StandardCharsets;

/**
 * One part of a multipart/form-data request: a text part (no filename) or a file part.
 */
public final class Part {

    private final String name;
    private final String filename;
    private final byte[] bytes;

    public Part(String name, String filename, byte[] bytes) {
        this.name = name;
        this.filename = filename;
        this.bytes = bytes;
    }

    /** The form name, e.g. "image[]". */
    public String name() {
        return name;
    }

    /** The filename the app gave, or null for a text part. */
    public String filename() {
        return filename;
    }

    public byte[] bytes() {
        return bytes;
    }

    public String text() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
