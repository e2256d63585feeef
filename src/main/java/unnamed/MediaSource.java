/*
 * Holds one media source's identity, location, timing, size, stream lists and metadata as final
 * fields, with value equality over all twenty of them. The constructor rejects a source unless
 * exactly one of its two URIs is set. It stores tracks as the caller's own list and passes the
 * audio, text and DRM lists through CollectionsFactory, the DRM list together with a Mapper.
 * equals and hashCode cover the same fields, so equal instances also hash alike.
 */
package unnamed;

import android.net.Uri;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;

public final class MediaSource {

    public final String sourceId;
    public final Uri primaryUri;
    public final Uri fallbackUri;
    public final long startPosition;
    public final long endPosition;
    public final long durationMs;
    public final long sizeBytes;
    /**
     * This is the very list the caller passed, so changing that list later changes equals and
     * hashCode for this source.
     */
    public final List tracks;
    public final boolean live;
    public final long bitrate;
    public final long expiryMillis;
    public final CollectionsFactory audioStreams;
    public final CollectionsFactory textStreams;
    public final MappedList drmInfo;
    public final boolean encrypted;
    public final String mimeType;
    public final String language;
    public final long createdAt;
    public final long updatedAt;
    public final String label;

    /**
     * A primaryUri with a null fallbackUri passes the check. Both null, or both set, fail it
     * before any field is assigned.
     */
    public MediaSource(
        String sourceId,
        Uri primaryUri,
        Uri fallbackUri,
        long startPosition,
        long endPosition,
        long durationMs,
        long sizeBytes,
        ArrayList tracks,
        boolean live,
        long bitrate,
        long expiryMillis,
        ArrayList audioStreams,
        ArrayList textStreams,
        ArrayList drmInfo,
        boolean encrypted,
        String mimeType,
        String language,
        long createdAt,
        long updatedAt,
        String label
    ) {
        // exactly one of the two URIs must be set
        Delay.checkArgument(
            (primaryUri != null && fallbackUri == null)
                || (primaryUri == null && fallbackUri != null)
        );
        this.sourceId = sourceId;
        this.primaryUri = primaryUri;
        this.fallbackUri = fallbackUri;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.durationMs = durationMs;
        this.sizeBytes = sizeBytes;
        this.tracks = tracks;
        this.live = live;
        this.bitrate = bitrate;
        this.expiryMillis = expiryMillis;
        // The stream lists go through CollectionsFactory.copyOf and drmInfo through copyOfMapped
        // with new Mapper(19). These fields hold whatever those calls return.
        this.audioStreams = CollectionsFactory.copyOf(audioStreams);
        this.textStreams = CollectionsFactory.copyOf(
            textStreams
        );
        this.drmInfo = CollectionsFactory.copyOfMapped(
            new Mapper(19),
            drmInfo
        );
        this.encrypted = encrypted;
        this.mimeType = mimeType;
        this.language = language;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.label = label;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity short-circuits the comparison. The class is final, so instanceof admits only
        // MediaSource itself and equality stays symmetric.
        if (this == o) {
            return true;
        } else if (! (o instanceof MediaSource)) {
            return false;
        } else {
            MediaSource other = (MediaSource) o;
            // Long and boolean fields compare with ==, and object fields go through null-safe
            // Objects.equals, so two sources whose label, language or unused URI are both null
            // still match.
            return this.startPosition == other.startPosition &&
                this.endPosition == other.endPosition &&
                this.durationMs == other.durationMs &&
                this.sizeBytes == other.sizeBytes &&
                this.live == other.live &&
                this.bitrate == other.bitrate &&
                this.expiryMillis == other.expiryMillis &&
                this.encrypted == other.encrypted &&
                this.createdAt == other.createdAt &&
                this.updatedAt == other.updatedAt &&
                Objects.equals(this.sourceId, other.sourceId) &&
                Objects.equals(this.primaryUri, other.primaryUri) &&
                Objects.equals(this.fallbackUri, other.fallbackUri) &&
                Objects.equals(this.tracks, other.tracks) &&
                Objects.equals(this.audioStreams, other.audioStreams) &&
                Objects.equals(this.textStreams, other.textStreams) &&
                Objects.equals(this.drmInfo, other.drmInfo) &&
                Objects.equals(this.mimeType, other.mimeType) &&
                Objects.equals(this.language, other.language) &&
                Objects.equals(this.label, other.label);
        }
    }

    @Override
    public final int hashCode() {
        // Boxes the same twenty fields that equals compares, which keeps equal objects at equal
        // hashes; the tracks list is hashed by its current contents.
        Object[] object = new Object[] {
            this.sourceId,
            this.primaryUri,
            this.fallbackUri,
            this.startPosition,
            this.endPosition,
            this.durationMs,
            this.sizeBytes,
            this.tracks,
            this.live,
            this.bitrate,
            this.expiryMillis,
            this.audioStreams,
            this.textStreams,
            this.drmInfo,
            this.encrypted,
            this.mimeType,
            this.language,
            this.createdAt,
            this.updatedAt,
            this.label
        };
        return Objects.hash(object);
    }
}
