/*
 * Fans each callback it receives out to up to four optional sinks: player, event, page and ad.
 * Each method forwards only to the sinks it names and skips any that are null, so unset sinks
 * simply miss events. Some callbacks, such as onIdle, onPaused and onSeeked, reach no sink at all.
 */
package unnamed;

public final class EventForwarder implements PlaybackListener, StateListener, VideoListener, AdEventListener,
        CueListener, BufferListener, ReleaseListener, TimeoutListener, ProgressListener, MessageListener {
    /**
     * Any of these four sinks may be left null; calls for a null sink are skipped.
     */
    public PlayerSink playerListener;
    public EventSink sinkListener;

    public PageSink pageListener;

    public AdSink adListener;

    /**
     * Helper constructed with this forwarder.
     */
    public final ListenerHelper forwardingHelper = new ListenerHelper(this, 8);

    /**
     * Ready goes to the player sink first, then the page sink.
     */
    @Override
    public void onPlayerReady() {
        if (playerListener != null) {
            playerListener.onPlayerReady();
        }
        if (pageListener != null) {
            pageListener.onPlayerReady();
        }
    }

    @Override
    public void onTaggedEvent(EventSource source, String eventType, String value) {
        if (sinkListener != null) {
            sinkListener.onTaggedEvent(source, eventType, value);
        }
    }

    @Override
    public void onStringEvent(String eventType, String value) {
        if (playerListener != null) {
            playerListener.onStringEvent(eventType, value);
        }
    }

    /**
     * Buffers reach the event sink before the player sink.
     */
    @Override
    public void onBuffer(Buffer2 buffer) {
        if (sinkListener != null) {
            sinkListener.onBuffer(buffer);
        }
        if (playerListener != null) {
            playerListener.onBuffer(buffer);
        }
    }

    /**
     * Cues go to three sinks in this order: player, event, ad.
     */
    @Override
    public void onCue(CueData cue) {
        if (playerListener != null) {
            playerListener.onCue(cue);
        }
        if (sinkListener != null) {
            sinkListener.onCue(cue);
        }
        if (adListener != null) {
            adListener.onCue(cue);
        }
    }

    /**
     * Progress, ad start and end, and timeouts L and H go only to the ad sink.
     */
    @Override
    public void onProgress(int progress) {
        if (adListener != null) {
            adListener.onProgress(progress);
        }
    }

    @Override
    public void onAdStarted() {
        if (adListener != null) {
            adListener.onAdStarted();
        }
    }

    @Override
    public void onAdEnded() {
        if (adListener != null) {
            adListener.onAdEnded();
        }
    }

    @Override
    public void onTimeoutL() {
        if (adListener != null) {
            adListener.onTimeoutL();
        }
    }

    @Override
    public void onTimeoutH() {
        if (adListener != null) {
            adListener.onTimeoutH();
        }
    }


    /**
     * Release is the one callback that reaches all four sinks: player, page, event, then ad.
     */
    @Override
    public void onRelease() {
        if (playerListener != null) {
            playerListener.onRelease();
        }
        if (pageListener != null) {
            pageListener.onRelease();
        }
        if (sinkListener != null) {
            sinkListener.onRelease();
        }
        if (adListener != null) {
            adListener.onRelease();
        }
    }

    @Override
    public void complete() {
        if (playerListener != null) {
            playerListener.complete();
        }
    }

    @Override
    public void onUpdate() {
        if (playerListener != null) {
            playerListener.onUpdate();
        }
    }

    /**
     * Reset, quit and dispose go to the player sink, then the event sink.
     */
    @Override
    public void onReset() {
        if (playerListener != null) {
            playerListener.onReset();
        }
        if (sinkListener != null) {
            sinkListener.onReset();
        }
    }

    @Override
    public void onQuit() {
        if (playerListener != null) {
            playerListener.onQuit();
        }
        if (sinkListener != null) {
            sinkListener.onQuit();
        }
    }

    @Override
    public void onDispose() {
        if (playerListener != null) {
            playerListener.onDispose();
        }
        if (sinkListener != null) {
            sinkListener.onDispose();
        }
    }

    /**
     * Idle, stopped, loading, resumed, loaded, paused and seeked reach no sink.
     */
    @Override
    public void onIdle() {
    }

    @Override
    public void onMessage() {
        if (sinkListener != null) {
            sinkListener.onMessage();
        }
    }

    @Override
    public void onStopped() {
    }

    /**
     * Timeouts E and F go only to the event sink.
     */
    @Override
    public void onTimeoutF() {
        if (sinkListener != null) {
            sinkListener.onTimeoutF();
        }
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onResumed() {
    }

    @Override
    public void onLoaded() {
    }

    @Override
    public void onTimeoutE() {
        if (sinkListener != null) {
            sinkListener.onTimeoutE();
        }
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onSeeked() {
    }
}
