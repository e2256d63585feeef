/*
 * Builds and owns a single ExoPlayer bound to a PlayerView. initializePlayer releases any previous
 * player and normalises the stream URL. It then configures HTTP loading, a track selector
 * preferring a stored language, renderers with optional software-only decoding per stream,
 * buffering and audio attributes. Finally it sets one media item at a start position and prepares.
 * switchMediaItem reuses the live player for a new URL, and releasePlayer tears it down. The track
 * selectors index into audioTracks and textTracks, which this class reads but does not assign.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.PlayerView;

import com.google.common.collect.ImmutableList;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class PlayerManager {
    public final Context context;
    public final PlayerView playerView;
    public final MMKV settings;
    public final Player.Listener listener;
    public final MediaCodecSelector mediaCodecSelector;
    public ExoPlayer player;
    public ArrayList<Tracks.Group> audioTracks;
    public ArrayList<Tracks.Group> textTracks;
    public int audioTrackIndex;
    public int textTrackIndex;
    public static final Regex DOUBLE_SLASH_PATTERN = new Regex("(?<!:)//+");

    /** The ExoPlayer under the name ChannelSwitchCoroutine reads (engine.state()); null before initializePlayer. */
    public ExoPlayer getEngine() {
        return player;
    }

    public PlayerManager(Context context, PlayerView playerView, MMKV settings, Player.Listener listener) {
        this.context = context;
        this.playerView = playerView;
        this.settings = settings;
        this.listener = listener;
        // -1 means no track chosen; selectTextTrack returns the text index to -1 when subtitles
        // are turned off.
        this.audioTrackIndex = -1;
        this.textTrackIndex = -1;
        // Software decoding: only decoders that are not hardware accelerated are offered
        this.mediaCodecSelector = (mimeType, requiresSecureDecoder, requiresTunnelingDecoder) -> {
            // Filtering keeps the library's order among the remaining decoders; if every decoder
            // is hardware accelerated the returned list is empty.
            List<MediaCodecInfo> decoders = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
            ArrayList<MediaCodecInfo> software = new ArrayList<>();
            for (MediaCodecInfo info : decoders) {
                if (!info.hardwareAccelerated) {
                    software.add(info);
                }
            }
            return software;
        };
    }

    public final boolean initializePlayer(MediaData mediaData, long position, boolean playWhenReady) {
        // Releasing first keeps only one player attached to the view and listener at a time. If
        // the URL check below then fails, the old player is already gone and none replaces it.
        if (this.player != null) {
            this.releasePlayer();
        }

        String streamUrl = StreamUrls.normalize(mediaData.streamUrl);
        // A null result means the URL was rejected. The log shows the sanitised URL cut to 200
        // characters, and false tells the caller nothing was built.
        if (streamUrl == null) {
            AppLogger.log.error("initializePlayer: Nieprawidłowy URL strumienia: %s", StringsKt.take(UrlSanitizer.sanitize(mediaData.streamUrl), 200));
            return false;
        }

        // HTTP loading uses a 15 s connect and 30 s read timeout, and allows redirects that switch
        // between http and https.
        DefaultHttpDataSource.Factory combinedLoader = new DefaultHttpDataSource.Factory();
        combinedLoader.setUserAgent("DemoPlayer");
        combinedLoader.setConnectTimeoutMs(15000);
        combinedLoader.setReadTimeoutMs(30000);
        combinedLoader.setAllowCrossProtocolRedirects(true);
        // These headers are sent with every request made by this factory.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "*/*");
        headers.put("Connection", "keep-alive");
        combinedLoader.setDefaultRequestProperties(headers);
        // DefaultDataSource delegates HTTP(S) URIs to the HTTP factory and serves local schemes
        // such as file or content itself.
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this.context, combinedLoader);
        DefaultMediaSourceFactory cacheSourceFactory = new DefaultMediaSourceFactory(this.context, new DefaultExtractorsFactory());
        // Cached per-type factories depend on the data source factory, so they are dropped when it changes
        cacheSourceFactory.setDataSourceFactory(dataSourceFactory);

        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this.context);
        DefaultTrackSelector.Parameters currentParameters = trackSelector.getParameters();
        DefaultTrackSelector.Parameters.Builder parametersBuilder = currentParameters.buildUpon();
        parametersBuilder.setAllowVideoMixedMimeTypeAdaptiveness(true);
        parametersBuilder.setAllowVideoMixedDecoderSupportAdaptiveness(true);
        // Falls back to the device language when no "default_language" is stored. An empty value
        // sets no audio language preference.
        String defaultLanguage = this.settings.decodeString("default_language", Locale.getDefault().getLanguage());
        if (defaultLanguage != null && defaultLanguage.length() != 0) {
            parametersBuilder.setPreferredAudioLanguages(defaultLanguage);
        }
        trackSelector.setParameters(parametersBuilder.build());

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this.context);
        renderersFactory.setEnableDecoderFallback(true);
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
        // The key is per stream, e.g. streamId 42 reads "decoding_mode_42". Any value other than
        // "software", including the "prefer_hardware" default, keeps the library's decoder
        // selection.
        String decodeString = this.settings.decodeString("decoding_mode_" + mediaData.streamId, "prefer_hardware");
        if (Objects.equals(decodeString, "software")) {
            renderersFactory.setMediaCodecSelector(this.mediaCodecSelector);
            AppLogger.log.warn("Wymuszam programowy dekoder wideo dla streamId=%d", mediaData.streamId);
        }

        // Buffers at least 15 s and at most 50 s, and starts playback after 2.5 s or 5 s after a
        // rebuffer. With time not prioritised, reaching the 144179200-byte target can stop loading
        // before the minimum duration.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(15000, 50000, 2500, 5000)
                .setTargetBufferBytes(144179200)
                .setPrioritizeTimeOverSizeThresholds(false)
                .build();

        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this.context);
        playerBuilder.setRenderersFactory(renderersFactory);
        playerBuilder.setTrackSelector(trackSelector);
        playerBuilder.setMediaSourceFactory(cacheSourceFactory);
        playerBuilder.setLoadControl(loadControl);
        playerBuilder.setSeekBackIncrementMs(10000L);
        playerBuilder.setSeekForwardIncrementMs(10000L);
        ExoPlayer playerEngine = playerBuilder.build();

        // Despite its name, the variable holds a content type: speech for live streams (neither
        // VOD nor series) and movie otherwise.
        int usage = !mediaData.isVod && !mediaData.isSeries ? C.AUDIO_CONTENT_TYPE_SPEECH : C.AUDIO_CONTENT_TYPE_MOVIE;
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(usage).build();
        // true: the player handles audio focus itself
        playerEngine.setAudioAttributes(audioAttributes, true);
        // The listener added here is removed in releasePlayer before release, so a listener is not
        // left on a discarded player.
        playerEngine.addListener(this.listener);
        playerEngine.setPlayWhenReady(playWhenReady);
        // The field is set before the media item is applied, so getEngine already returns this
        // player while it prepares.
        this.player = playerEngine;
        this.playerView.setPlayer(playerEngine);

        MediaItem mediaItem = buildMediaItem(streamUrl, mediaData);

        ExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            // One item, started at index 0 and at the given position in milliseconds.
            currentPlayer.setMediaItems(ImmutableList.of(mediaItem), 0, position);
        }

        ExoPlayer preparedPlayer = this.player;
        if (preparedPlayer != null) {
            preparedPlayer.prepare();
            return true;
        }
        return true;
    }

    /**
     * The item gets an empty media id and carries only the content title as metadata.
     */
    private static MediaItem buildMediaItem(String streamUrl, MediaData mediaData) {
        Uri parsed = Uri.parse(streamUrl);
        MediaMetadata mediaMetadata = new MediaMetadata.Builder().setTitle(mediaData.contentTitle).build();
        MediaItem.Builder builder = new MediaItem.Builder().setMediaId("").setMediaMetadata(mediaMetadata);
        if (parsed != null) {
            builder.setUri(parsed);
        }
        return builder.build();
    }

    /**
     * The view is detached before stopping so it no longer renders this player. With no player,
     * the method only sets the field to null again.
     */
    public final void releasePlayer() {
        ExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            this.playerView.setPlayer(null);
            currentPlayer.stop();
            currentPlayer.removeListener(this.listener);
            currentPlayer.release();
        }

        this.player = null;
    }

    /**
     * On a valid index it replaces any audio override with one forcing track 0 of the chosen group
     * and re-enables audio (track type 1). An out-of-range index only logs. With no player or no
     * audio list it does nothing, and audioTrackIndex changes only on success.
     */
    public final void selectAudioTrack(int trackIndex) {
        ExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            ArrayList<Tracks.Group> tracks = this.audioTracks;
            if (tracks != null) {
                if (trackIndex >= 0 && trackIndex < tracks.size()) {
                    TrackGroup group = tracks.get(trackIndex).getMediaTrackGroup();
                    List<Integer> trackIndices = ImmutableList.of(0);
                    TrackSelectionOverride override = new TrackSelectionOverride(group, trackIndices);
                    TrackSelectionParameters parameters = currentPlayer.getTrackSelectionParameters();
                    TrackSelectionParameters.Builder builder = parameters.buildUpon();
                    builder.clearOverridesOfType(1);
                    builder.addOverride(override);
                    builder.setTrackTypeDisabled(1, false);
                    currentPlayer.setTrackSelectionParameters(builder.build());
                    this.audioTrackIndex = trackIndex;
                    return;
                }
                AppLogger.log.warn("Invalid audio track index: " + trackIndex);
            }
        }
    }

    public final void selectTextTrack(int trackIndex) {
        ExoPlayer currentPlayer = this.player;
        if (currentPlayer == null) {
            return;
        }
        // A null list counts as empty, so every index then falls into the subtitles-off branch.
        List<Tracks.Group> tracks = this.textTracks;
        if (tracks == null) {
            tracks = Collections.emptyList();
        }

        TrackSelectionParameters parameters = currentPlayer.getTrackSelectionParameters();
        TrackSelectionParameters.Builder builder = parameters.buildUpon();
        if (trackIndex >= 0 && trackIndex < tracks.size()) {
            TrackGroup group = tracks.get(trackIndex).getMediaTrackGroup();
            List<Integer> trackIndices = ImmutableList.of(0);
            TrackSelectionOverride override = new TrackSelectionOverride(group, trackIndices);
            // Type 3 is text. Clearing first leaves exactly one text override, which picks track 0
            // of the chosen group.
            builder.clearOverridesOfType(3);
            builder.addOverride(override);
            builder.setTrackTypeDisabled(3, false);
            this.textTrackIndex = trackIndex;
        } else {
            // An out-of-range index turns subtitles off
            builder.clearOverridesOfType(3);
            builder.setTrackTypeDisabled(3, true);
            this.textTrackIndex = -1;
        }
        currentPlayer.setTrackSelectionParameters(builder.build());
    }

    /**
     * Reuses the current player for a new URL. It always starts from position 0 with playback
     * forced on, unlike initializePlayer, which takes a position and play flag. A rejected URL
     * returns false before stop, so current playback is left running. With no player it still
     * returns true, but nothing is loaded.
     */
    public final boolean switchMediaItem(MediaData mediaData) {
        String rawUrl = mediaData.streamUrl;
        String streamUrl = StreamUrls.normalize(rawUrl);
        if (streamUrl == null) {
            AppLogger.log.error("switchMediaItem: Nieprawidłowy URL strumienia: %s", StringsKt.take(UrlSanitizer.sanitize(rawUrl), 200));
            return false;
        }

        MediaItem mediaItem = buildMediaItem(streamUrl, mediaData);

        ExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.stop();

            // Remove every current playlist entry before the new item is set
            currentPlayer.clearMediaItems();

            currentPlayer.setPlayWhenReady(true);
            currentPlayer.setMediaItems(ImmutableList.of(mediaItem), 0, 0L);
            currentPlayer.prepare();
        }

        return true;
    }
}
