/*
 * Reassembles Ogg packets from pages by following the lacing values in each page header. Variant 1
 * reads through ExtractorInput with readPacket, and variant 2 reads through StreamInput with
 * readPacketFromStream. Both keep a current segment index and append a packet's bytes to the
 * packet buffer across calls. A packet spans segments until one has a lacing value below 255, and
 * it may continue onto the next page. The default variant stores a BufferConfig and two 8000
 * values instead, which getSource passes on together with the other fields.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class OggPacketReader implements SourceProvider {
    /**
     * True once the buffer holds a whole packet; the next read clears the buffer before going on.
     */
    public boolean continued;
    public final Object pageHeader;
    /**
     * The next segment to read in the current page, or -1 when a new page header must be read
     * first.
     */
    public int segmentIndex;
    /**
     * The lacing helpers set this to the number of segments their last call consumed.
     */
    public int lacingOffset;
    public Object packetBuffer;

    /**
     * The variant picks the input type and buffer class. The 65025-byte buffers start empty, and
     * ensureCapacity runs before each append.
     */
    public OggPacketReader(int variant) {
        switch (variant) {
            case 1:
                this.pageHeader = new OggPageHeader(0);
                // 255 segments of at most 255 bytes each
                this.packetBuffer = new ParsableByteBuffer(0, new byte[65025]);
                this.segmentIndex = -1;
                return;
            case 2:
                this.pageHeader = new OggPageHeader(1);
                this.packetBuffer = new ParsableData(0, new byte[65025]);
                this.segmentIndex = -1;
                return;
            default:
                this.pageHeader = new BufferConfig(18);
                this.segmentIndex = 8000;
                this.lacingOffset = 8000;
                return;
        }
    }

    /**
     * Sums lacing values from startSegment until one is below 255 or the page runs out. Example:
     * values 255, 255, 10 give 520 with lacingOffset 3. A page ending on 255 returns the partial
     * sum, and the packet continues on the next page.
     */
    public int readLacedLength(int startSegment) {
        int total = 0;
        this.lacingOffset = 0;
        int value;
        do {
            int offset = this.lacingOffset;
            int index = startSegment + offset;
            OggPageHeader oggPageHeader = (OggPageHeader) this.pageHeader;
            if (index >= oggPageHeader.pageSegmentCount) {
                return total;
            }
            int[] lacingValues = oggPageHeader.lacingValues;
            offset++;
            this.lacingOffset = offset;
            value = lacingValues[index];
            total += value;
        } while (value == 255);
        return total;
    }

    /**
     * Returns true once a complete packet is in the buffer. Returns false when input ends or a
     * page header cannot be read. A packet that ends mid-page leaves segmentIndex pointing there
     * for the next call.
     */
    public boolean readPacket(ExtractorInput extractorInput) throws EOFException, ParserException {
        OggPageHeader oggPageHeader = (OggPageHeader) this.pageHeader;
        ParsableByteBuffer parsableByteBuffer = (ParsableByteBuffer) this.packetBuffer;
        Delay.checkArgument(extractorInput != null);
        if (this.continued) {
            this.continued = false;
            parsableByteBuffer.reset(0);
        }
        while (!this.continued) {
            if (this.segmentIndex < 0) {
                if (!oggPageHeader.populate(extractorInput, -1L) || !oggPageHeader.readHeader(extractorInput, true)) {
                    return false;
                }
                int bytesToSkip = oggPageHeader.headerSize;
                int firstSegment;
                // Header type bit 1 marks a page that continues a packet from the previous page.
                // With nothing buffered, that packet's start is missing, so its leading segments
                // are skipped together with the header.
                if ((oggPageHeader.headerType & 1) == 1 && parsableByteBuffer.limit == 0) {
                    bytesToSkip += readLacedLength(0);
                    firstSegment = this.lacingOffset;
                } else {
                    firstSegment = 0;
                }
                try {
                    // keeps the EOFException handler valid for the compiler
                    if (false) {
                        throw (EOFException) null;
                    }
                    extractorInput.skipFully(bytesToSkip);
                } catch (EOFException e) {
                    return false;
                }
                this.segmentIndex = firstSegment;
            }
            int lacedLength = readLacedLength(this.segmentIndex);
            // lacingOffset now holds how many segments the sum consumed, so this points just past
            // them.
            int nextSegment = this.segmentIndex + this.lacingOffset;
            if (lacedLength > 0) {
                parsableByteBuffer.ensureCapacity(parsableByteBuffer.limit + lacedLength);
                byte[] data = parsableByteBuffer.data;
                int offset = parsableByteBuffer.limit;
                try {
                    if (false) {
                        throw (EOFException) null;
                    }
                    extractorInput.readFully(data, offset, lacedLength);
                } catch (EOFException e) {
                    return false;
                }
                parsableByteBuffer.setLimit(parsableByteBuffer.limit + lacedLength);
                // Example: segments 255 and 100 end on 100, so the packet is complete. Ending on
                // 255 means the packet continues on the next page.
                this.continued = oggPageHeader.lacingValues[nextSegment - 1] != 255;
            }
            // Reaching the segment count sets -1, so the next pass of the loop reads a new page
            // header.
            if (nextSegment == oggPageHeader.pageSegmentCount) {
                nextSegment = -1;
            }
            this.segmentIndex = nextSegment;
        }
        return true;
    }

    /**
     * The same reading loop as readPacket, but over a StreamInput and the ParsableData buffer of
     * variant 2. IOExceptions other than end of input propagate.
     */
    public boolean readPacketFromStream(StreamInput streamInput) throws IOException {
        OggPageHeader oggPageHeader = (OggPageHeader) this.pageHeader;
        ParsableData parsableData = (ParsableData) this.packetBuffer;
        if (this.continued) {
            this.continued = false;
            parsableData.reset(0);
        }
        while (!this.continued) {
            int segment = this.segmentIndex;
            if (segment < 0) {
                if (!oggPageHeader.populateStream(streamInput, -1L) || !oggPageHeader.readHeaderStream(streamInput, true)) {
                    return false;
                }
                int bytesToSkip = oggPageHeader.headerSize;
                if ((oggPageHeader.headerType & 1) == 1 && parsableData.limit == 0) {
                    bytesToSkip += readLacedLengthFromPage(0);
                    segment = this.lacingOffset;
                } else {
                    segment = 0;
                }
                try {
                    streamInput.skipFully(bytesToSkip);
                } catch (EOFException e) {
                    return false;
                }
                this.segmentIndex = segment;
            }
            // segment equals segmentIndex here, whether it was carried over from the last call or
            // just set after a header.
            int lacedLength = readLacedLengthFromPage(segment);
            int nextSegment = this.segmentIndex + this.lacingOffset;
            if (lacedLength > 0) {
                parsableData.ensureCapacity(parsableData.limit + lacedLength);
                byte[] data = parsableData.data;
                int offset = parsableData.limit;
                try {
                    streamInput.readFully(data, offset, lacedLength);
                } catch (EOFException e) {
                    return false;
                }
                parsableData.setLimit(parsableData.limit + lacedLength);
                this.continued = oggPageHeader.lacingValues[nextSegment - 1] != 255;
            }
            if (nextSegment == oggPageHeader.pageSegmentCount) {
                nextSegment = -1;
            }
            this.segmentIndex = nextSegment;
        }
        return true;
    }

    /**
     * The same lacing sum as readLacedLength, used by the stream reader.
     */
    public int readLacedLengthFromPage(int startSegment) {
        int total = 0;
        this.lacingOffset = 0;
        int value;
        do {
            int offset = this.lacingOffset;
            int index = startSegment + offset;
            OggPageHeader oggPageHeader = (OggPageHeader) this.pageHeader;
            if (index >= oggPageHeader.pageSegmentCount) {
                return total;
            }
            offset++;
            this.lacingOffset = offset;
            value = oggPageHeader.lacingValues[index];
            total += value;
        } while (value == 255);
        return total;
    }

    /**
     * Valid only for the default variant, because it casts pageHeader to BufferConfig and
     * packetBuffer to String.
     */
    @Override
    public Source getSource() {
        return new ProvidedSource((String) this.packetBuffer, this.segmentIndex, this.lacingOffset, this.continued, (BufferConfig) this.pageHeader);
    }
}
