/*
 * Checks a Base64 signature over a string against a Base64, X.509-encoded public key, with the
 * algorithm names held in two decoded constants. verify rejects empty inputs and parses the key.
 * verifySignature then decodes the signature and runs the platform Signature API.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class SignatureVerifier {

	public static final String KEY_FACTORY_ALGORITHM = StringDecoder.decode(
			"", "");

	public static final String SIGNATURE_ALGORITHM = StringDecoder.decode("", "");

	public static PublicKey parsePublicKey(String encodedPublicKey) throws IOException {
		try {
			// android.util.Base64 throws IllegalArgumentException on malformed input. It is not
			// caught here, so it reaches the caller of verify.
			byte[] decodedPublicKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
			EncodedKeySpec encodedPublicKeySpec = new X509EncodedKeySpec(decodedPublicKey);
			return keyFactory.generatePublic(encodedPublicKeySpec);
		} catch (NoSuchAlgorithmException e) {
			// A missing algorithm is treated as unrecoverable, while a malformed key is reported
			// as IOException.
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			throw new IOException(e);
		}
	}

	/**
	 * 确认签名
	 */
	public static boolean verify(String publicKey, String content, String signature)
			throws IOException {
		if (TextUtils.isEmpty(publicKey)) {
			return false;
		}
		// Null or empty content or signature returns false without parsing the key.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(signature)) {
			return false;
		}

		return verifySignature(parsePublicKey(publicKey), content, signature);
	}

	public static boolean verifySignature(PublicKey publicKey, String content, String signature) {
		byte[] decodedSignature;
		try {
			decodedSignature = Base64.decode(signature, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return false;
		}

		try {
			Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
			signatureAlgorithm.initVerify(publicKey);
			// getBytes uses the platform default charset, so the signer must encode the content
			// the same way.
			signatureAlgorithm.update(content.getBytes());
			return signatureAlgorithm.verify(decodedSignature);
		} catch (NoSuchAlgorithmException e) {
			// This shouldn't happen but if it does, crash.
			throw new RuntimeException(e);
		} catch (InvalidKeyException | SignatureException e) {
			// Key and signature errors are printed and end in false instead of being thrown.
			e.printStackTrace();
		}

		return false;
	}
}
