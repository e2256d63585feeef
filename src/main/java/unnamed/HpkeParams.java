/*
 * Protobuf-lite message holding three HPKE algorithm choices (KEM, KDF and AEAD), each stored as a
 * raw enum number. The static setters write an enum's number into a given instance, and the
 * getters map the stored number back, returning UNRECOGNIZED rather than null for any number they
 * do not list. dynamicMethod is the runtime's dispatch hook: it selects a case through an ordinal
 * table and returns a new instance, a builder, schema info, the shared default or a lazily created
 * parser.
 */
package unnamed;

import com.google.crypto.tink.proto.HpkeAead;
import com.google.crypto.tink.proto.HpkeKdf;
import com.google.crypto.tink.proto.HpkeKem;

public final class HpkeParams extends ProtoLiteBase {
    /**
     * Shared immutable default, created in the static block and used as the template for builders,
     * schema info and newBuilder.
     */
    private static final HpkeParams DEFAULT_INSTANCE;
    /**
     * Volatile so the double-checked locking in dynamicMethod publishes a fully built parser to
     * other threads.
     */
    private static volatile ProtoParserBase PARSER;
    /**
     * Raw enum numbers; 0 is the default and maps to each enum's UNKNOWN value in the getters.
     */
    private int kem_;
    private int kdf_;
    private int aead_;

    static {
        HpkeParams hpkeParams = new HpkeParams();
        DEFAULT_INSTANCE = hpkeParams;
        // Registers the default under HpkeParams.class so the base class can find it by type.
        ProtoLiteBase.registerDefaultInstance(HpkeParams.class, hpkeParams);
    }

    public static HpkeParams getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutates the passed instance directly; for example, AES_256_GCM is stored as its number and
     * read back by getAead.
     */
    public static void setAead(HpkeParams hpkeParams, HpkeAead hpkeAead) {
        hpkeParams.aead_ = hpkeAead.getNumber();
    }

    public static void setKem(HpkeParams hpkeParams, HpkeKem hpkeKem) {
        hpkeParams.kem_ = hpkeKem.getNumber();
    }

    public static void setKdf(HpkeParams hpkeParams, HpkeKdf hpkeKdf) {
        hpkeParams.kdf_ = hpkeKdf.getNumber();
    }

    /**
     * Relies on dynamicMethod's builder case; the cast holds because that case builds an
     * HpkeParamsBuilder.
     */
    public static HpkeParamsBuilder newBuilder() {
        return (HpkeParamsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        // i is 1-based, so it indexes ordinals at i - 1; an ordinal with no case reaches throw
        // null and raises a NullPointerException.
        switch (HpkeMethodTable.ordinals[i - 1]) {
            case 1:
                return new HpkeParams();
            case 2:
                return new HpkeParamsBuilder(DEFAULT_INSTANCE);
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Reads the volatile field once, then rechecks it under the class lock so that
                // only one parser is ever stored.
                ProtoParserBase protoParserBase = PARSER;
                if (protoParserBase == null) {
                    synchronized (HpkeParams.class) {
                        protoParserBase = PARSER;
                        if (protoParserBase == null) {
                            protoParserBase = new ProtoLiteParser();
                            PARSER = protoParserBase;
                        }
                    }
                }
                return protoParserBase;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final HpkeAead getAead() {
        HpkeAead hpkeAead;
        int i = this.aead_;
        // Numbers 0 to 3 are known; any other value, for example 7, sets null and ends as
        // UNRECOGNIZED.
        if (i == 0) {
            hpkeAead = HpkeAead.AEAD_UNKNOWN;
        } else if (i == 1) {
            hpkeAead = HpkeAead.AES_128_GCM;
        } else if (i == 2) {
            hpkeAead = HpkeAead.AES_256_GCM;
        } else if (i != 3) {
            hpkeAead = null;
        } else {
            hpkeAead = HpkeAead.CHACHA20_POLY1305;
        }
        return hpkeAead == null ? HpkeAead.UNRECOGNIZED : hpkeAead;
    }

    public final HpkeKdf getKdf() {
        HpkeKdf hpkeKdf;
        int i = this.kdf_;
        if (i == 0) {
            hpkeKdf = HpkeKdf.KDF_UNKNOWN;
        } else if (i == 1) {
            hpkeKdf = HpkeKdf.HKDF_SHA256;
        } else if (i == 2) {
            hpkeKdf = HpkeKdf.HKDF_SHA384;
        } else if (i != 3) {
            hpkeKdf = null;
        } else {
            hpkeKdf = HpkeKdf.HKDF_SHA512;
        }
        return hpkeKdf == null ? HpkeKdf.UNRECOGNIZED : hpkeKdf;
    }

    public final HpkeKem getKem() {
        HpkeKem hpkeKem;
        // Numbers 0 to 7 are known; for example, 5 gives X_WING and 8 falls to default, giving
        // UNRECOGNIZED.
        switch (this.kem_) {
            case 0:
                hpkeKem = HpkeKem.KEM_UNKNOWN;
                break;
            case 1:
                hpkeKem = HpkeKem.DHKEM_X25519_HKDF_SHA256;
                break;
            case 2:
                hpkeKem = HpkeKem.DHKEM_P256_HKDF_SHA256;
                break;
            case 3:
                hpkeKem = HpkeKem.DHKEM_P384_HKDF_SHA384;
                break;
            case 4:
                hpkeKem = HpkeKem.DHKEM_P521_HKDF_SHA512;
                break;
            case 5:
                hpkeKem = HpkeKem.X_WING;
                break;
            case 6:
                hpkeKem = HpkeKem.ML_KEM768;
                break;
            case 7:
                hpkeKem = HpkeKem.ML_KEM1024;
                break;
            default:
                hpkeKem = null;
                break;
        }
        return hpkeKem == null ? HpkeKem.UNRECOGNIZED : hpkeKem;
    }
}
