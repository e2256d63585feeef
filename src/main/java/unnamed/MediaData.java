/*
 * An immutable value holding one stream's URLs, login fields, ids, type flags, duration and
 * artwork URLs. It moves between Android components as a Parcelable, with writeToParcel and
 * CREATOR using one fixed field order. copy$default builds a changed copy from a bit mask that
 * picks which fields come from the original. equals, hashCode and toString all cover the 22
 * fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class MediaData implements Parcelable {
    /**
     * Parcelable needs this static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<MediaData> CREATOR = new Parcelable.Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the reads follow writeToParcel's order:
            // six strings, an int, three strings, three booleans stored as ints, a long, four ints
            // and four strings. Any nonzero int decodes as true.
            return new MediaData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };
    public final String channelIconUrl;
    public final String categoryId;
    public final String containerExtension;
    public final long durationFromApi;
    public final int episodeNumber;
    /**
     * The three content-type flags are independent; nothing here keeps them mutually exclusive.
     */
    public final boolean isArchive;
    public final boolean isVod;
    public final boolean isSeries;

    /** The title as ChannelSwitchCoroutine asks the skip times for it (contentTitle, "" when none). */
    public String getTitle() {
        return contentTitle != null ? contentTitle : "";
    }

    /** The series id under the name ChannelSwitchCoroutine reads (seriesIdForPlayback). */
    public int getSeriesId() {
        return seriesIdForPlayback;
    }

    /**
     * Stores each argument as given, with no checks; CREATOR and copy$default both rely on this
     * parameter order.
     */
    public MediaData(String streamUrl, String contentTitle, String serverUrl, String rawServerUrl, String username, String password, int streamId, String playlistNameForRecent, String epgChannelId, String categoryId, boolean isVod, boolean isArchive, boolean isSeries, long durationFromApi, int tvArchive, int seriesIdForPlayback, int seasonNumber, int episodeNumber, String channelIconUrl, String vodIconUrl, String seriesCoverUrl, String containerExtension) {
        this.streamUrl = streamUrl;
        this.contentTitle = contentTitle;
        this.serverUrl = serverUrl;
        this.rawServerUrl = rawServerUrl;
        this.username = username;
        this.password = password;
        this.streamId = streamId;
        this.playlistNameForRecent = playlistNameForRecent;
        this.epgChannelId = epgChannelId;
        this.categoryId = categoryId;
        this.isVod = isVod;
        this.isArchive = isArchive;
        this.isSeries = isSeries;
        this.durationFromApi = durationFromApi;
        this.tvArchive = tvArchive;
        this.seriesIdForPlayback = seriesIdForPlayback;
        this.seasonNumber = seasonNumber;
        this.episodeNumber = episodeNumber;
        this.channelIconUrl = channelIconUrl;
        this.vodIconUrl = vodIconUrl;
        this.seriesCoverUrl = seriesCoverUrl;
        this.containerExtension = containerExtension;
    }

    /**
     * A set bit in mask keeps the original field and a clear bit takes the matching argument; each
     * bit is 1 shifted by the field's constructor position. For example, mask 6 (2 | 4) keeps
     * contentTitle and serverUrl but takes newStreamUrl. Because bits 4096, 524288 and 1048576 are
     * clear there, isSeries becomes false and vodIconUrl and seriesCoverUrl become null, since
     * those fields have no argument.
     */
    public static MediaData copy$default(MediaData mediaData, String newStreamUrl, String newContentTitle, String newServerUrl, int newStreamId, String newEpgChannelId, String newCategoryId, int newTvArchive, int newSeasonNumber, int newEpisodeNumber, String newChannelIconUrl, String newContainerExtension, int mask) {
        String streamUrl = (mask & 1) != 0 ? mediaData.streamUrl : newStreamUrl;
        String contentTitle = (mask & 2) != 0 ? mediaData.contentTitle : newContentTitle;
        String serverUrl = (mask & 4) != 0 ? mediaData.serverUrl : newServerUrl;
        // These fields, and the later ones read the same way, have neither an argument nor a mask
        // bit, so every copy keeps the original values.
        String rawServerUrl = mediaData.rawServerUrl;
        String username = mediaData.username;
        String password = mediaData.password;
        int streamId = (mask & 64) != 0 ? mediaData.streamId : newStreamId;
        String playlistNameForRecent = mediaData.playlistNameForRecent;
        String epgChannelId = (mask & 256) != 0 ? mediaData.epgChannelId : newEpgChannelId;
        String categoryId = (mask & 512) != 0 ? mediaData.categoryId : newCategoryId;
        boolean isVod = mediaData.isVod;
        boolean isArchive = mediaData.isArchive;
        boolean isSeries = (mask & 4096) != 0 ? mediaData.isSeries : false;
        long durationFromApi = mediaData.durationFromApi;
        int tvArchive = (mask & 16384) != 0 ? mediaData.tvArchive : newTvArchive;
        int seriesIdForPlayback = mediaData.seriesIdForPlayback;
        int seasonNumber = (65536 & mask) != 0 ? mediaData.seasonNumber : newSeasonNumber;
        int episodeNumber = (131072 & mask) != 0 ? mediaData.episodeNumber : newEpisodeNumber;
        String channelIconUrl = (262144 & mask) != 0 ? mediaData.channelIconUrl : newChannelIconUrl;
        String vodIconUrl = (524288 & mask) != 0 ? mediaData.vodIconUrl : null;
        String seriesCoverUrl = (1048576 & mask) != 0 ? mediaData.seriesCoverUrl : null;
        String containerExtension = (mask & 2097152) != 0 ? mediaData.containerExtension : newContainerExtension;
        return new MediaData(streamUrl, contentTitle, serverUrl, rawServerUrl, username, password, streamId, playlistNameForRecent, epgChannelId, categoryId, isVod, isArchive, isSeries, durationFromApi, tvArchive, seriesIdForPlayback, seasonNumber, episodeNumber, channelIconUrl, vodIconUrl, seriesCoverUrl, containerExtension);
    }

    @Override
    public final int describeContents() {
        // Zero because every field is a string or primitive, so no file descriptors are parceled.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaData)) {
            return false;
        }
        MediaData mediaData = (MediaData) obj;
        // Strings compare through Objects.equals, so two nulls count as equal; primitives compare
        // with !=.
        if (!Objects.equals(this.streamUrl, mediaData.streamUrl) || !Objects.equals(this.contentTitle, mediaData.contentTitle) || !Objects.equals(this.serverUrl, mediaData.serverUrl) || !Objects.equals(this.rawServerUrl, mediaData.rawServerUrl) || !Objects.equals(this.username, mediaData.username) || !Objects.equals(this.password, mediaData.password) || this.streamId != mediaData.streamId || !Objects.equals(this.playlistNameForRecent, mediaData.playlistNameForRecent) || !Objects.equals(this.epgChannelId, mediaData.epgChannelId) || !Objects.equals(this.categoryId, mediaData.categoryId) || this.isVod != mediaData.isVod || this.isArchive != mediaData.isArchive || this.isSeries != mediaData.isSeries || this.durationFromApi != mediaData.durationFromApi || this.tvArchive != mediaData.tvArchive || this.seriesIdForPlayback != mediaData.seriesIdForPlayback || this.seasonNumber != mediaData.seasonNumber || this.episodeNumber != mediaData.episodeNumber || !Objects.equals(this.channelIconUrl, mediaData.channelIconUrl) || !Objects.equals(this.vodIconUrl, mediaData.vodIconUrl) || !Objects.equals(this.seriesCoverUrl, mediaData.seriesCoverUrl) || !Objects.equals(this.containerExtension, mediaData.containerExtension)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds fields in constructor order, each step being h = (h + fieldHash) * 31. addHash
        // does that step for strings, and streamId is added as its raw int.
        int result = addHash((addHash(addHash(addHash(addHash(addHash(this.streamUrl.hashCode() * 31, 31, this.contentTitle), 31, this.serverUrl), 31, this.rawServerUrl), 31, this.username), 31, this.password) + this.streamId) * 31, 31, this.playlistNameForRecent);
        String epgChannel = this.epgChannelId;
        int withRecentCategory = (result + (epgChannel == null ? 0 : epgChannel.hashCode())) * 31;
        String category = this.categoryId;
        int withCategory = (withRecentCategory + (category == null ? 0 : category.hashCode())) * 31;
        // 1231 and 1237 are Boolean.hashCode's values for true and false, so the flags hash like
        // boxed booleans.
        int seriesHash = 1231;
        int withFlags = (((withCategory + (this.isVod ? 1231 : 1237)) * 31) + (this.isArchive ? 1231 : 1237)) * 31;
        if (!this.isSeries) {
            seriesHash = 1237;
        }
        int withSeries = (withFlags + seriesHash) * 31;
        long duration = this.durationFromApi;
        // The long is folded as Long.hashCode does, XOR-ing its high 32 bits into the low ones
        // before narrowing; 4294967297 (2^32 + 1) gives 1 ^ 1 = 0.
        int withNumbers = (((((((((withSeries + ((int) (duration ^ (duration >>> 32)))) * 31) + this.tvArchive) * 31) + this.seriesIdForPlayback) * 31) + this.seasonNumber) * 31) + this.episodeNumber) * 31;
        String channelIcon = this.channelIconUrl;
        int withChannelIcon = (withNumbers + (channelIcon == null ? 0 : channelIcon.hashCode())) * 31;
        String vodIcon = this.vodIconUrl;
        int withVodIcon = (withChannelIcon + (vodIcon == null ? 0 : vodIcon.hashCode())) * 31;
        String seriesCover = this.seriesCoverUrl;
        int withSeriesCover = (withVodIcon + (seriesCover == null ? 0 : seriesCover.hashCode())) * 31;
        String extension = this.containerExtension;
        return withSeriesCover + (extension != null ? extension.hashCode() : 0);
    }

    private static int addHash(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }

    @Override
    public final String toString() {
        // Prints each field as name=value in constructor order; null strings print as "null"
        // through StringBuilder.append.
        StringBuilder builder = new StringBuilder("MediaData(streamUrl=").append(this.streamUrl).append(", contentTitle=").append(this.contentTitle).append(", serverUrl=");
        builder.append(this.serverUrl).append(", rawServerUrl=").append(this.rawServerUrl).append(", username=");
        builder.append(this.username).append(", password=").append(this.password).append(", streamId=");
        builder.append(this.streamId);
        builder.append(", playlistNameForRecent=");
        builder.append(this.playlistNameForRecent);
        builder.append(", epgChannelId=");
        builder.append(this.epgChannelId);
        builder.append(", categoryId=");
        builder.append(this.categoryId);
        builder.append(", isVod=");
        builder.append(this.isVod);
        builder.append(", isArchive=");
        builder.append(this.isArchive);
        builder.append(", isSeries=");
        builder.append(this.isSeries);
        builder.append(", durationFromApi=");
        builder.append(this.durationFromApi);
        builder.append(", tvArchive=");
        builder.append(this.tvArchive);
        builder.append(", seriesIdForPlayback=");
        builder.append(this.seriesIdForPlayback);
        builder.append(", seasonNumber=");
        builder.append(this.seasonNumber);
        builder.append(", episodeNumber=");
        builder.append(this.episodeNumber);
        builder.append(", channelIconUrl=");
        builder.append(this.channelIconUrl);
        builder.append(", vodIconUrl=");
        builder.append(this.vodIconUrl);
        builder.append(", seriesCoverUrl=");
        builder.append(this.seriesCoverUrl);
        builder.append(", containerExtension=");
        builder.append(this.containerExtension);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.streamUrl);
        parcel.writeString(this.contentTitle);
        parcel.writeString(this.serverUrl);
        parcel.writeString(this.rawServerUrl);
        parcel.writeString(this.username);
        parcel.writeString(this.password);
        parcel.writeInt(this.streamId);
        parcel.writeString(this.playlistNameForRecent);
        parcel.writeString(this.epgChannelId);
        parcel.writeString(this.categoryId);
        parcel.writeInt(this.isVod ? 1 : 0);
        parcel.writeInt(this.isArchive ? 1 : 0);
        parcel.writeInt(this.isSeries ? 1 : 0);
        parcel.writeLong(this.durationFromApi);
        parcel.writeInt(this.tvArchive);
        parcel.writeInt(this.seriesIdForPlayback);
        parcel.writeInt(this.seasonNumber);
        parcel.writeInt(this.episodeNumber);
        parcel.writeString(this.channelIconUrl);
        parcel.writeString(this.vodIconUrl);
        parcel.writeString(this.seriesCoverUrl);
        parcel.writeString(this.containerExtension);
    }

    public final String contentTitle;
    public final String password;
    public final String playlistNameForRecent;
    public final String rawServerUrl;
    public final String epgChannelId;
    public final int seasonNumber;
    public final String seriesCoverUrl;
    public final int seriesIdForPlayback;
    public final String serverUrl;
    public final int streamId;
    public final String streamUrl;
    public final int tvArchive;
    public final String username;
    public final String vodIconUrl;
}
