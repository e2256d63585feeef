package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The main view model: login status, content loading and sync for live/VOD/series, M3U fetch and
 * category lists. (Only the login check is written here so far.)
 */
class ContentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Asks the Xtream panel at serverUrl for the account and returns its user_info status
     * ("Active" for a usable account), or null when the server cannot be reached or answers
     * without one (wrong credentials).
     */
    suspend fun fetchAccountStatus(serverUrl: String, username: String, password: String): String? =
        withContext(Dispatchers.IO) {
            try {
                val response = ApiClientFactory.create(serverUrl).login(username, password, "").execute()
                if (response.isSuccessful) response.body()?.user_info?.status else null
            } catch (e: Exception) {
                AppLogger.error("Błąd sprawdzania statusu konta", e)
                null
            }
        }
}
