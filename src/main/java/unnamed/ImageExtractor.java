/*
 * Wraps an image Extractor that is chosen lazily. The first read sniffs the input and picks either
 * the format-specific extractor or the FileSignature fallback, then forwards every later read and
 * seek to that delegate. The type field selects the branch in each method, and the code pairs type
 * 1 with the JPEG setup and type 0 with the HEIF setup. init only stores the output, which is
 * handed to the delegate once it exists, and a seek made before then waits in pendingSeek to be
 * replayed. So init must come before the first read.
 */
package unnamed;

import android.util.Pair;

import java.io.IOException;
import java.util.List;

public final class ImageExtractor implements Extractor {
    public final int type;
    /**
     * Also serves as the fallback delegate in read when the format-specific sniff fails.
     */
    public final FileSignature signature;
    public final Extractor secondExtractor;
    /**
     * Null until the first read; once set, it is never replaced.
     */
    public Extractor delegate;
    public ExtractorOutput trackOutput;
    /**
     * Only the latest early seek is kept, since each call overwrites it.
     */
    public Pair pendingSeek;

    public ImageExtractor(int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.signature = new FileSignature(65496, 2, "image/jpeg");
                this.secondExtractor = new JpegExtractor();
                return;
            default:
                this.signature = new FileSignature(-1, -1, "image/heif");
                this.secondExtractor = new HeifExtractor();
                return;
        }
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        boolean matched = true;
        switch (this.type) {
            case 0:
                if (!StringResolver.sniff(input, true)) {
                    ((DefaultExtractorInput) input).peekBufferPosition = 0;
                    matched = StringResolver.sniff(input, false);
                }
                return matched;
            default:
                if (!((JpegExtractor) this.secondExtractor).sniff(input)) {
                    ((DefaultExtractorInput) input).peekBufferPosition = 0;
                    matched = this.signature.sniff(input);
                }
                return matched;
        }
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        Pair seek;
        switch (this.type) {
            case 0:
                if (this.delegate == null) {
                    HeifExtractor heifExtractor = (HeifExtractor) this.secondExtractor;

                    // Chooses the HEIF extractor when the true-mode check passes, otherwise the
                    // signature. resetPeekPosition then drops the bytes that check peeked, so the
                    // delegate starts from the read position.
                    this.delegate = (Extractor) (StringResolver.sniff(input, true) ? heifExtractor : this.signature);
                    input.resetPeekPosition();
                    // Replayed before the delegate's init and then cleared, so it is applied only
                    // once.
                    seek = this.pendingSeek;
                    if (seek != null) {
                        this.delegate.seek((Long) seek.first, (Long) seek.second);
                        this.pendingSeek = null;
                    }

                    Extractor heifDelegate = this.delegate;
                    ExtractorOutput heifOutput = this.trackOutput;
                    // getClass throws NullPointerException when init was never called, so a read
                    // before init fails here.
                    heifOutput.getClass();
                    heifDelegate.init(heifOutput);
                }

                // Later reads skip selection and go straight to the delegate.
                return this.delegate.read(input, seekPosition);
            default:
                if (this.delegate == null) {
                    JpegExtractor jpegExtractor = (JpegExtractor) this.secondExtractor;

                    // Same selection as the HEIF branch, but the JPEG extractor's own sniff
                    // decides.
                    this.delegate = (Extractor) (jpegExtractor.sniff(input) ? jpegExtractor : this.signature);
                    input.resetPeekPosition();
                    seek = this.pendingSeek;
                    if (seek != null) {
                        this.delegate.seek((Long) seek.first, (Long) seek.second);
                        this.pendingSeek = null;
                    }

                    Extractor jpegDelegate = this.delegate;
                    ExtractorOutput jpegOutput = this.trackOutput;
                    jpegOutput.getClass();
                    jpegDelegate.init(jpegOutput);
                }

                return this.delegate.read(input, seekPosition);
        }
    }

    // Unused no-op
    private final void reset() {
    }

    @Override
    public final void seek(long position, long timeUs) {
        switch (this.type) {
            case 0:
                Extractor heifDelegate = this.delegate;
                if (heifDelegate != null) {
                    heifDelegate.seek(position, timeUs);
                    return;
                }

                this.pendingSeek = Pair.create(position, timeUs);
                break;
            default:
                Extractor jpegDelegate = this.delegate;
                if (jpegDelegate != null) {
                    jpegDelegate.seek(position, timeUs);
                    return;
                }

                this.pendingSeek = Pair.create(position, timeUs);
        }

    }

    @Override
    public final void init(ExtractorOutput output) {
        switch (this.type) {
            case 0:
                this.trackOutput = output;
                break;
            default:
                this.trackOutput = output;
        }

    }

    @Override
    public final List getSniffFailureDetails() {
        switch (this.type) {
            default:
                return ArrayImmutableList.EMPTY;
        }
    }

    @Override
    public final void release() {
        switch (this.type) {
            case 0:
                ((HeifExtractor) this.secondExtractor).release();
                break;
            default:
        }

    }
}
