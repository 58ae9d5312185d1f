/*
 * Plain stand-in for the home gateway and its WAN platform (not part of the app).
 * The frame the app's PacketEncoder defines, written again here:
 * [0] 0x5A, [1..2] body length (big-endian), [3] cmd, [4] catalog, [5] method, [6..] body.
 */
package stubs.gateway;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Frame {
    static final byte HEAD = 0x5A;
    static final int HEADER = 6;

    final int cmd;
    final int catalog;
    final int method;
    final byte[] body;

    private Frame(int cmd, int catalog, int method, byte[] body) {
        this.cmd = cmd;
        this.catalog = catalog;
        this.method = method;
        this.body = body;
    }

    static byte[] encode(int cmd, int catalog, int method, byte[] body) {
        byte[] frame = new byte[HEADER + body.length];
        frame[0] = HEAD;
        frame[1] = (byte) (body.length >> 8);
        frame[2] = (byte) body.length;
        frame[3] = (byte) cmd;
        frame[4] = (byte) catalog;
        frame[5] = (byte) method;
        System.arraycopy(body, 0, frame, HEADER, body.length);
        return frame;
    }

    static byte[] encode(int cmd, int catalog, int method, Map<String, Object> body) {
        return encode(cmd, catalog, method, Json.write(body).getBytes(StandardCharsets.UTF_8));
    }

    Map<String, Object> json() {
        return Json.read(new String(body, StandardCharsets.UTF_8));
    }

    /**
     * Takes every whole frame from the front of buffer and leaves the rest of a frame in it;
     * bytes that do not start a frame are dropped.
     */
    static List<Frame> split(ByteArrayOutputStream buffer) {
        List<Frame> frames = new ArrayList<Frame>();
        byte[] bytes = buffer.toByteArray();
        int start = 0;
        while (start < bytes.length) {
            if (bytes[start] != HEAD) {
                start++;
                continue;
            }
            if (bytes.length - start < HEADER) {
                break;
            }
            int length = ((bytes[start + 1] & 0xFF) << 8) | (bytes[start + 2] & 0xFF);
            if (bytes.length - start < HEADER + length) {
                break;
            }
            byte[] body = new byte[length];
            System.arraycopy(bytes, start + HEADER, body, 0, length);
            frames.add(new Frame(bytes[start + 3] & 0xFF, bytes[start + 4] & 0xFF, bytes[start + 5] & 0xFF, body));
            start += HEADER + length;
        }
        buffer.reset();
        buffer.write(bytes, start, bytes.length - start);
        return frames;
    }

    @Override
    public String toString() {
        boolean text = !(cmd == 0x40 && catalog == 0x02 && method == 0x02);
        return String.format("%02X/%02X/%02X %s", cmd, catalog, method,
                text ? new String(body, StandardCharsets.UTF_8) : "(" + body.length + " bytes)");
    }
}
