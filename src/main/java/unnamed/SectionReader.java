/*
 * Rebuilds transport stream table sections from packet payloads. consume copies a three-byte
 * header, reads the section length from it, and copies the body until the section is complete. It
 * then checks the CRC when the syntax bit is set and hands the section to the consumer. bytesRead
 * and sectionData carry a partial section across calls, and waitingForPayloadStart skips data
 * until a new payload start.
 */
package unnamed;

public final class SectionReader implements PayloadReader {
    public int sectionLength;
    public int bytesRead;
    public boolean sectionSyntaxIndicator;
    public boolean waitingForPayloadStart;
    public final SectionConsumer reader;
    public final ParsableData sectionData;

    public SectionReader(SectionConsumer consumer) {
        this.reader = consumer;
        this.sectionData = new ParsableData(32);
    }

    @Override
    public final void consume(int flags, ParsableData data) {
        boolean payloadStart = (flags & 1) != 0;
        // The first payload byte points to the section start. At position 4, a pointer of 5 is
        // read and the position moves to 5, so the start is 10.
        int payloadStartPosition = payloadStart ? data.readUnsignedByte() + data.position : -1;
        if (this.waitingForPayloadStart) {
            if (!payloadStart) {
                return;
            }
            this.waitingForPayloadStart = false;
            data.setPosition(payloadStartPosition);
            this.bytesRead = 0;
        }
        while (data.bytesLeft() > 0) {
            int read = this.bytesRead;
            ParsableData section = this.sectionData;
            if (read < 3) {
                if (read == 0) {
                    int tableId = data.readUnsignedByte();
                    // The table id is only peeked; stepping back keeps it in the header bytes
                    // copied below.
                    data.setPosition(data.position - 1);
                    // 0xFF marks stuffing until the next payload start
                    if (tableId == 255) {
                        this.waitingForPayloadStart = true;
                        return;
                    }
                }
                int headerBytes = Math.min(data.bytesLeft(), 3 - this.bytesRead);
                data.readBytes(this.bytesRead, headerBytes, section.data);
                int total = this.bytesRead + headerBytes;
                this.bytesRead = total;
                if (total == 3) {
                    section.setPosition(0);
                    section.setLimit(3);
                    section.skipBytes(1);
                    int first = section.readUnsignedByte();
                    int second = section.readUnsignedByte();
                    this.sectionSyntaxIndicator = (first & 128) != 0;
                    // The low 12 bits plus the 3 header bytes give the full length. A first byte
                    // of 0xB0 and a second of 0x11 set the syntax bit and give a length of 17 + 3
                    // = 20.
                    this.sectionLength = (((first & 15) << 8) | second) + 3;
                    byte[] bArr = section.data;
                    if (bArr.length < this.sectionLength) {
                        // The buffer grows by doubling but stops at 4098, the largest length that
                        // the 12-bit field plus 3 can reach.
                        section.ensureCapacity(Math.min(4098, Math.max(this.sectionLength, bArr.length * 2)));
                    }
                }
            } else {
                int bodyBytes = Math.min(data.bytesLeft(), this.sectionLength - this.bytesRead);
                data.readBytes(this.bytesRead, bodyBytes, section.data);
                int total = this.bytesRead + bodyBytes;
                this.bytesRead = total;
                int length = this.sectionLength;
                if (total == length) {
                    if (this.sectionSyntaxIndicator) {
                        // A CRC over the whole section, including its last four bytes, gives 0
                        // when the section is intact; otherwise the section is dropped and reading
                        // resumes at the next payload start.
                        if (MediaConstants.crc32(0, section.data, length, -1) != 0) {
                            this.waitingForPayloadStart = true;
                            return;
                        }
                        section.setLimit(this.sectionLength - 4);
                    } else {
                        section.setLimit(length);
                    }
                    section.setPosition(0);
                    this.reader.consume(section);
                    // Resetting here lets the loop begin another section within the same payload.
                    this.bytesRead = 0;
                }
            }
        }
    }

    @Override
    public final void init(TimeOffsetAdjuster adjuster, TrackOutputProvider outputProvider, TrackIdProvider idProvider) {
        this.reader.init(adjuster, outputProvider, idProvider);
        // Both init and seek force resynchronisation at the next payload start, since a partial
        // section cannot be continued.
        this.waitingForPayloadStart = true;
    }

    @Override
    public final void seek() {
        this.waitingForPayloadStart = true;
    }
}
