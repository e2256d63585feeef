// Stands for the decode thread of Media3's SimpleDecoder as the copied decoder starts it: runs the decode loop until it returns false.
package unnamed;

public final class DecodeThread extends Thread {
    public final BaseDecoder decoder;

    public DecodeThread(BaseDecoder decoder) {
        super("ExoPlayer:SimpleDecoder");
        this.decoder = decoder;
    }

    @Override
    public void run() {
        try {
            while (decoder.runDecodeLoop()) {
                // Each pass decodes one queued input buffer.
            }
        } catch (InterruptedException e) {
            // Not expected.
            throw new IllegalStateException(e);
        }
    }
}
