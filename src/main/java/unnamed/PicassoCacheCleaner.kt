/*
 * Deletes the old Picasso image cache once, on the IO dispatcher, and records success in the
 * default shared preferences. Later calls then return early. If the delete fails, the flag stays
 * unset, so the next call tries again.
 */
package unnamed

import android.content.Context
import androidx.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PicassoCacheCleaner(private val context: Context) {

    suspend fun cleanPicassoCache() {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)

        if (sharedPrefs.getBoolean("picasso_cache_cleaned_v2", false)) {
            AppLogger.debug("Stara pamięć podręczna Picasso została już wcześniej wyczyszczona.")
            return
        }

        AppLogger.info("Wykryto pierwszą aktualizację po migracji z Picasso. Uruchamianie czyszczenia starej pamięci podręcznej.")

        val success = withContext(Dispatchers.IO) {
            // The Boolean that delete returns decides whether the done-flag is stored.
            context.picassoCache.delete()
        }

        if (success) {
            sharedPrefs.edit().putBoolean("picasso_cache_cleaned_v2", true).apply()
            AppLogger.info("Stara pamięć podręczna Picasso została pomyślnie usunięta.")
        } else {
            AppLogger.warn("Nie udało się usunąć starej pamięci podręcznej Picasso.")
        }
    }
}
