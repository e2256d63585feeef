/*
 * Creates RSA PKCS#1 v1.5 signature verifiers from public keys. It prefers a Conscrypt-backed
 * verifier and falls back to one built with the platform RSA KeyFactory when no Conscrypt provider
 * is found. A static two-way table maps each hash algorithm to its hash-type parameter and back
 * for SHA-256, SHA-384 and SHA-512. The fallback uses that table to turn the key's hash type into
 * the algorithm its verifier takes.
 */
package unnamed;

import android.os.Build;

import j$.util.DesugarCollections;
import j$.util.Objects;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;

public abstract class RsaPkcs1Registry implements SignatureVerifier {
    /**
     * These are the suffixes given to the fallback verifier: a single zero byte for the LEGACY
     * variant, and nothing for any other.
     */
    public static final byte[] EMPTY_BYTES = new byte[0];
    public static final byte[] ZERO_BYTE = {0};
    public static final HashTypeConverter hashIdMapping;

    static {
        // hashMap maps algorithm to parameter and hashMap2 maps the reverse. Both are wrapped
        // unmodifiable, so the table is fixed once the class is initialized.
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        HashAlgorithm hashAlgorithm = HashAlgorithm.SHA256;
        HashTypeParam sha256Type = HashTypeParam.SHA256;
        hashMap.put(hashAlgorithm, sha256Type);
        hashMap2.put(sha256Type, hashAlgorithm);
        HashAlgorithm hashAlgorithm2 = HashAlgorithm.SHA384;
        HashTypeParam sha384Type = HashTypeParam.SHA384;
        hashMap.put(hashAlgorithm2, sha384Type);
        hashMap2.put(sha384Type, hashAlgorithm2);
        HashAlgorithm hashAlgorithm3 = HashAlgorithm.SHA512;
        HashTypeParam sha512Type = HashTypeParam.SHA512;
        hashMap.put(hashAlgorithm3, sha512Type);
        hashMap2.put(sha512Type, hashAlgorithm3);
        hashIdMapping = new HashTypeConverter(DesugarCollections.unmodifiableMap(hashMap), DesugarCollections.unmodifiableMap(hashMap2));
    }

    public static SignatureVerifier createRsaPkcs1Primitive(RsaPkcs1PublicKey publicKey) throws GeneralSecurityException {
        try {
            int marker = PlatformInfo.MARKER;
            if (Objects.equals(System.getProperty("java.vendor"), "The Android Project")) {
                (!Objects.equals(System.getProperty("java.vendor"), "The Android Project") ? null
                        : Integer.valueOf(Build.VERSION.SDK_INT)).getClass();
            }
            Provider provider = HashingUtils.getConscryptProvider();
            // Throwing here sends the missing-provider case into the catch below. So does any
            // NoSuchProviderException thrown elsewhere in the try.
            if (provider == null) {
                throw new NoSuchProviderException("RSA-PKCS1.5 using Conscrypt is not supported.");
            }
            return ConscryptRsaVerifier.create(publicKey, provider);
        } catch (NoSuchProviderException e) {
            // Fall back to the platform key factory when Conscrypt is unavailable
            KeyFactory keyFactory = (KeyFactory) EngineFactory.KEY_FACTORY.policy.getInstance("RSA");
            RsaPkcs1Parameters parameters = publicKey.parameters;
            // Rebuilds the RSA public key from the key's modulus and the public exponent in its
            // parameters.
            RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(new RSAPublicKeySpec(publicKey.modulus, parameters.publicExponent));
            // The verifier gets the mapped hash algorithm, the key's output-prefix bytes and the
            // suffix chosen by variant.
            return new RsaPkcs1Verifier(rsaPublicKey, (HashAlgorithm) hashIdMapping.toAlgorithm(parameters.hashType), publicKey.outputPrefix.toByteArray(), parameters.variant.equals(PrefixVariant.LEGACY) ? ZERO_BYTE : EMPTY_BYTES);
        }
    }
}
