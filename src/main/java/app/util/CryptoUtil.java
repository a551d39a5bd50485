package app.util;

import com.gbc.des.Des;

import org.apache.commons.codec.binary.Hex;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

/**
 * 编码工具类
 */
public class CryptoUtil {

    private static final String MD5_ALGORITHM = "MD5";
    private static final String KEY_STORE_TYPE = "JKS";
    private static final String CERT_TYPE = "X.509";
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private static final String SECRET_KEY = "YOUR_DES_KEY";

    /**
     * RSA加密解密基础
     *
     * @param key  公钥/私钥
     * @param mode 加密模式({@link Cipher#ENCRYPT_MODE Cipher.ENCRYPT_MODE}/{@link Cipher#DECRYPT_MODE Cipher.DECRYPT_MODE})
     * @param data 需要编码/解码的数据
     * @return RSA编码/解码的结果字节数组，失败时为 null
     */
    protected static byte[] rsaCipher(Key key, int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * RSA解密
     *
     * @param privateKey    私钥
     * @param encodedSecrets 需要解密的数据
     * @return 解密结果
     */
    public static String rsaDecrypt(Key privateKey, String encodedSecrets) {
        if (StringUtil.isEmpty(encodedSecrets))
            return null;

        try {
            byte[] bytes = rsaCipher(privateKey, Cipher.DECRYPT_MODE, Hex.decodeHex(encodedSecrets.toCharArray()));
            return bytes == null ? null : new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * RSA加密
     *
     * @param publicKey 公钥
     * @param rawStr    需要加密的数据
     * @return 加密结果
     */
    public static String rsaEncrypt(Key publicKey, String rawStr) {
        if (rawStr == null)
            return null;

        byte[] bytes = rsaCipher(publicKey, Cipher.ENCRYPT_MODE, rawStr.getBytes());
        return bytes == null ? null : Hex.encodeHexString(bytes);
    }

    /**
     * DES解密
     *
     * @param encoded 需要解密的数据
     * @return 解密结果
     */
    public static String desDecrypt(String encoded) {
        if (StringUtil.isEmpty(encoded))
            return "";

        try {
            return Des.decode(encoded, SECRET_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * DES加密
     *
     * @param raw 需要加密的数据
     * @return 加密结果
     */
    public static String desEncrypt(String raw) {
        if (StringUtil.isEmpty(raw))
            return "";

        try {
            return Des.encode(raw, SECRET_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 将需要加密的数据和密钥拼接到一起
     *
     * @param data 需要加密的数据
     * @param key  密钥
     * @return 拼接后的字节数组
     */
    protected static byte[] concatBytes(byte[] data, byte[] key) {
        if (key == null || key.length == 0) return data;

        byte[] concated = new byte[data.length + key.length];
        for (int i = 0; i < data.length; i++) {
            concated[i] = data[i];
        }
        for (int i = 0; i < key.length; i++) {
            concated[data.length + i] = key[i];
        }
        return concated;
    }

    /**
     * 将数据与密钥拼接后做摘要
     *
     * @param digestType 摘要算法名称
     * @param data       源数据
     * @param secretKey  密钥
     *
     * @return 摘要结果字节数组
     */
    protected static byte[] digest(String digestType, final byte[] data, final byte[] secretKey) {
        if (data == null)
            return null;

        try {
            return MessageDigest.getInstance(digestType).digest(concatBytes(data, secretKey));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * message digest by md5
     *
     * @param rawStr raw data to digest
     * @return digested string
     */
    public static String md5(String rawStr) {
        if (rawStr == null)
            return null;

        return md5Hex(rawStr.getBytes());
    }

    /**
     * 进行MD5摘要（字节数组接口）
     *
     * @param bytes bytes data to digest
     * @return string of digested bytes
     */
    public static String md5Hex(byte[] bytes) {
        return bytes == null ? null : Hex.encodeHexString(digest(MD5_ALGORITHM, bytes, null));
    }

    /**
     * load publicKey from input stream
     *
     * @param inputStream input stream
     * @return extracted public key
     */
    public static PublicKey loadPublicKey(InputStream inputStream) {
        try {
            return CertificateFactory.getInstance(CERT_TYPE).generateCertificate(inputStream).getPublicKey();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * load privateKey
     *
     * @param file     filename of keystore
     * @param alias    alias of keystore
     * @param password password
     * @return extracted private key
     */
    public static PrivateKey loadPrivateKey(String file, String alias, String password) {
        if (StringUtil.isEmpty(file)
                || StringUtil.isEmpty(alias)
                || StringUtil.isEmpty(password))
            return null;

        try {
            InputStream inputStream = new FileInputStream(file);
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE);
            keyStore.load(inputStream, password.toCharArray());
            inputStream.close();
            return (PrivateKey) keyStore.getKey(alias, password.toCharArray());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将数组类型的密钥转换为字节数组类型
     *
     * @param keys 密钥的数组类型
     * @return 密钥的字节数组类型
     */
    protected byte[][] toKeyBytes(String[] keys) {
        if (keys == null || keys.length == 0)
            return new byte[][]{null};

        byte[][] results = new byte[keys.length][];
        for (int i = 0; i < keys.length; i++) {
            results[i] = keys[i].getBytes();
        }
        return results;
    }

    /**
     * 循环使用同一哈希算法对数据做哈希
     *
     * @param text   原文
     * @param times  哈希次数
     * @param secret 密钥
     * @return 哈希结果
     */
    public String hashRepeatedly(String text, int times, String[] secret) {
        if (text == null || times < 1)
            return null;

        byte[] data = text.getBytes();
        byte[][] keys = toKeyBytes(secret);
        for (int i = 0; i < times; i++) {
            data = digest(MD5_ALGORITHM, data, keys[i % keys.length]);
        }

        return Hex.encodeHexString(data);
    }

}
