/*
 * Wraps RSA, DES and MD5 operations in string-in, string-out helpers. RSA ciphertext and MD5
 * digests travel as hex strings through commons-codec Hex. Keys come from an X.509 certificate
 * stream or a JKS keystore file. digest and concatBytes form the shared core for md5Bytes, md5Text
 * and hashIteratively. Failures are printed and turned into null, or into an empty string for the
 * DES helpers.
 */
package app.util2;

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

public class CryptoUtil {
	private static final String ALGORITHM_MD5 = "MD5";
	private static final String KEYSTORE_TYPE_JKS = "JKS";
	private static final String CERT_TYPE_X509 = "X.509";
	private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	private static final String DES_KEY = "DES_KEY_PLACEHOLDER";

	// 通用的非对称加密方法
	protected static byte[] rsaCrypt(Key key, int opmode, byte[] data) {
		try {
			// A new Cipher is made per call, so no cipher state is shared across calls. PKCS#1
			// padding limits one block, e.g. a 2048-bit key encrypts at most 256 - 11 = 245 bytes.
			Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
			cipher.init(opmode, key);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// RSA/ECB/PKCS1Padding解密
	public static String rsaDecryptText(Key key, String text) {
		if (StringUtil.isEmpty(text))
			return null;
		try {
			// Expects hex ciphertext; an odd length or a non-hex character throws and yields null.
			// The plaintext bytes are decoded with the platform default charset, matching the
			// getBytes call in rsaEncryptText.
			byte[] data = Hex.decodeHex(text.toCharArray());
			byte[] resultData = rsaCrypt(key, Cipher.DECRYPT_MODE, data);
			return resultData != null ? new String(resultData) : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/*
	 * DES解密
	 */
	public static String desDecrypt(String str) {
		// Both DES helpers map empty input and any exception to "", so a caller cannot tell a
		// failure from empty text.
		if (StringUtil.isEmpty(str))
			return "";
		try {
			return Des.decode(str, DES_KEY);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/*
	 * DES加密
	 */
	public static String desEncrypt(String str) {
		if (StringUtil.isEmpty(str))
			return "";
		try {
			return Des.encode(str, DES_KEY);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// 用指定算法计算拼接后数据的摘要
	protected static byte[] digest(String algorithm, byte[] in1, byte[] in2) {
		// A null first array yields null. A null or empty second array means the first is hashed
		// alone.
		if (in1 == null)
			return null;
		try {
			MessageDigest alg = MessageDigest.getInstance(algorithm);
			return alg.digest(concatBytes(in1, in2));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return null;
		}
	}

	// RSA/ECB/PKCS1Padding加密
	public static String rsaEncryptText(Key key, String text) {
		if (text == null) {
			return null;
		}
		// Uses the platform default charset. The ciphertext is returned as lowercase hex, twice
		// its byte length, e.g. 256 bytes become 512 characters.
		byte[] data = text.getBytes();
		byte[] resultData = rsaCrypt(key, Cipher.ENCRYPT_MODE, data);
		return resultData != null ? Hex.encodeHexString(resultData) : null;
	}



	// 计算字符串的MD5摘要
	public static String md5Text(String text) {
		return text == null ? null : md5Bytes(text.getBytes());
	}

	// 计算字节数组的MD5摘要
	public static String md5Bytes(byte[] bytes) {
		// bytes is checked here so digest never gets a null first array; the 16-byte MD5 result
		// becomes 32 hex characters.
		return bytes != null ? Hex.encodeHexString(digest(ALGORITHM_MD5, bytes,
				null)) : null;
	}

	// 拼接字节数组
	protected static byte[] concatBytes(byte[] in1, byte[] in2) {
		// With nothing to append, in1 itself is returned rather than a copy. in1 must be non-null,
		// which digest checks.
		if (in2 == null || in2.length == 0) {
			return in1;
		}
		byte[] resultBytes = new byte[in1.length + in2.length];
		int i;
		for (i = 0; i < in1.length; i++) {
			resultBytes[i] = in1[i];
		}
		for (i = 0; i < in2.length; i++) {
			resultBytes[in1.length + i] = in2[i];
		}
		return resultBytes;
	}

	// 从证书文件中读取公钥
	public static PublicKey loadPublicKey(InputStream in) {
		try {
			// Reads one certificate from in and keeps only its public key; the stream is not
			// closed here.
			return CertificateFactory.getInstance(CERT_TYPE_X509)
					.generateCertificate(in).getPublicKey();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 从JKS密钥库文件中读取私钥
	public static PrivateKey loadPrivateKey(String filePath, String alias,
			String password) {
		if (StringUtil.isEmpty(filePath) || StringUtil.isEmpty(alias)
				|| StringUtil.isEmpty(password)) {
			return null;
		}
		try {
			InputStream is = new FileInputStream(filePath);
			KeyStore store = KeyStore.getInstance(KEYSTORE_TYPE_JKS);
			// The same password opens the keystore and the key entry under alias. An unknown alias
			// gives a null key, and an entry that is not a private key fails the cast and returns
			// null.
			store.load(is, password.toCharArray());
			is.close();
			return (PrivateKey) store.getKey(alias, password.toCharArray());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// 将字符串数组转换为字节数组数组
	protected byte[][] toKeyBytes(String[] keys) {
		if (keys == null || keys.length == 0) {
			// A single null entry, rather than an empty array, keeps the modulo in hashIteratively
			// from dividing by zero. It also makes each round hash the previous result alone.
			return new byte[][] { null };
		}
		byte[][] keyBytes = new byte[keys.length][];
		for (int i = 0; i < keys.length; i++) {
			keyBytes[i] = keys[i].getBytes();
		}

		return keyBytes;
	}

	// 迭代使用摘要算法计算字符串的摘要
	public String hashIteratively(String str, int iterateCount, String[] keys) {
		if (str == null || iterateCount < 1)
			return null;
		byte[] resultBytes = str.getBytes();
		byte[][] keyBytes = toKeyBytes(keys);
		// Round i hashes the previous result followed by keys[i % keys.length]. With 3 rounds and
		// keys {"a","b"} the rounds are MD5(str+"a"), then MD5(r0+"b"), then MD5(r1+"a").
		for (int i = 0; i < iterateCount; i++) {
			resultBytes = digest(ALGORITHM_MD5, resultBytes,
					keyBytes[i % keyBytes.length]);
		}
		return Hex.encodeHexString(resultBytes);
	}
}
