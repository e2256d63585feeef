/*
 * Builds Tink KeyTemplate protos for ECIES-AEAD-HKDF private keys. create nests three things into
 * EciesParams: KEM params (curve NIST_P256, hash SHA256, salt from the byte array), a DEM key
 * template and a point compression type. It wraps them in an EciesKeyFormat and serializes that as
 * the value of a template, along with the type URL and output prefix. The static block stores only
 * the uncompressed, defaultTemplate and TINK-prefix result in eciesKeyTemplate.
 */
package unnamed;

public abstract class EciesKeyTemplates {
    public static final KeyTemplateProto eciesKeyTemplate;

    static {
        final byte[] array = new byte[0];
        final KeyTemplateProto defaultTemplate = KeyTemplates.defaultTemplate;
        final CompressionType uncompressed = CompressionType.UNCOMPRESSED;
        final OutputPrefixType tink = OutputPrefixType.TINK;
        eciesKeyTemplate = create(uncompressed, defaultTemplate, tink, array);
        create(CompressionType.COMPRESSED, defaultTemplate, OutputPrefixType.RAW, array);
        create(uncompressed, KeyTemplates.rawTemplate, tink, array);
    }

    public static KeyTemplateProto create(final CompressionType compressionType, final KeyTemplateProto keyTemplateProto, final OutputPrefixType outputPrefixType, final byte[] array) {
        final ProtoBuilder newBuilder = EciesKeyFormat.newBuilder();
        final ProtoBuilder builder = HkdfParams.newBuilder();
        // Each direct write to builder.instance comes after copyOnWrite, so the protobuf-lite
        // builder edits its own copy and not a message that was already built.
        builder.copyOnWrite();
        HkdfParams.setCurve((HkdfParams) builder.instance, CurveType.NIST_P256);
        builder.copyOnWrite();
        HkdfParams.setHashType((HkdfParams) builder.instance, HashType.SHA256);
        // Copies the whole array, from offset 0 for array.length bytes, into the salt ByteString.
        final ByteString copyFrom = ByteStrings.copyFrom(0, array.length, array);
        builder.copyOnWrite();
        HkdfParams.setSalt((HkdfParams) builder.instance, copyFrom);
        final HkdfParams hkdfParams = (HkdfParams) builder.build();
        final ProtoBuilder builder3 = DemParams.newBuilder();
        builder3.copyOnWrite();
        DemParams.setKeyTemplate((DemParams) builder3.instance, keyTemplateProto);
        final DemParams demParams = (DemParams) builder3.build();
        final ProtoBuilder builder4 = EciesParams.newBuilder();
        builder4.copyOnWrite();
        EciesParams.setKemParams((EciesParams) builder4.instance, hkdfParams);
        builder4.copyOnWrite();
        EciesParams.setDemParams((EciesParams) builder4.instance, demParams);
        builder4.copyOnWrite();
        EciesParams.setCompressionType((EciesParams) builder4.instance, compressionType);
        final EciesParams eciesParams = (EciesParams) builder4.build();
        newBuilder.copyOnWrite();
        EciesKeyFormat.setParams((EciesKeyFormat) newBuilder.instance, eciesParams);
        final MessageLite messageLite = (EciesKeyFormat) newBuilder.build();
        final KeyTemplateBuilder newBuilder2 = KeyTemplateProto.newBuilder();
        final KeyRegistry registry = KeyRegistries.defaultRegistry;
        // The type URL names the private-key type, so keys made from this template are ECIES
        // private keys.
        newBuilder2.setTypeUrl("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey");
        newBuilder2.setOutputPrefixType(outputPrefixType);
        newBuilder2.setValue(messageLite.toByteString());
        return (KeyTemplateProto) newBuilder2.build();
    }
}
