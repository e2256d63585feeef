/*
 * Keeps parental-control settings in a fixed-ID MMKV store: a SHA-256 hash of the PIN, an enabled
 * flag and a set of locked category URLs. A process-wide map records temporary unlocks, each
 * stamped with the time it was granted. isCategoryLocked checks for a live temporary unlock first,
 * dropping expired ones, and only then consults the flag and the locked set. Locking and unlocking
 * rewrite the whole stored set from a copy.
 */
package unnamed;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import kotlin.collections.SetsKt;
import kotlin.text.Charsets;

import java.util.concurrent.ConcurrentHashMap;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ParentalControlStore {
    /**
     * Static, so all instances share it. It is keyed by category URL, and each value is the
     * currentTimeMillis at which that category was unlocked.
     */
    public static final ConcurrentHashMap temporaryUnlocks = new ConcurrentHashMap();
    public final MMKV prefs;

    public ParentalControlStore(Context context) {
        MMKV mmkvWithID = MMKV.mmkvWithID("ParentalControlPrefs");
        mmkvWithID.getClass();
        this.prefs = mmkvWithID;
    }

    /**
     * Returns the lowercase hex SHA-256 of the PIN's UTF-8 bytes, 64 characters long; each digest
     * byte 0x0a, for instance, adds "0a". An empty PIN returns an empty string without hashing.
     */
    public static String hashPin(String pin) {
        try {
            if (pin.length() == 0) {
                return "";
            }
            byte[] bytes = pin.getBytes(Charsets.UTF_8);
            bytes.getClass();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
            digest.getClass();
            String str = "";
            for (byte b : digest) {
                Object[] objArr = {Byte.valueOf(b)};
                String format = String.format("%02x", Arrays.copyOf(objArr, objArr.length));
                str = str.concat(format);
            }
            return str;
        } catch (Throwable thrown) {
            // Any exception, including a checked one from MessageDigest.getInstance, is rethrown
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static void temporarilyUnlock(String categoryUrl) {
        categoryUrl.getClass();
        // Unlocking again overwrites the stamp, which restarts the five-minute window.
        Long now = System.currentTimeMillis();
        temporaryUnlocks.put(categoryUrl, now);
        AppLogger.INSTANCE.log("Category " + categoryUrl + " temporarily unlocked for 5 minutes.");
    }

    public final boolean isCategoryLocked(String categoryUrl) {
        categoryUrl.getClass();
        ConcurrentHashMap temporaryUnlocks2 = temporaryUnlocks;
        Long l = (Long) temporaryUnlocks2.get(categoryUrl);
        boolean z = false;
        boolean temporarilyUnlocked = false;
        if (l != null) {
            long longValue = l.longValue();
            // A temporary unlock lasts five minutes
            boolean z2 = System.currentTimeMillis() - longValue < 300000;
            // Expired entries are dropped here, on lookup. For example, an unlock at time t still
            // holds at t + 299999 ms but has expired at t + 300000.
            if (!z2) {
                temporaryUnlocks2.remove(categoryUrl);
                AppLogger.INSTANCE.log("Temporary unlock for category " + categoryUrl + " expired and removed.");
            }
            temporarilyUnlocked = z2;
        }
        if (temporarilyUnlocked) {
            AppLogger.INSTANCE.log("Category " + categoryUrl + " is temporarily unlocked.");
            return false;
        }
        MMKV mmkv = this.prefs;
        // A category counts as locked only when the enabled flag is set and the URL is in the set;
        // a missing flag reads as false.
        if (mmkv.decodeBool("parental_control_enabled", false) && getLockedCategories().contains(categoryUrl)) {
            z = true;
        }
        // The log line reads the flag and the set a second time; those reads do not feed the
        // returned result.
        AppLogger.INSTANCE.log("Category " + categoryUrl + " lock status: " + z + " (ParentalControlEnabled: " + mmkv.decodeBool("parental_control_enabled", false) + ", InLockedSet: " + getLockedCategories().contains(categoryUrl) + ")");
        return z;
    }

    public final Set getLockedCategories() {
        MMKV mmkv = this.prefs;
        // A missing key, or a null decode, yields an empty set.
        Set emptySet = SetsKt.emptySet();
        Set<String> set = mmkv.decodeStringSet("locked_categories_set", emptySet);
        if (set == null) {
            return emptySet;
        }
        return set;
    }

    public final boolean isParentalControlEnabled() {
        MMKV mmkv = this.prefs;
        // This requires both a stored PIN hash and the flag, while isCategoryLocked checks only
        // the flag.
        return mmkv.decodeString("pin_hash", null) != null && mmkv.decodeBool("parental_control_enabled", false);
    }

    public final void lockCategory(String categoryUrl) {
        categoryUrl.getClass();
        Set lockedCategories = getLockedCategories();
        LinkedHashSet linkedHashSet = new LinkedHashSet(lockedCategories);
        linkedHashSet.add(categoryUrl);
        // Adding a URL that is already locked leaves the set unchanged, and encode replaces the
        // whole stored set.
        this.prefs.encode("locked_categories_set", linkedHashSet);
    }

    public final void unlockCategory(String categoryUrl) {
        categoryUrl.getClass();
        // The copy keeps the returned set untouched; removing a category that is not locked leaves
        // the set unchanged.
        LinkedHashSet linkedHashSet = new LinkedHashSet(getLockedCategories());
        linkedHashSet.remove(categoryUrl);
        this.prefs.encode("locked_categories_set", linkedHashSet);
    }

    public final boolean verifyPin(String pin) {
        pin.getClass();
        String decodeString = this.prefs.decodeString("pin_hash", null);
        // With no stored hash, every PIN fails.
        if (decodeString == null) {
            return false;
        }
        return decodeString.equals(hashPin(pin));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
