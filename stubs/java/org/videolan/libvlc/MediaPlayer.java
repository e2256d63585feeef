// Stand-in for libVLC's org.videolan.libvlc.MediaPlayer. It decodes nothing: it takes the media,
// reports Playing / LengthChanged / TimeChanged / EndReached on the main looper as a player would
// (time advances while playing), and keeps the track, rate and aspect choices it is given.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

public class MediaPlayer {
    private static final long TICK_MS = 1000L;

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int TimeChanged = 0x10b;
        public static final int LengthChanged = 0x111;

        public final int type;
        private final long value;

        public Event(int type, long value) {
            this.type = type;
            this.value = value;
        }

        public long getTimeChanged() {
            return value;
        }

        public long getLengthChanged() {
            return value;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IVLCVout vout = new IVLCVout();
    private EventListener listener;
    private IMedia media;
    private boolean playing;
    private boolean released;
    private long time;
    /** The media length in ms; 0 while unknown (live streams). */
    private long length;
    private float rate = 1f;
    private String aspectRatio;
    private float scale;
    private int audioTrack = -1;
    private int spuTrack = -1;
    private String selectedTrackId;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            time += TICK_MS;
            if (length > 0 && time >= length) {
                time = length;
                playing = false;
                emit(Event.TimeChanged, time);
                emit(Event.EndReached, 0);
                return;
            }
            emit(Event.TimeChanged, time);
            handler.postDelayed(this, TICK_MS);
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(IMedia media) {
        this.media = media;
        time = 0;
    }

    public IMedia getMedia() {
        return media;
    }

    /**
     * The stand-in cannot read a length from the stream; a caller may give it one. Given while
     * playing, it is reported as LengthChanged, as libVLC reports a length it learns late.
     */
    public void setLength(long length) {
        this.length = length;
        if (playing) handler.post(() -> emit(Event.LengthChanged, this.length));
    }

    public void play() {
        if (released || media == null || playing) return;
        playing = true;
        handler.post(() -> {
            if (!playing) return;
            emit(Event.Playing, 0);
            emit(Event.LengthChanged, length);
            handler.postDelayed(tick, TICK_MS);
        });
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        handler.removeCallbacks(tick);
        handler.post(() -> emit(Event.Paused, 0));
    }

    public void stop() {
        boolean was = playing;
        playing = false;
        handler.removeCallbacks(tick);
        if (was) handler.post(() -> emit(Event.Stopped, 0));
    }

    public void release() {
        stop();
        released = true;
        listener = null;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSeekable() {
        return length > 0;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
        handler.post(() -> emit(Event.TimeChanged, this.time));
    }

    public long getLength() {
        return length;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getAudioTrack() {
        return audioTrack;
    }

    public boolean setAudioTrack(int index) {
        audioTrack = index;
        return true;
    }

    public int getSpuTrack() {
        return spuTrack;
    }

    public boolean setSpuTrack(int index) {
        spuTrack = index;
        return true;
    }

    /** The last track id selected through selectTrack ("-1" turns the subtitles off). */
    public String getSelectedTrackId() {
        return selectedTrackId;
    }

    public void selectTrack(String id) {
        selectedTrackId = id;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    private void emit(int type, long value) {
        EventListener l = listener;
        if (l != null) l.onEvent(new Event(type, value));
    }
}
