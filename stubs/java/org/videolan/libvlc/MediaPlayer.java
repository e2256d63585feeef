// Stand-in for libVLC's org.videolan.libvlc.MediaPlayer. It decodes nothing: it takes the media,
// reports Playing / LengthChanged / TimeChanged / EndReached on the main looper as a player would
// (time advances while playing), and keeps the track, rate and video scale choices it is given. It reads
// no tracks from the stream: a caller gives it the tracks the stream would list (setTracks).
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
        public static final int ESSelected = 0x116;

        public final int type;
        private final long value;
        private final String esId;

        public Event(int type, long value) {
            this(type, value, null);
        }

        public Event(int type, long value, String esId) {
            this.type = type;
            this.value = value;
            this.esId = esId;
        }

        /** ESSelected: the track type (IMedia.Track.Type) whose selection changed. */
        public int getEsChangedType() {
            return (int) value;
        }

        /** ESSelected: the id of the track now selected, null when none is. */
        public String getEsChangedID() {
            return esId;
        }

        public long getTimeChanged() {
            return value;
        }

        public long getLengthChanged() {
            return value;
        }
    }

    /** The video scale modes of libVLC's MediaPlayer.ScaleType, in its order. */
    public enum ScaleType {
        SURFACE_BEST_FIT, SURFACE_FIT_SCREEN, SURFACE_FILL, SURFACE_16_9, SURFACE_4_3, SURFACE_ORIGINAL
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
    private ScaleType videoScale = ScaleType.SURFACE_BEST_FIT;
    private IMedia.Track[] tracks = new IMedia.Track[0];
    private final java.util.Map<Integer, IMedia.Track> selectedTracks = new java.util.HashMap<>();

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

    public ScaleType getVideoScale() {
        return videoScale;
    }

    public void setVideoScale(ScaleType type) {
        videoScale = type;
    }

    /** The tracks the stream lists; the first audio track is selected, as libVLC does. */
    public void setTracks(IMedia.Track... tracks) {
        this.tracks = tracks;
        selectedTracks.clear();
        for (IMedia.Track track : tracks) {
            if (track.type == IMedia.Track.Type.Audio) {
                selectedTracks.put(track.type, track);
                break;
            }
        }
    }

    /** The tracks of [type], or null when the stream has none. */
    public IMedia.Track[] getTracks(int type) {
        java.util.List<IMedia.Track> list = new java.util.ArrayList<>();
        for (IMedia.Track track : tracks) if (track.type == type) list.add(track);
        return list.isEmpty() ? null : list.toArray(new IMedia.Track[0]);
    }

    public IMedia.Track getSelectedTrack(int type) {
        return selectedTracks.get(type);
    }

    /** Selects the track with [id] and reports ESSelected; "-1" (no such track) turns the subtitles off. */
    public void selectTrack(String id) {
        for (IMedia.Track track : tracks) {
            if (track.id.equals(id)) {
                selectedTracks.put(track.type, track);
                handler.post(() -> emit(Event.ESSelected, track.type, track.id));
                return;
            }
        }
        if (selectedTracks.remove(IMedia.Track.Type.Text) != null) {
            handler.post(() -> emit(Event.ESSelected, IMedia.Track.Type.Text, null));
        }
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    private void emit(int type, long value) {
        emit(type, value, null);
    }

    private void emit(int type, long value, String esId) {
        EventListener l = listener;
        if (l != null) l.onEvent(new Event(type, value, esId));
    }
}
