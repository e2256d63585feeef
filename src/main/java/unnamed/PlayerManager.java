package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import androidx.media3.ui.PlayerView;

import com.tencent.mmkv.MMKV;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class PlayerManager {
    public final Context context;
    public final PlayerView playerView;
    public final MMKV settings;
    public final PlayerEventListener listener;
    public final WindowInsetsListenerFactory mediaCodecSelector;
    public PlayerEngine player;
    public ArrayList<MediaTrackInfo> audioTracks;
    public ArrayList<MediaTrackInfo> textTracks;
    public int audioTrackIndex;
    public int textTrackIndex;
    public static final TextPattern DOUBLE_SLASH_PATTERN = new TextPattern("(?<!:)//+");

    public PlayerManager(Context context, PlayerView playerView, MMKV settings, PlayerEventListener listener) {
        this.context = context;
        this.playerView = playerView;
        this.settings = settings;
        this.listener = listener;
        this.audioTrackIndex = -1;
        this.textTrackIndex = -1;
        this.mediaCodecSelector = new WindowInsetsListenerFactory(13);
    }

    public final boolean initializePlayer(MediaData mediaData, long position, boolean playWhenReady) {
        if (this.player != null) {
            this.releasePlayer();
        }

        String streamUrl = StreamUrls.normalize(mediaData.streamUrl);
        if (streamUrl == null) {
            AppLogger.log.error("initializePlayer: Nieprawidłowy URL strumienia: %s", StringTools.take(200, UrlSanitizer.sanitize(mediaData.streamUrl)));
            return false;
        }

        OggPacketReader combinedLoader = new OggPacketReader(0);
        combinedLoader.userAgent = "DemoPlayer";
        combinedLoader.connectTimeoutMs = 15000;
        combinedLoader.readTimeoutMs = 30000;
        combinedLoader.allowCrossProtocolRedirects = true;
        Map headers = MapBuilders.mapOf(new AppVersion("Accept", "*/*"), new AppVersion("Connection", "keep-alive"));
        HeaderStore requestProperties = (HeaderStore) combinedLoader.requestProperties;
        synchronized (requestProperties) {
            requestProperties.snapshot = null;
            ((HashMap) requestProperties.properties).clear();
            ((HashMap) requestProperties.properties).putAll(headers);
        }
        GatedExecutor dataSourceFactory = new GatedExecutor(this.context, combinedLoader);
        GatedExecutor dataStoreFactory = new GatedExecutor(this.context, 7);
        ChainFactory cacheKeyFactory = new ChainFactory();
        StreamSourceFactory cacheSourceFactory = new StreamSourceFactory(dataStoreFactory, cacheKeyFactory);
        cacheSourceFactory.dataSourceFactory = dataSourceFactory;
        SourceFactoryLoader mediaSourceFactory = cacheSourceFactory.loader;
        // Cached per-type factories depend on the data source factory, so they are dropped when it changes
        if (dataSourceFactory != (GatedExecutor) mediaSourceFactory.dataSourceFactory) {
            mediaSourceFactory.dataSourceFactory = dataSourceFactory;
            ((HashMap) mediaSourceFactory.suppliers).clear();
            ((HashMap) mediaSourceFactory.factories).clear();
        }

        StreamTrackSelector trackSelector = new StreamTrackSelector(this.context);
        TrackParameters currentParameters = trackSelector.getParameters();
        TrackParametersBuilder parametersBuilder = new TrackParametersBuilder(currentParameters);
        parametersBuilder.mixedMimeTypeAdaptiveness = true;
        parametersBuilder.mixedDecoderAdaptiveness = true;
        String defaultLanguage = this.settings.decodeString("default_language", Locale.getDefault().getLanguage());
        if (defaultLanguage != null && defaultLanguage.length() != 0) {
            parametersBuilder.preferredLanguages = ImmutableSequence.copyOf(new String[]{defaultLanguage});
        }
        trackSelector.setParameters(new TrackParameters(parametersBuilder));

        PlayerRenderersFactory renderersFactory = new PlayerRenderersFactory(this.context);
        renderersFactory.enableDecoderFallback = true;
        renderersFactory.extensionRendererMode = 1;
        String decodeString = this.settings.decodeString("decoding_mode_" + mediaData.streamId, "prefer_hardware");
        if (ObjectChecks.areEqual(decodeString, "software")) {
            renderersFactory.codecSelector = this.mediaCodecSelector;
            AppLogger.log.warn("Wymuszam programowy dekoder wideo dla streamId=%d", mediaData.streamId);
        }

        HashMap targetBufferBytes = new HashMap<>();
        targetBufferBytes.put(PlayerTag.UNSET.name, 144179200);
        BufferLoadControl.checkAtLeast("bufferForPlaybackMs", 2500, 0, "0");
        BufferLoadControl.checkAtLeast("bufferForPlaybackAfterRebufferMs", 5000, 0, "0");
        BufferLoadControl.checkAtLeast("minBufferMs", 15000, 2500, "bufferForPlaybackMs");
        BufferLoadControl.checkAtLeast("minBufferMs", 15000, 5000, "bufferForPlaybackAfterRebufferMs");
        BufferLoadControl.checkAtLeast("maxBufferMs", 50000, 15000, "minBufferMs");
        BufferAllocator allocator = new BufferAllocator();
        BufferLoadControl loadControl = new BufferLoadControl(allocator, 15000, 15000, 2500, 2500, 5000, 5000, false, targetBufferBytes);

        PlayerBuilder playerBuilder = new PlayerBuilder(this.context);
        StateChecks.checkState(!playerBuilder.buildCalled);
        playerBuilder.renderersFactorySupplier = new FixedSupplier(renderersFactory, 4);
        StateChecks.checkState(!playerBuilder.buildCalled);
        playerBuilder.trackSelectorSupplier = new FixedSupplier(trackSelector, 2);
        StateChecks.checkState(!playerBuilder.buildCalled);
        playerBuilder.mediaSourceFactorySupplier = new FixedSupplier(cacheSourceFactory, 3);
        StateChecks.checkState(!playerBuilder.buildCalled);
        playerBuilder.loadControlSupplier = new FixedSupplier(loadControl, 1);
        StateChecks.checkState(!playerBuilder.buildCalled);
        playerBuilder.seekBackIncrementMs = 10000L;
        StateChecks.checkState(!playerBuilder.buildCalled);
        playerBuilder.seekForwardIncrementMs = 10000L;
        StateChecks.checkState(!playerBuilder.buildCalled);
        playerBuilder.buildCalled = true;
        PlayerEngine playerEngine = new PlayerEngine(playerBuilder);

        int usage = !mediaData.isLive && !mediaData.isSeries ? 1 : 3;
        PlayerAudioAttributes audioAttributes = new PlayerAudioAttributes(usage);
        ListenerRegistry listeners = playerEngine.listeners;
        playerEngine.verifyThread();
        if (!playerEngine.released) {
            if (!Objects.equals(playerEngine.audioAttributes, audioAttributes)) {
                playerEngine.audioAttributes = audioAttributes;
                playerEngine.sendRendererMessage(1, 3, audioAttributes);
                listeners.queueEvent(20, new ListenerEvent(audioAttributes, 23));
            }
            InternalPlayer internalPlayer = playerEngine.internalPlayer;
            PlayerAudioAttributes currentAttributes = playerEngine.audioAttributes;
            MessageHandler handler = internalPlayer.handler;
            PendingMessage message = MessageHandler.obtain();
            message.message = handler.target.obtainMessage(31, 1, 0, currentAttributes);
            message.sendToTarget();
            listeners.flushEvents();
        }
        playerEngine.listeners.add(this.listener);
        playerEngine.setPlayWhenReady(playWhenReady);
        this.player = playerEngine;
        this.playerView.setPlayer(playerEngine);

        ClippingBuilder chunkSource = new ClippingBuilder();
        new DrmSettingsBuilder();
        List emptyList = Collections.EMPTY_LIST;
        ImmutableList2 immutableList2 = ImmutableList2.EMPTY;
        LiveSettingsBuilder playbackProperties = new LiveSettingsBuilder();
        RequestInfo liveConfiguration = RequestInfo.EMPTY;
        Uri parsed = Uri.parse(streamUrl);
        MetadataBuilder metadataBuilder = new MetadataBuilder();
        metadataBuilder.title = mediaData.contentTitle;
        ItemMetadata mediaMetadata = new ItemMetadata(metadataBuilder);
        LocalSettings localConfiguration = parsed != null ? new LocalSettings(parsed, null, null, emptyList, immutableList2, -9223372036854775807L) : null;
        StreamItem mediaItem = new StreamItem("", new ClippingSettings(chunkSource), localConfiguration, new LiveSettings(playbackProperties), mediaMetadata, liveConfiguration);

        PlayerEngine currentPlayer = this.player;
        if (currentPlayer != null) {
            ImmutableList2 mediaItems = CollectionsFactory.of(mediaItem);
            currentPlayer.verifyThread();
            ArrayList mediaSources = currentPlayer.createMediaSources(mediaItems);
            currentPlayer.verifyThread();
            currentPlayer.setMediaSourcesInternal(mediaSources, 0, position, false);
        }

        PlayerEngine preparedPlayer = this.player;
        if (preparedPlayer != null) {
            preparedPlayer.prepare();
            return true;
        }
        return true;
    }

    public final void releasePlayer() {
        PlayerEngine currentPlayer = this.player;
        if (currentPlayer != null) {
            this.playerView.setPlayer(null);
            currentPlayer.verifyThread();
            currentPlayer.stopInternal(null);
            Object emptyCues = SubtitleCues.EMPTY;
            ImmutableList2 empty = ImmutableList2.EMPTY;
            long bufferedPositionUs = currentPlayer.playbackInfo.bufferedPositionUs;
            currentPlayer.currentCues = new SubtitleCues(empty);
            currentPlayer.removeListener(this.listener);
            currentPlayer.release();
        }

        this.player = null;
    }

    public final void selectAudioTrack(int trackIndex) {
        PlayerEngine currentPlayer = this.player;
        if (currentPlayer != null) {
            ArrayList<MediaTrackInfo> tracks = this.audioTracks;
            if (tracks != null) {
                if (trackIndex >= 0 && trackIndex < tracks.size()) {
                    TrackGroupInfo group = tracks.get(trackIndex).group;
                    List trackIndices = HashingUtils.listOf(0);
                    TrackOverride override = new TrackOverride(group, trackIndices);
                    TrackParameters parameters = (TrackParameters) currentPlayer.getTrackSelectionParameters();
                    TrackParametersBuilder builder = new TrackParametersBuilder(parameters);
                    builder.clearOverridesOfType(1);
                    builder.addOverride(override);
                    builder.setTrackTypeDisabled(1, false);
                    currentPlayer.setTrackSelectionParameters(builder.build());
                    this.audioTrackIndex = trackIndex;
                    return;
                }
                AppLogger.log.warn(StringFormatter.withPrefix(trackIndex, "Invalid audio track index: "));
            }
        }
    }

    public final void selectTextTrack(int trackIndex) {
        PlayerEngine currentPlayer = this.player;
        if (currentPlayer == null) {
            return;
        }
        List tracks = this.textTracks;
        if (tracks == null) {
            tracks = EmptyItems.INSTANCE;
        }

        TrackParameters parameters = (TrackParameters) currentPlayer.getTrackSelectionParameters();
        TrackParametersBuilder builder = new TrackParametersBuilder(parameters);
        if (trackIndex >= 0 && trackIndex < tracks.size()) {
            TrackGroupInfo group = ((MediaTrackInfo) tracks.get(trackIndex)).group;
            List trackIndices = HashingUtils.listOf(0);
            TrackOverride override = new TrackOverride(group, trackIndices);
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
        currentPlayer.setTrackSelectionParameters(new TrackParameters(builder));
    }

    public final boolean switchMediaItem(MediaData mediaData) {
        String rawUrl = mediaData.streamUrl;
        String streamUrl = StreamUrls.normalize(rawUrl);
        if (streamUrl == null) {
            AppLogger.log.error("switchMediaItem: Nieprawidłowy URL strumienia: %s", StringTools.take(200, UrlSanitizer.sanitize(rawUrl)));
            return false;
        }

        ClippingBuilder chunkSource = new ClippingBuilder();
        new DrmSettingsBuilder();
        List emptyList = Collections.EMPTY_LIST;
        ImmutableList2 immutableList2 = ImmutableList2.EMPTY;
        LiveSettingsBuilder playbackProperties = new LiveSettingsBuilder();
        RequestInfo liveConfiguration = RequestInfo.EMPTY;
        Uri parsed = Uri.parse(streamUrl);
        MetadataBuilder metadataBuilder = new MetadataBuilder();
        metadataBuilder.title = mediaData.contentTitle;
        ItemMetadata mediaMetadata = new ItemMetadata(metadataBuilder);
        LocalSettings localConfiguration = parsed != null ? new LocalSettings(parsed, null, null, emptyList, immutableList2, -9223372036854775807L) : null;
        ClippingSettings clippingSettings = new ClippingSettings(chunkSource);
        LiveSettings drmConfiguration = new LiveSettings(playbackProperties);
        StreamItem mediaItem = new StreamItem("", clippingSettings, localConfiguration, drmConfiguration, mediaMetadata, liveConfiguration);

        PlayerEngine currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.verifyThread();
            currentPlayer.stopInternal(null);
            Object emptyCues = SubtitleCues.EMPTY;
            ImmutableList2 empty = ImmutableList2.EMPTY;
            long bufferedPositionUs = currentPlayer.playbackInfo.bufferedPositionUs;
            currentPlayer.currentCues = new SubtitleCues(empty);

            // Remove every current playlist entry before the new item is set
            ArrayList holders = currentPlayer.mediaSourceHolders;
            currentPlayer.verifyThread();
            int size = holders.size();
            int removeCount = Math.min(Integer.MAX_VALUE, size);
            if (size > 0 && removeCount != 0) {
                PlaybackState oldState = currentPlayer.playbackInfo;
                int windowIndex = currentPlayer.getCurrentWindowIndexInternal(oldState);
                long contentPosition = currentPlayer.getContentPositionInternal(oldState);
                MediaTimeline oldTimeline = oldState.timeline;
                currentPlayer.pendingOperationAcks++;
                for (int index = removeCount - 1; index >= 0; index--) {
                    holders.remove(index);
                }

                // Drop the removed entries from the shuffle order and shift the rest down
                RandomShuffle shuffle = currentPlayer.shuffleOrder;
                int[] shuffled = shuffle.shuffled;
                int[] newShuffled = new int[shuffled.length - removeCount];
                int removed = 0;
                for (int position = 0; position < shuffled.length; position++) {
                    int value = shuffled[position];
                    if (value >= 0 && value < removeCount) {
                        removed++;
                    } else {
                        int target = position - removed;
                        if (value >= 0) {
                            value -= removeCount;
                        }
                        newShuffled[target] = value;
                    }
                }
                long seed = shuffle.random.nextLong();
                Random random = new Random(seed);
                currentPlayer.shuffleOrder = new RandomShuffle(newShuffled, random);

                ArrayList remainingHolders = currentPlayer.mediaSourceHolders;
                RandomShuffle newShuffle = currentPlayer.shuffleOrder;
                PlaylistTimeline newTimeline = new PlaylistTimeline(remainingHolders, newShuffle);
                Pair pair;
                if (!oldTimeline.isEmpty() && !newTimeline.isEmpty()) {
                    pair = oldTimeline.getPeriodPosition(currentPlayer.window, currentPlayer.period, windowIndex, TimeUtil.msToUs(contentPosition));
                    Object periodUid = pair.first;
                    if (newTimeline.getIndexOfPeriod(periodUid) == -1) {
                        int newWindowIndex = InternalPlayer.resolveSubsequentWindowIndex(currentPlayer.window, currentPlayer.period, currentPlayer.repeatMode, currentPlayer.shuffleModeEnabled, periodUid, oldTimeline, newTimeline);
                        if (newWindowIndex != -1) {
                            TimelineWindow window = currentPlayer.window;
                            newTimeline.getWindow(newWindowIndex, window, 0L);
                            pair = currentPlayer.maskWindowPosition(newTimeline, newWindowIndex, TimeUtil.usToMs(window.defaultPositionUs));
                        } else {
                            pair = currentPlayer.maskWindowPosition(newTimeline, -1, -9223372036854775807L);
                        }
                    }
                } else {
                    boolean becameEmpty = !oldTimeline.isEmpty() && newTimeline.isEmpty();
                    pair = currentPlayer.maskWindowPosition(newTimeline, becameEmpty ? -1 : windowIndex, becameEmpty ? -9223372036854775807L : contentPosition);
                }

                PlaybackState newState = currentPlayer.maskTimelineAndPosition(oldState, newTimeline, pair);
                int state = newState.state;
                if (state != 1 && state != 4 && windowIndex >= 0 && windowIndex < removeCount) {
                    Object oldPeriodUid = oldState.periodId.periodUid;
                    if (InternalPlayer.resolveSubsequentWindowIndex(currentPlayer.window, currentPlayer.period, currentPlayer.repeatMode, currentPlayer.shuffleModeEnabled, oldPeriodUid, oldTimeline, newTimeline) == -1) {
                        newState = PlayerEngine.copyWithState(newState, 4);
                    }
                }

                InternalPlayer internalPlayer = currentPlayer.internalPlayer;
                RandomShuffle shuffleOrder = currentPlayer.shuffleOrder;
                MessageHandler handler = internalPlayer.handler;
                PendingMessage message = MessageHandler.obtain();
                message.message = handler.target.obtainMessage(20, 0, removeCount, shuffleOrder);
                message.sendToTarget();
                currentPlayer.updatePlaybackInfo(newState, 0, !newState.periodId.periodUid.equals(currentPlayer.playbackInfo.periodId.periodUid), 4, currentPlayer.getCurrentPositionUsInternal(newState), -1, false);
            }

            currentPlayer.setPlayWhenReady(true);
            ImmutableList2 mediaItems = CollectionsFactory.of(mediaItem);
            currentPlayer.verifyThread();
            ArrayList mediaSources = currentPlayer.createMediaSources(mediaItems);
            currentPlayer.verifyThread();
            currentPlayer.setMediaSourcesInternal(mediaSources, 0, 0L, false);
            currentPlayer.prepare();
        }

        return true;
    }
}
