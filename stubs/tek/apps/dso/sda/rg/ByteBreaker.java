// Stand-in for the host's report data encoder (tek.apps.dso.sda.rg.ByteBreaker); its byte format is stated below.
package tek.apps.dso.sda.rg;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Byte format, all big-endian: short = 2 bytes, int = 4 bytes, double = 8 bytes IEEE 754,
 * string = its UTF-8 byte count as a short, then those bytes (a null string is written as "").
 */
public class ByteBreaker {
    private static ByteBreaker instance;

    public static synchronized ByteBreaker getByteBreaker() {
        if (instance == null) {
            instance = new ByteBreaker();
        }
        return instance;
    }

    public void writeShortToByteStream(short value, ByteArrayOutputStream stream) throws IOException {
        new DataOutputStream(stream).writeShort(value);
    }

    public void writeIntToByteStream(int value, ByteArrayOutputStream stream) throws IOException {
        new DataOutputStream(stream).writeInt(value);
    }

    public void writeDoubleToByteStream(double value, ByteArrayOutputStream stream) throws IOException {
        new DataOutputStream(stream).writeDouble(value);
    }

    public void writeStringToByteStream(String value, ByteArrayOutputStream stream) throws IOException {
        byte[] bytes = (null == value ? "" : value).getBytes("UTF-8");
        DataOutputStream out = new DataOutputStream(stream);
        out.writeShort(bytes.length);
        out.write(bytes);
    }
}
