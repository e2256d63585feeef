package unnamed

import androidx.core.os.LocaleListCompat
import com.tencent.mmkv.MMKV

/** The app's stored UI language (MMKV `selected_language`, set in settings) as a locale list; empty when none is chosen. */
object LocaleStorage {
    fun getLocales(): Locales =
        Locales(LocaleListCompat.forLanguageTags(MMKV.defaultMMKV().decodeString("selected_language", null) ?: ""))

    class Locales(val localeList: LocaleListCompat)
}
