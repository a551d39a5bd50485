package d.a.a.a.l;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/** Stand-in for the hex helper (obfuscated name kept), handing on to commons-codec. */
public class k {

    public static byte[] g(char[] hex) throws DecoderException {
        return Hex.decodeHex(hex);
    }

    public static String k(byte[] bytes) {
        return Hex.encodeHexString(bytes);
    }
}
