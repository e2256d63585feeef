/*
 * Receives the Retrofit response for a series' episode list on behalf of an EpisodeActivity. A
 * failed call or a non-success HTTP status only shows a toast and writes a log entry. A
 * successful, non-empty result replaces activity.episodes, redraws the list, and then runs
 * SeriesEpisodeSyncJob on the IO dispatcher in the activity's lifecycle scope.
 */
package com.garrobex.app.activities

import android.widget.Toast
import androidx.lifecycle.lifecycleScope

import com.garrobex.app.R
import com.garrobex.app.models.SeriesInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import unnamed.AppLogger
import unnamed.SeriesEpisodeSyncJob
import unnamed.Toaster

class EpisodeFetchCallback(
    val activity: EpisodeActivity
) : Callback<SeriesInfo> {
    override fun onFailure(call: Call<SeriesInfo>, e: Throwable) {
        val activity = this.activity
        // A throwable without a message falls back to the generic unknown-error string.
        val message = e.message ?: activity.getString(R.string.unknown_error)
        Toaster.show(activity, activity.getString(R.string.error_with_message, message), Toast.LENGTH_LONG)
        AppLogger.instance.error("Błąd wywołania API przy pobieraniu odcinków: ".plus(message), e)
    }

    override fun onResponse(call: Call<SeriesInfo>, apiResponse: Response<SeriesInfo>) {
        val response = apiResponse.raw()
        val activity = this.activity
        if (response.isSuccessful) {
            val seriesInfo = apiResponse.body()
            // A null body or null episodes is treated the same as an empty map.
            val episodes = seriesInfo?.episodes ?: emptyMap()
            if (episodes.isEmpty()) {
                Toaster.show(
                    activity, activity.getString(R.string.no_episodes_for_series), 1
                )
                AppLogger.instance.warn(
                    "Brak odcinków dla serialu ID: " + activity.seriesId
                )
                // Returns without changing activity.episodes, so whatever list was already shown
                // stays.
                return
            }
            activity.episodes = episodes
            // The list is redrawn before the background job starts, so the display does not wait
            // for that job.
            activity.updateAdapterList()
            activity.lifecycleScope.launch(Dispatchers.IO) {
                val episodeLoader = SeriesEpisodeSyncJob(activity, episodes)
                episodeLoader()
            }
        } else {
            // Uses the HTTP status message from the raw response.
            val str = response.message
            Toaster.show(
                activity, activity.getString(R.string.episodes_fetch_error, str), 1
            )
            AppLogger.instance.error("Błąd pobierania odcinków: " + response.code + " - " + str)
        }
    }
}
