// Part of the stand-in for the app's backend, which can't be had: its placeholder image and audio stream.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * files/<any name> answers one grey PNG; stream/<any name>.aac answers a second of ADTS frames (audio/aac);
 * stream/live.txt lists two of those.
 */
final class StaticFiles implements Endpoints {

    static final String IMAGE = "files/placeholder.png";
    static final String STREAM = "stream/live.aac";
    /** A playlist: the stream's URL and a second one, one a line. */
    static final String STREAM_LIST = "stream/live.txt";

    private final byte[] png = png(96, 96, 0x9E9E9E);
    private final byte[] aac = aac(43);

    @Override
    public void register(Routes r) {
        r.files("files/", q -> new Routes.File("image/png", png));
        final byte[] list = (r.state().url(STREAM) + "\n" + r.state().url("stream/backup.aac") + "\n").getBytes(StandardCharsets.UTF_8);
        r.files("stream/", q -> q.route().endsWith(".aac") ? new Routes.File("audio/aac", aac)
                : q.route().equals(STREAM_LIST) ? new Routes.File("text/plain", list) : null);
    }

    private static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < h; y++) {
                    z.write(0);
                    for (int x = 0; x < w; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(header);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** ADTS headers (AAC LC, 44.1 kHz, mono) each followed by a zero payload. */
    private static byte[] aac(int frames) {
        int len = 7 + 16;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < frames; i++) {
            out.write(0xFF);
            out.write(0xF1);
            out.write(0x50);
            out.write(0x40 | (len >> 11) & 3);
            out.write((len >> 3) & 0xFF);
            out.write(((len & 7) << 5) | 0x1F);
            out.write(0xFC);
            out.write(new byte[len - 7], 0, len - 7);
        }
        return out.toByteArray();
    }
}
