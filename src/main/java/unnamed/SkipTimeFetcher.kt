/*
 * Reads skip times from the Firestore "skip_times" collection, keyed by a normalized title plus
 * show and episode numbers. buildSearchKey turns a raw title into the document id. fetchSkipTime
 * reads that document and returns its average only when at least one vote exists, yielding null
 * otherwise or on any exception. runWhenSignedIn ensures a Firebase user exists, signing in
 * anonymously if needed, before passing the outcome to a SignedInCallback.
 */
package unnamed

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await
import java.util.regex.Pattern

class SkipTimeFetcher {

    val firestore by lazy { FirebaseFirestore.getInstance() }
    private val auth by lazy { FirebaseAuth.getInstance() }
    val skipTimes by lazy { firestore.collection("skip_times") }

    companion object {
        // Normalizes a title into a lookup key: drops streaming-service prefixes, language tags,
        // episode markers and punctuation, then appends season and episode numbers.
        @JvmStatic
        fun buildSearchKey(showId: Int, episodeId: Int, movieTitle: String): String {
            var cleanTitle = movieTitle.lowercase()

            val providers = listOf("nf -", "netflix -", "hbo -", "max -", "d+ -", "disney -",
                "amzn -", "pv -", "viaplay -", "apple -", "atvp -", "sky -", "hulu -", "pl:", "pl :", "vod:")
            for (provider in providers) {
                // Only the first matching prefix is removed, so "nf - dark" becomes "dark".
                if (cleanTitle.startsWith(provider)) { 
                    cleanTitle = cleanTitle.substring(provider.length).trim()
                    break
                }
            }
            
            // Strips a trailing two- or three-letter bracketed tag, so "dark [pl]" becomes "dark".
            cleanTitle = Pattern.compile("\\s*[\\[\\(][a-z]{2,3}[\\]\\)]\\s*$")
                .matcher(cleanTitle).replaceAll("")
            
            // Cuts from the first episode marker onward, so "dark s01e02 extra" becomes "dark".
            cleanTitle = Pattern.compile("(?i)[\\s\\-]*(s\\d+e\\d+|sezon\\s*\\d+|odcinek\\s*\\d+|episode\\s*\\d+).*$")
                .matcher(cleanTitle).replaceAll("")

            // Parentheses survive, so "dark (2017)" keeps its year.
            cleanTitle = Pattern.compile("[^a-z0-9\\s\\(\\)]")
                .matcher(cleanTitle).replaceAll("")
            
            cleanTitle = Pattern.compile("\\s+")
                .matcher(cleanTitle).replaceAll(" ")

            // For example, "NF - Dark S01E02" with showId 1 and episodeId 2 gives "dark_S1E2".
            return "${cleanTitle.trim()}_S${showId}E${episodeId}"
        }
    }

    
    suspend fun fetchSkipTime(movieTitle: String, showId: Int, episodeId: Int): Long? {
        return try {
            val searchKey = buildSearchKey(showId, episodeId, movieTitle)

            val collection = skipTimes
            val query_ref = collection.document(searchKey).get()
            // A failed read throws here and falls into the catch below.
            val doc = query_ref.await()

            
            if (!doc.exists()) {
                null
            } else {
                val votes = doc.getLong("vote_count") ?: 0L
                // A missing or zero vote_count counts as no result, even if an average is stored.
                if (votes >= 1) { 
                    doc.getLong("avg_skip_time_ms")
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            // Network and other failures are logged and returned as null, not rethrown.
            AppLogger.warn("Nie pobrano czasu pominięcia (offline/sieć)", e)
            null
        }
    }

    fun runWhenSignedIn(
        durationMs: Long,
        movieTitle: String,
        showId: Int,
        episodeId: Int
    ) {
        val onSignedIn = SignedInCallback(this, movieTitle, showId, episodeId, durationMs)
        if (auth.currentUser != null) {
            onSignedIn.invoke(true)
            return
        }
        // No user yet: sign in anonymously first.
        val task = auth.signInAnonymously()
        // The callback may run after this method returns; false means anonymous sign-in failed.
        task.addOnSuccessListener { onSignedIn.invoke(true) }
            .addOnFailureListener { onSignedIn.invoke(false) }
    }
}
