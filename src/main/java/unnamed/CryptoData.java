// Stands for Media3's CryptoInfo (final in Media3) as the copied codec enqueuer reads it: sub-sample layout, key, IV, mode and pattern.
package unnamed;

public final class CryptoData {
    public int numSubSamples;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;
    public byte[] key;
    public byte[] iv;
    public int mode;
    public int encryptBlocks;
    public int skipBlocks;
}
