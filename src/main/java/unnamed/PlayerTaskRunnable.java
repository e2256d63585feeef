/*
 * A single Runnable class performs many player-activity tasks, chosen by the integer taskId, and
 * instances are posted to the activity's handler or run directly. Ids cover opening settings,
 * hiding controls, showing the loading overlay, offering to resume a VOD, and three repeating
 * loops that update EPG progress, save the position and refresh VOD progress. Each loop runs only
 * while the activity's lifecycle coroutine job is active or playback continues. Before reposting,
 * it removes any pending copy of the activity's matching runnable and records its state in a flag
 * on the activity. Several of the other ids only run the activity's VOD progress runnable.
 */
package unnamed;

import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.garrobex.app.R;
import com.garrobex.app.activities.PlayerActivityVlc;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class PlayerTaskRunnable implements Runnable {
    // Selects which of the player's tasks run() performs
    public final int taskId;
    public final PlayerActivityVlc activity;

    /**
     * Keeps a strong reference to the activity for as long as this runnable is held or queued.
     */
    public PlayerTaskRunnable(PlayerActivityVlc activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Ids 0 to 10 each have a case. Any other id falls to default, which acts like ids 7 and
        // 8.
        switch (this.taskId) {
            case 0: {
                PlayerActivityVlc activity = this.activity;
                // Opens settings only while the controls are visible. Otherwise this post does
                // nothing.
                if (activity.controlsVisible) {
                    activity.showSettingsDialog();
                    return;
                }
                return;
            }
            case 1: {
                PlayerActivityVlc activity = this.activity;
                // Runs the VOD progress update only after a player exists. Id 2 applies the same
                // check.
                if (activity.mediaPlayer != null) {
                    activity.getVodProgressRunnable().run();
                    return;
                }
                return;
            }
            case 2: {
                PlayerActivityVlc activity = this.activity;
                if (activity.mediaPlayer != null) {
                    activity.getVodProgressRunnable().run();
                    return;
                }
                return;
            }
            case 3: {
                PlayerActivityVlc activity = this.activity;
                PlayerActivityVlc.Companion companionKey = PlayerActivityVlc.Companion;
                // A finishing or destroyed activity gets no dialog, because building one on a dead
                // window would fail.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // The position is divided by 1000 before formatTime, so a position of 95000 is
                    // passed as 95.
                    long currentPosition = activity.currentPosition;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        LogTree logger = AppLogger.logger;
                        logger.setTag("PlayerActivityVlc");
                        String channelName = activity.getChannelName();
                        if (channelName == null) {
                            // The Kotlin intrinsic always throws for an unset property, so the
                            // throw null after it is never reached. The same pattern guards every
                            // binding read below.
                            Intrinsics.throwUninitializedPropertyAccessException("channelName");
                            throw null;
                        }
                        logger.debug("Showing resume dialog for VOD/Series ('" + channelName + "', streamId " + activity.streamId + ") at position " + currentPosition);
                        // The title, message and button labels are literal strings, not resources,
                        // so they are not localized through string resources.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.DarkAlertDialogTheme).setTitle("Wznów odtwarzanie");
                        alertDialogBuilder.setMessage("Wznowić odtwarzanie od " + PlayerActivityVlc.formatTime(currentPosition / 1000) + '?');
                        // The positive action receives the position captured above. The negative
                        // action gets only the activity and selector value 1.
                        alertDialogBuilder.setPositiveButton("Wznów", new PlayerPositionAction(activity, currentPosition, 0));
                        alertDialogBuilder.setNegativeButton("Od początku", new PlayerDialogAction(activity, 1));
                        // Not cancelable, so back or an outside tap cannot dismiss it, and the
                        // user must pick one of the two buttons.
                        alertDialogBuilder.setCancelable(false);
                        AlertDialog dialog = alertDialogBuilder.create();
                        // The show listener is set before show() so it fires on the first display.
                        // It receives the dialog itself.
                        dialog.setOnShowListener(new PlayerDialogShowAction(activity, dialog, 0));
                        dialog.show();
                        return;
                    }
                    LogTree logger = AppLogger.logger;
                    logger.setTag("PlayerActivityVlc");
                    logger.info("Activity is finishing, cannot show resume dialog.");
                    return;
                }
                return;
            }
            case 4: {
                PlayerActivityVlc activity = this.activity;
                PlayerActivityVlc.Companion companionKey = PlayerActivityVlc.Companion;
                activity.hideControls();
                return;
            }
            case 5: {
                PlayerActivityVlc activity = this.activity;
                PlayerBinding2 binding = activity.binding;
                // Reading binding before it is assigned throws instead of silently skipping the
                // overlay.
                if (binding != null) {
                    binding.loadingOverlay.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            case 6: {
                PlayerActivityVlc activity = this.activity;
                PlayerActivityVlc.Companion companionKey = PlayerActivityVlc.Companion;
                // The lifecycle scope's job is cancelled when the activity is destroyed. A missing
                // or inactive job therefore ends the loop and clears epgProgressActive without
                // reposting.
                Job coJob = LifecycleOwnerKt.getLifecycleScope(activity).getCoroutineContext().get(Job.Key);
                if (coJob == null || !coJob.isActive()) {
                    activity.epgProgressActive = false;
                    LogTree logger = AppLogger.logger;
                    logger.setTag("PlayerActivityVlc");
                    logger.debug("updateProgressRunnable: Coroutine scope inactive, stopping updates.");
                    return;
                }
                // Only live channels update programme progress. For VOD the loop keeps ticking
                // without changing anything.
                if (!activity.isVod) {
                    activity.updateProgramProgress();
                }
                // Removing before posting leaves at most one pending copy of this runnable object,
                // so repeated runs do not stack up parallel loops.
                activity.mainHandler.removeCallbacks(activity.getEpgProgressRunnable());
                // Ticks every 60000 ms, one minute, while the scope stays active.
                activity.mainHandler.postDelayed(activity.getEpgProgressRunnable(), 60000L);
                activity.epgProgressActive = true;
                return;
            }
            case 7: {
                PlayerActivityVlc activity = this.activity;
                PlayerActivityVlc.Companion companionKey = PlayerActivityVlc.Companion;
                activity.getVodProgressRunnable().run();
                return;
            }
            case 8: {
                PlayerActivityVlc activity = this.activity;
                PlayerActivityVlc.Companion companionKey = PlayerActivityVlc.Companion;
                activity.getVodProgressRunnable().run();
                return;
            }
            case 9: {
                PlayerActivityVlc activity = this.activity;
                PlayerActivityVlc.Companion companionKey = PlayerActivityVlc.Companion;
                Job coJob = LifecycleOwnerKt.getLifecycleScope(activity).getCoroutineContext().get(Job.Key);
                if (coJob == null || !coJob.isActive()) {
                    activity.savePositionActive = false;
                    LogTree logger = AppLogger.logger;
                    logger.setTag("PlayerActivityVlc");
                    logger.debug("savePositionRunnable: Coroutine scope inactive, stopping updates.");
                    return;
                }
                // Saves now, then again every 10000 ms, while the lifecycle job stays active. An
                // inactive job ends the loop as in id 6.
                activity.savePlaybackPosition();
                activity.mainHandler.removeCallbacks(activity.getSavePositionRunnable());
                activity.mainHandler.postDelayed(activity.getSavePositionRunnable(), 10000L);
                activity.savePositionActive = true;
                return;
            }
            case 10: {
                PlayerActivityVlc activity = this.activity;
                // A missing or released player ends this tick without reposting and leaves
                // vodProgressActive unchanged.
                if (activity.mediaPlayer == null || activity.mediaPlayer.isReleased()) {
                    return;
                }
                // Only VOD or series content with media loaded gets progress updates. Anything
                // else stops the loop and hides the skip button, as handled at the end of this
                // case.
                if ((activity.isVod || activity.isSeries) && activity.mediaPlayer.getMedia() != null) {
                    long time = activity.mediaPlayer.getTime();
                    // Prefers the player's own length and falls back to vodMediaDuration when the
                    // player reports 0 or less, for example before the length is known.
                    long length = activity.mediaPlayer.getLength() > 0 ? activity.mediaPlayer.getLength() : activity.vodMediaDuration;
                    // The progress bar and labels refresh only while the controls are visible and
                    // no finish is pending. The skip-button logic below runs either way.
                    if (activity.controlsVisible && !activity.pendingFinish) {
                        PlayerBinding2 binding = activity.binding;
                        if (length > 0) {
                            if (binding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Length and time are cast to int. Progress is capped at the max, so a
                            // time of 5010 with a length of 5000 shows a full bar at 5000.
                            binding.progressBar.setMax((int) length);
                            PlayerBinding2 progressBinding = activity.binding;
                            if (progressBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            progressBinding.progressBar.setProgress((int) time <= (int) length ? (int) time : (int) length);
                            PlayerBinding2 timeBinding = activity.binding;
                            if (timeBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // Both labels use whole seconds: a time of 61500 becomes 61 before
                            // formatting.
                            timeBinding.currentTimeText.setText(PlayerActivityVlc.formatTime(time / 1000));
                            String formatTime = PlayerActivityVlc.formatTime(length / 1000);
                            PlayerBinding2 durationBinding = activity.binding;
                            if (durationBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            CharSequence text = durationBinding.durationText.getText();
                            boolean durationUnchanged = false;
                            // The duration label is rewritten only when it is empty or differs
                            // from the new text, so an unchanged length causes no text update on
                            // each tick.
                            if (text != null && text.length() != 0) {
                                PlayerBinding2 compareBinding = activity.binding;
                                if (compareBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                durationUnchanged = Intrinsics.areEqual(compareBinding.durationText.getText(), formatTime);
                            }
                            if (!durationUnchanged) {
                                PlayerBinding2 labelBinding = activity.binding;
                                if (labelBinding != null) {
                                    labelBinding.durationText.setText(formatTime);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        } else if (binding != null) {
                            // With no known length the bar is emptied and the duration shows a
                            // placeholder string, while the current time still updates.
                            binding.progressBar.setMax(0);
                            PlayerBinding2 progressBinding = activity.binding;
                            if (progressBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            progressBinding.progressBar.setProgress(0);
                            PlayerBinding2 timeBinding = activity.binding;
                            if (timeBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            timeBinding.currentTimeText.setText(PlayerActivityVlc.formatTime(time / 1000));
                            PlayerBinding2 labelBinding = activity.binding;
                            if (labelBinding != null) {
                                labelBinding.durationText.setText(activity.getString(R.string.time_placeholder));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    // The skip button is considered only for series with channelLoadPending set.
                    // Every other path hides it.
                    if (activity.isSeries && activity.channelLoadPending) {
                        if (length > 0) {
                            // How long before the end the skip button shows, scaled by the episode length
                            long minutes = length / 60000;
                            // Bands are by whole minutes. Under 1 minute gives 0; under 15 gives
                            // 30000; under 35 gives 5% capped at 90000; under 75 gives 4% capped
                            // at 120000; anything longer gives 150000. A 40-minute episode of
                            // 2400000 gets 96000, so creditsStart is 2304000.
                            long creditsLength = minutes < 1 ? 0L : minutes < 15 ? 30000L : minutes < 35 ? (long) (((double) length) * 0.05d) > 90000 ? 90000L : (long) (length * 0.05d) : minutes >= 75 ? 150000L : (long) (((double) length) * 0.04d) > 120000 ? 120000L : (long) (length * 0.04d);
                            long creditsStart = length - creditsLength;
                            if (creditsStart < 0) {
                                creditsStart = 0L;
                            }
                            // -1 means no mark. Once creditsStartMs is set and reached, it shows
                            // the button under either rule.
                            boolean pastDetectedCredits = activity.creditsStartMs != -1 && time >= activity.creditsStartMs;
                            boolean pastCreditsStart = time >= creditsStart;
                            // A known communitySkipTimeMs shows the button from 2 s before it: 1,300,000
                            // gives 1,298,000.
                            boolean nearSkipTime = activity.communitySkipTimeMs != -1 && time >= activity.communitySkipTimeMs - 2000;
                            // When communitySkipTimeMs is set, it replaces the length-based credits start
                            // entirely.
                            boolean showSkip = activity.communitySkipTimeMs != -1 ? nearSkipTime || pastDetectedCredits : pastCreditsStart || pastDetectedCredits;
                            // If nothing puts time past a threshold, the button is hidden. With
                            // communitySkipTimeMs set, the length-based creditsStart is ignored
                            // here.
                            if (!showSkip) {
                                PlayerBinding2 skipBinding = activity.binding;
                                if (skipBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                // Visibility changes only on a transition, so the work happens once
                                // rather than every second.
                                if (skipBinding.skipButton.getVisibility() != View.GONE) {
                                    PlayerBinding2 hideBinding = activity.binding;
                                    if (hideBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    hideBinding.skipButton.setVisibility(View.GONE);
                                }
                            } else {
                                PlayerBinding2 skipBinding = activity.binding;
                                if (skipBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                if (skipBinding.skipButton.getVisibility() != View.VISIBLE) {
                                    PlayerBinding2 showBinding = activity.binding;
                                    if (showBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    showBinding.skipButton.setVisibility(View.VISIBLE);
                                    // On a TV device with controls visible, focus moves to the
                                    // newly shown button.
                                    if (activity.isTvDevice && activity.controlsVisible) {
                                        PlayerBinding2 focusBinding = activity.binding;
                                        if (focusBinding == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        focusBinding.skipButton.requestFocus();
                                    }
                                    // Logs only when the community skip time alone made the button
                                    // appear, not either credits rule.
                                    if (nearSkipTime && !pastCreditsStart && !pastDetectedCredits) {
                                        AppLogger.logger.debug("VLC: Przycisk pokazany dzięki danym społecznościowym!");
                                    }
                                }
                            }
                        } else {
                            PlayerBinding2 skipBinding = activity.binding;
                            if (skipBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            if (skipBinding.skipButton.getVisibility() != View.GONE) {
                                PlayerBinding2 hideBinding = activity.binding;
                                if (hideBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                hideBinding.skipButton.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        PlayerBinding2 skipBinding = activity.binding;
                        if (skipBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        if (skipBinding.skipButton.getVisibility() != View.GONE) {
                            PlayerBinding2 hideBinding = activity.binding;
                            if (hideBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            hideBinding.skipButton.setVisibility(View.GONE);
                        }
                    }
                    // Reposts every 1000 ms only while playing. When paused or stopped, the flag
                    // is cleared and this path does not repost, so the loop stays stopped until
                    // the runnable is run again.
                    if (activity.mediaPlayer.isPlaying()) {
                        activity.mainHandler.removeCallbacks(activity.getVodProgressRunnable());
                        activity.mainHandler.postDelayed(activity.getVodProgressRunnable(), 1000L);
                        activity.vodProgressActive = true;
                        return;
                    }
                    activity.vodProgressActive = false;
                    return;
                }
                // Live content, or a player with no media, stops the loop and hides any skip
                // button left from earlier playback.
                activity.vodProgressActive = false;
                PlayerBinding2 skipBinding = activity.binding;
                if (skipBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                if (skipBinding.skipButton.getVisibility() != View.GONE) {
                    PlayerBinding2 hideBinding = activity.binding;
                    if (hideBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    hideBinding.skipButton.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            // Unlisted ids fall back to running the VOD progress runnable, like ids 7 and 8.
            default: {
                PlayerActivityVlc activity = this.activity;
                PlayerActivityVlc.Companion companionKey = PlayerActivityVlc.Companion;
                activity.getVodProgressRunnable().run();
                return;
            }
        }
    }
}
