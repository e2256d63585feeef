package unnamed

import android.content.Context
import java.io.File

/** The disk cache of Picasso's OkHttp client, left in the cache directory from before Glide. */
val Context.picassoCache: PicassoCache get() = PicassoCache(File(cacheDir, "picasso_okhttp_cache"))

class PicassoCache(private val dir: File) {

    /**
     * Deletes the directory with everything in it, deepest entries first; a missing directory
     * counts as deleted. Any failure is logged and gives false.
     */
    fun delete(): Boolean =
        try {
            if (dir.exists()) {
                dir.deleteRecursively()
            } else {
                AppLogger.debug("Katalog pamięci podręcznej Picasso nie istnieje. Nic do zrobienia.")
                true
            }
        } catch (e: Exception) {
            AppLogger.error("Błąd podczas usuwania starej pamięci podręcznej Picasso.", e)
            false
        }
}
