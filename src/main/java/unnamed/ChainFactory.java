/*
 * Builds extractor objects for a numeric format type and appends them to a caller's list, using
 * the settings held in this instance. Most types add one fixed extractor and type 8 adds two.
 * Types 4 and 15 first ask a shared static loader, and type 15 may add nothing. Type values
 * without a case, such as 13 or anything above 21, add nothing. The flags, packed, sink, sizeHint,
 * index and defaultFormat fields must be set before addByType is called if they are to affect the
 * result.
 */
package unnamed;

import java.util.ArrayList;

public final class ChainFactory {
    /**
     * Shared by all instances. getExtractor may return null, and each caller below either falls
     * back or adds nothing in that case.
     */
    public static final ExtensionLoader primaryFactory = new ExtensionLoader(new ExtensionConstructorLookup(26));
    public static final ExtensionLoader secondaryFactory = new ExtensionLoader(new ExtensionConstructorLookup(27));
    public static final int[] ORDER_TABLE = {5, 4, 12, 8, 3, 10, 9, 11, 6, 2, 0, 1, 7, 16, 15, 14, 17, 18, 19, 20, 21};
    public int flags = 3;
    public boolean packed = true;
    public ImmutableList2 defaultFormat;
    public int sizeHint;
    public ParserFactory sink = new ParserFactory(28);
    public int index;

    /**
     * Appends to out and never clears it, so repeated calls add up. out must be non-null.
     */
    public final void addByType(int type, ArrayList out) {
        int i = 0;
        switch (type) {
            case 0:
                out.add(new Ac3Extractor());
                break;
            case 1:
                out.add(new Ac4Extractor());
                break;
            case 2:
                out.add(new AdtsExtractor(0));
                break;
            case 3:
                out.add(new AmrExtractor());
                break;
            case 4:
                Object[] args = {0};
                // When the loader yields null, the built-in FLAC extractor is added instead.
                Extractor entry = primaryFactory.getExtractor(args);
                if (entry != null) {
                    out.add(entry);
                    break;
                } else {
                    out.add(new FlacExtractor());
                    break;
                }
            case 5:
                out.add(new FlvExtractor());
                break;
            case 6:
                out.add(new MatroskaExtractor(this.sink, this.packed ? 0 : 2));
                break;
            case 7:
                out.add(new Mp3Extractor(i));
                break;
            case 8:
                out.add(new FragmentedMp4Extractor(this.sink, FragmentedMp4Extractor.codecsToParseWithinGopSampleDependenciesAsFlags(this.flags) | (this.packed ? 0 : 32), null, ImmutableList2.EMPTY, null));
                // Mp4 flags are built bit by bit: flags bit 0 adds 32, bit 1 adds 128, and
                // packed=false adds 16. With the defaults flags=3 and packed=true, the result is
                // 32|128 = 160.
                out.add(new Mp4Extractor(this.sink, (((this.flags & 1) != 0 ? 32 : 0) | ((this.flags & 2) != 0 ? 128 : 0) | (this.packed ? 0 : 16))));
                break;
            case 9:
                out.add(new OggExtractor());
                break;
            case 10:
                out.add(new PsExtractor());
                break;
            case 11:
                // Fills defaultFormat with the empty list on first use, so the payload reader
                // factory never receives null. The assignment stays in place for later calls.
                if (this.defaultFormat == null) {
                    this.defaultFormat = ImmutableList2.EMPTY;
                }
                out.add(new TsExtractor(1, this.packed ? 0 : 1, this.sink, new TimestampAdjuster(0L), new DefaultTsPayloadReaderFactory(0, this.defaultFormat)));
                break;
            case 12:
                WavExtractor wavExtractor = new WavExtractor();
                wavExtractor.state = 0;
                wavExtractor.rf64SampleDataSize = -1L;
                wavExtractor.dataStartPosition = -1;
                wavExtractor.dataEndPosition = -1L;
                out.add(wavExtractor);
                break;
            case 14:
                out.add(new ImageExtractor(this.index));
                break;
            case 15:
                // Unlike type 4, there is no fallback: a null from this loader leaves out
                // unchanged.
                Extractor entry2 = secondaryFactory.getExtractor();
                if (entry2 != null) {
                    out.add(entry2);
                    break;
                }
                break;
            case 16:
                out.add(new AviExtractor(this.packed ? 0 : 1, this.sink));
                break;
            case 17:
                out.add(new ImageExtractor(1, (byte) 0));
                break;
            case 18:
                out.add(new StillImageExtractor(1));
                break;
            case 19:
                out.add(new ImageExtractor(0, (byte) 0));
                break;
            case 20:
                out.add(new HeifExtractor(this.sizeHint));
                break;
            case 21:
                out.add(new StillImageExtractor(0));
                break;
        }
    }
}
