/*
 * Wires the controls of a player screen. On creation it attaches click listeners to one lazily
 * resolved view and two binding buttons, plus a time-bar listener and a controller-visibility
 * listener, then hides six lazily resolved control views. Callers then show or hide those six
 * views together and fill a progress bar with how far an EPG entry has run. They can also hide the
 * accessory row and its buttons, and format timestamps as hours and minutes. Every view obtained
 * through a LazyValue may be null, so each use checks for null first.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.garrobex.app.R;
import com.garrobex.app.models.EpgEntry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PlaybackControlsController {
    public final PlayerBinding binding;
    public final PlayerView playerView;
    public final Context context;
    public final boolean isVod;
    public final ControlCallback onPreviousChannel;
    public final ControlCallback onNextChannel;
    public final ControlCallback onEpgSelected;
    public boolean isVisible;
    public final LazyValue liveBadgeLazy;
    public final LazyValue rewindButtonLazy;
    public final LazyValue fastForwardButtonLazy;
    public final LazyValue progressBarLazy;
    public final LazyValue playPauseButtonLazy;
    public final LazyValue nextButtonLazy;

    public PlaybackControlsController(PlayerBinding playerBinding, PlayerView playerView, boolean isVod, ControlCallback onPreviousChannel, ControlCallback onNextChannel, ControlCallback onEpgSelected) {
        this.binding = playerBinding;
        this.playerView = playerView;
        this.isVod = isVod;
        this.onPreviousChannel = onPreviousChannel;
        this.onNextChannel = onNextChannel;
        this.onEpgSelected = onEpgSelected;

        // Calling getClass() throws a NullPointerException at once if the context is null.
        Context ownerContext = playerBinding.root.getContext();
        ownerContext.getClass();
        this.context = ownerContext;

        this.liveBadgeLazy = new LazyValue(new LazyViewSupplier(this, 0));
        this.rewindButtonLazy = new LazyValue(new LazyViewSupplier(this, 1));
        this.fastForwardButtonLazy = new LazyValue(new LazyViewSupplier(this, 2));
        this.progressBarLazy = new LazyValue(new LazyViewSupplier(this, 3));
        this.playPauseButtonLazy = new LazyValue(new LazyViewSupplier(this, 4));
        this.nextButtonLazy = new LazyValue(new LazyViewSupplier(this, 5));

        // This view is resolved once and not stored; only its click listener is set.
        View previousButton = (View) new LazyValue(new LazyViewSupplier(this, 6)).getValue();
        if (previousButton != null) {
            previousButton.setOnClickListener(new ClickListener(this, 0));
        }

        ((ImageButton) this.binding.imageButton).setOnClickListener(new ClickListener(this, 1));
        ((MaterialButton) this.binding.materialButton).setOnClickListener(new ClickListener(this, 2));

        // The time bar may be absent from the player layout; in that case no listener is added.
        DefaultTimeBar timeBar = (DefaultTimeBar) this.playerView.findViewById(R.id.exo_progress);
        if (timeBar != null) {
            TimeBarListener listener = new TimeBarListener(this);
            timeBar.addListener(listener);
        }

        this.playerView.setControllerVisibilityListener(new ListenerAdapter(this, 16));

        // Starting with all flags false hides the six lazy views until a caller shows them.
        updateControlsVisibility(false, false, false);
    }

    /**
     * Any true flag makes all six views VISIBLE and all false makes them GONE, so the three flags
     * act as one switch; for example, (false, true, false) shows every view.
     */
    public final void updateControlsVisibility(boolean showPlayPause, boolean showNext, boolean showOther) {
        int visibility = (showPlayPause || showNext || showOther) ? View.VISIBLE : View.GONE;

        View liveBadge = (View) this.liveBadgeLazy.getValue();
        if (liveBadge != null) liveBadge.setVisibility(visibility);

        View rewind = (View) this.rewindButtonLazy.getValue();
        if (rewind != null) rewind.setVisibility(visibility);

        View fastForward = (View) this.fastForwardButtonLazy.getValue();
        if (fastForward != null) fastForward.setVisibility(visibility);

        View progressBar = (View) this.progressBarLazy.getValue();
        if (progressBar != null) progressBar.setVisibility(visibility);

        View playPause = (View) this.playPauseButtonLazy.getValue();
        if (playPause != null) playPause.setVisibility(visibility);

        View next = (View) this.nextButtonLazy.getValue();
        if (next != null) next.setVisibility(visibility);
    }

    /**
     * EPG timestamps are in seconds and are scaled to milliseconds to match the clock. Example:
     * start 1000 s, stop 1600 s and now 1,300,000 ms give 300,000 ms elapsed of 600,000 ms, so
     * progress is 50.
     */
    public final void updateProgress(EpgEntry entry) {
        if (entry == null) {
            ((ProgressBar) this.binding.progressBar).setVisibility(View.GONE);
            return;
        }
        long currentTime = System.currentTimeMillis();
        long startTime = entry.getStartTimestamp() * 1000;
        long endTime = entry.getStopTimestamp() * 1000;
        // An entry whose stop is not after its start, such as start equal to stop, hides the bar
        // before any division.
        if (startTime >= endTime) {
            ((ProgressBar) this.binding.progressBar).setVisibility(View.GONE);
            return;
        }
        int progress = 0;
        long duration = endTime - startTime;
        long elapsed = currentTime - startTime;
        if (duration > 0) {
            // Before the start, elapsed is negative and counts as 0; after the stop the ratio
            // exceeds 1 and clamps to 100.
            long elapsedValue = elapsed < 0 ? 0 : elapsed;
            progress = androidx.core.math.MathUtils.clamp((int) (((double) elapsedValue / duration) * 100.0d), 0, 100);
        }
        ((ProgressBar) this.binding.progressBar).setProgress(progress);
        ((ProgressBar) this.binding.progressBar).setVisibility(View.VISIBLE);
    }

    /**
     * Hides the accessory row and both buttons that received click listeners in the constructor.
     */
    public final void hideAccessoryViews() {
        ((LinearLayout) this.binding.linearLayout).setVisibility(View.GONE);
        ((ImageButton) this.binding.imageButton).setVisibility(View.GONE);
        ((MaterialButton) this.binding.materialButton).setVisibility(View.GONE);
    }

    /**
     * Takes seconds since the epoch and renders HH:mm in the default locale and time zone; for
     * example, 3600 in UTC gives 01:00. Zero, negative input or a formatting exception gives an
     * empty string.
     */
    public static String formatTimestamp(long timestamp) {
        if (timestamp > 0) {
            try {
                Date date = new Date(timestamp * 1000L);
                String format = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
                format.getClass();
                return format;
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }
}
