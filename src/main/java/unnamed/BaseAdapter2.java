/*
 * Abstract base that forwards view and web-view events to abstract handlers and also carries a set
 * of unrelated static helpers. Each dispatch method casts its final Object argument to Activity
 * and calls the matching handle method, so callers must pass an Activity there. The stream helpers
 * read fields in a fixed bit order from a BitReader or TypeHelperBuffer, so each read depends on
 * the position the previous one left, and parseAudioHeader also reads the static frameSampleCounts
 * table. Other helpers resolve Android package and parent-activity data, map credential objects to
 * a request, validate node priorities and build small lists. The static fields are built once in
 * the class initializer and shared by every instance.
 */
package unnamed;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import j$.util.DesugarCollections;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public abstract class BaseAdapter2 implements ViewEventDispatcher {
    /**
     * Samples per frame, indexed by the 4-bit frame-rate field in parseAudioHeader; every entry is
     * reachable at 48000, while at 44100 only entry 13 (2048) is used.
     */
    public static final int[] frameSampleCounts;
    public static final AnnotationSet nameResolutionDelayedKey;
    public static final ItemPool objectPool;
    public static final BufferCache bufferPool;
    public static final HandlerFactory handlerFactory;
    public static volatile boolean initialized;

    static {
        nameResolutionDelayedKey = new AnnotationSet("io.grpc.ClientStreamTracer.NAME_RESOLUTION_DELAYED", 3);
        objectPool = new ItemPool(3);
        frameSampleCounts = new int[]{2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
        bufferPool = new BufferCache(15);
        handlerFactory = new HandlerFactory(17);
    }

    public BaseAdapter2() {
    }

    public BaseAdapter2(int i) {
    }

    public abstract int getPriorityCode();

    public abstract HashingUtils createHasher(HashSpec hashSpec);

    public abstract boolean compareNodes(FutureState state, WaiterNode expected, WaiterNode update);

    public abstract void onOwner(WaiterNode waiter, Thread thread);

    public abstract boolean compareEntries(FutureState state, ListenerNode expected, ListenerNode update);

    public abstract void onSwap(WaiterNode waiter, WaiterNode next);

    public abstract void onEnter(RegistryEntry entry, EntryPayload payload);

    public abstract void onStart();

    public abstract boolean compareObjects(FutureState state, Object expected, Object update);

    /**
     * Converts value with an empty priority and widens a whole number to a DecimalValueNode, so 5
     * becomes 5.0 and passes isValidPriority; any other rejected node throws a NodeValueException
     * naming pathNode, or "Node" when pathNode is null.
     */
    public static DataNode wrapNodeValue(PathNode pathNode, Object value) {
        BlankNode priority = BlankNode.INSTANCE;
        DataNode converted = TypeHelper.fromValue(value, priority);
        boolean isWholeNumber = converted instanceof WholeValueNode;
        DataNode node = converted;
        if (isWholeNumber) {
            node = new DecimalValueNode((double) ((WholeValueNode) converted).value, priority);
        }
        if (isValidPriority(node)) {
            return node;
        }
        throw new NodeValueException((pathNode != null ? "Path '" + pathNode + "'" : "Node") + " contains invalid priority: Must be a string, double, ServerValue, or null");
    }

    /**
     * Resumes target with either a FailureResult wrapping the source's failure or its success
     * value, both derived from the single state returned by takeState.
     */
    public static final void resumeWithResult(ResultSource source, Resumable target, boolean undispatched) {
        Object state = source.takeState();
        Throwable failure = source.getFailure(state);
        Object result = failure != null ? new FailureResult(failure) : source.getSuccess(state);
        if (undispatched) {
            // getClass here only throws on a null target; with undispatched set, target must be a
            // WrappedContinuation or the cast fails.
            target.getClass();
            WrappedContinuation wrapped = (WrappedContinuation) target;
            Resumable delegate = wrapped.delegate;
            Object token = wrapped.contextToken;
            CallContext context = delegate.getContext();
            // The delegate runs with the continuation's context token installed, and previous
            // keeps what was there so it can be put back afterwards.
            Object previous = ContextTokens.updateContext(context, token);
            UndispatchedMarker marker = previous != ContextTokens.NO_CONTEXT ? UndispatchedHelper.prepare(delegate, context, previous) : null;
            try {
                delegate.resumeWith(result);
            } finally {
                // The previous context is restored unless the marker takes care of it later.
                if (marker == null || marker.shouldRestore()) {
                    ContextTokens.restoreContext(context, previous);
                }
            }
            return;
        }
        target.resumeWith(result);
    }

    /**
     * Maps each supported credential type to a ProviderCredentialRequest with its provider id,
     * putting its values in the id-token, access-token, secret or auth-code slots that type uses
     * and tenant in every newly built request; a GitHub credential, for example, yields its token
     * as the access token with provider "github.com".
     */
    public static ProviderCredentialRequest toAuthCredential(NamedAction namedAction, String tenant) {
        ViewModelFactories.checkNotNull(namedAction);
        if (namedAction instanceof GoogleProviderCredential) {
            GoogleProviderCredential google = (GoogleProviderCredential) namedAction;
            return new ProviderCredentialRequest(google.idToken, google.accessToken, "google.com", null, null, tenant, null, null);
        }
        if (namedAction instanceof FacebookProviderCredential) {
            return new ProviderCredentialRequest(null, ((FacebookProviderCredential) namedAction).accessToken, "facebook.com", null, null, tenant, null, null);
        }
        if (namedAction instanceof TwitterProviderCredential) {
            TwitterProviderCredential twitter = (TwitterProviderCredential) namedAction;
            return new ProviderCredentialRequest(null, twitter.token, "twitter.com", twitter.secret, null, tenant, null, null);
        }
        if (namedAction instanceof GithubProviderCredential) {
            return new ProviderCredentialRequest(null, ((GithubProviderCredential) namedAction).token, "github.com", null, null, tenant, null, null);
        }
        if (namedAction instanceof PlayGamesProviderCredential) {
            return new ProviderCredentialRequest(null, null, "playgames.google.com", null, ((PlayGamesProviderCredential) namedAction).authCode, tenant, null, null);
        }
        // Any other type goes to Checks.fail; the null return is reached only if that call
        // returns.
        if (!(namedAction instanceof GenericProviderCredential)) {
            Checks.fail("Unsupported credential type.");
            return null;
        }
        GenericProviderCredential generic = (GenericProviderCredential) namedAction;
        ProviderCredentialRequest prebuilt = generic.prebuiltRequest;
        // A generic credential that already carries a request gets it back unchanged, so tenant is
        // not applied to it.
        return prebuilt != null ? prebuilt : new ProviderCredentialRequest(generic.idToken, generic.accessToken, generic.providerId, generic.secret, null, tenant, generic.nonce, generic.pendingToken);
    }

    /**
     * These callbacks do nothing here, so a subclass need only override the ones it uses.
     */
    public void onStateChanged(int i) {
    }

    public void onRangeChanged(int i, long j, long j2) {
    }

    /**
     * The Object argument is cast to Activity, as in every dispatch method below, so passing
     * anything else throws ClassCastException before the handler runs.
     */
    @Override
    public void dispatchVisible(JSONObject jSONObject, View view, Object obj) {
        handleVisible(jSONObject, view, (Activity) obj);
    }

    public void onMetadata(SourceInfo sourceInfo, FormatInfo formatInfo) {
    }

    public void onFormat(FormatInfo formatInfo) {
    }

    public void onDelayed(long j) {
    }

    public void onPlayed(long j) {
    }

    public void onProgress(int i, long j) {
    }

    public void onPlaying() {
    }

    public void onFinished() {
    }

    public void onCleared() {
    }

    public void onBufferDelay(long j) {
    }

    public void onTimestamp(long j) {
    }

    public void onModeChanged(int i) {
    }

    public void onEvent(EventInfo eventInfo) {
    }

    @Override
    public void dispatchImpression(JSONObject jSONObject, View view, Object obj) {
        handleImpression(jSONObject, view, (Activity) obj);
    }

    @Override
    public void dispatchClick(JSONObject jSONObject, View view, ClickInfo clickInfo, Object obj) {
        handleClick(jSONObject, view, clickInfo, (Activity) obj);
    }

    @Override
    public void dispatchTouch(JSONObject jSONObject, View view, TouchInfo touchInfo, Object obj) {
        handleTouch(jSONObject, view, touchInfo, (Activity) obj);
    }

    @Override
    public void dispatchWebViewTouch(JSONObject jSONObject, WebView webView, ClickInfo clickInfo, Object obj) {
        handleWebViewTouch(jSONObject, webView, clickInfo, (Activity) obj);
    }

    @Override
    public void dispatchWebViewEvent(JSONObject jSONObject, WebView webView, Object obj) {
        handleWebViewEvent(jSONObject, webView, (Activity) obj);
    }

    @Override
    public void dispatchLoad(JSONObject jSONObject, View view, Object obj) {
        handleLoad(jSONObject, view, (Activity) obj);
    }

    @Override
    public void dispatchHidden(JSONObject jSONObject, View view, Object obj) {
        handleHidden(jSONObject, view, (Activity) obj);
    }

    public abstract SettingsStore getSettings();

    public abstract ScheduledExecutorService getScheduler();

    public abstract EventSink getEventSink();

    public abstract void handleWebViewTouch(JSONObject jSONObject, WebView webView, ClickInfo clickInfo, Activity activity);

    public abstract void handleWebViewEvent(JSONObject jSONObject, WebView webView, Activity activity);

    public abstract void handleVisible(JSONObject jSONObject, View view, Activity activity);

    public abstract void handleTouch(JSONObject jSONObject, View view, TouchInfo touchInfo, Activity activity);

    public abstract void handleLoad(JSONObject jSONObject, View view, Activity activity);

    public abstract void handleImpression(JSONObject jSONObject, View view, Activity activity);

    public abstract void handleHidden(JSONObject jSONObject, View view, Activity activity);

    public abstract void handleClick(JSONObject jSONObject, View view, ClickInfo clickInfo, Activity activity);

    // Reads the clock reference from the adaptation field of a packet, or returns the unset time.
    public static long findFrame(TypeHelperBuffer buffer, int position, int pid) {
        buffer.setPosition(position);
        // Five bytes are needed for the 4-byte header plus the length byte read next.
        if (buffer.bytesLeft() >= 5) {
            int header = buffer.readInt();
            // Accepted only when bit 23 of the header is clear, the 13 bits above the low byte
            // equal pid, bit 5 is set and the following length byte is at least 7; for example a
            // header of 0x00010030 gives pid 256 and has bit 5 set.
            if ((8388608 & header) == 0 && ((header >> 8) & 8191) == pid && (header & 32) != 0 && buffer.readUnsignedByte() >= 7) {
                if (buffer.bytesLeft() >= 7) {
                    int flags = buffer.readUnsignedByte();
                    // Flag value 16 marks that the six clock bytes follow; without it there is
                    // nothing to read.
                    if ((flags & 16) == 16) {
                        byte[] clockBytes = new byte[6];
                        buffer.readBytes(0, 6, clockBytes);
                        // The result has 33 bits: the first four bytes shifted left by one plus
                        // the top bit of the fifth byte, with & 255L keeping sign extension out of
                        // each byte.
                        return ((clockBytes[0] & 255L) << 25) | ((clockBytes[1] & 255L) << 17) | ((clockBytes[2] & 255L) << 9) | ((clockBytes[3] & 255L) << 1) | ((clockBytes[4] & 255L) >> 7);
                    }
                    return -9223372036854775807L;
                }
                return -9223372036854775807L;
            }
            return -9223372036854775807L;
        }
        return -9223372036854775807L;
    }

    public static AudioFrameInfo parseAudioHeader(BitReader reader) {
        int headerSize;
        int syncWord = reader.readBits(16);
        int frameSize = reader.readBits(16);
        // A size of 65535 is an escape: the real size follows in 24 bits and the header counts as
        // 7 bytes instead of 4, so a 16-bit size of 100 gives totalSize 104 and an escaped size of
        // 100000 gives 100007.
        if (frameSize == 65535) {
            frameSize = reader.readBits(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }
        int totalSize = frameSize + headerSize;
        // A first 16-bit value of 44097 adds two more bytes to totalSize.
        if (syncWord == 44097) {
            totalSize += 2;
        }
        // A 2-bit value of 3 starts a variable-length field whose 2-bit groups continue while the
        // following bit is 1; they are read only to keep the reader aligned.
        if (reader.readBits(2) == 3) {
            do {
                reader.readBits(2);
            } while (reader.readBit());
        }
        int sequenceCounter = reader.readBits(10);
        if (reader.readBit() && reader.readBits(3) > 0) {
            reader.skipBits(2);
        }
        // One bit selects 48000 when set and 44100 when clear.
        int sampleRate = true != reader.readBit() ? 44100 : 48000;
        int frameRateIndex = reader.readBits(4);
        int[] sampleCounts = frameSampleCounts;
        int sampleCount;
        // At 44100 only index 13 has a count; any other index there, or index 14 or 15 at 48000,
        // yields 0 samples.
        if (sampleRate == 44100 && frameRateIndex == 13) {
            sampleCount = sampleCounts[13];
        } else if (sampleRate == 48000 && frameRateIndex < 14) {
            sampleCount = sampleCounts[frameRateIndex];
            // Fractional frame rates spread the extra samples over a five-frame sequence.
            int remainder = sequenceCounter % 5;
            if (remainder == 1 || remainder == 3) {
                if (frameRateIndex == 3 || frameRateIndex == 8) {
                    sampleCount++;
                }
            } else if (remainder == 2) {
                if (frameRateIndex == 8 || frameRateIndex == 11) {
                    sampleCount++;
                }
            } else if (remainder == 4) {
                if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) {
                    sampleCount++;
                }
            }
        } else {
            sampleCount = 0;
        }
        return new AudioFrameInfo(sampleRate, totalSize, sampleCount, false);
    }

    /**
     * Fills buffer with seven bytes: two fixed bytes, then 0xFF 0xFF (the 65535 escape
     * parseAudioHeader recognises), then the low 24 bits of frameSize big-endian, so frameSize
     * 1000 gives bytes 0, 3, 232.
     */
    public static void writeAdtsHeader(int frameSize, TypeHelperBuffer buffer) {
        buffer.reset(7);
        byte[] data = buffer.data;
        data[0] = -84;
        data[1] = 64;
        data[2] = -1;
        data[3] = -1;
        data[4] = (byte) ((frameSize >> 16) & 255);
        data[5] = (byte) ((frameSize >> 8) & 255);
        data[6] = (byte) (frameSize & 255);
    }

    /**
     * Reads a 5-bit level and skips optional fields; level is stored in info only if none was
     * stored yet (-1), it is at most 15 and the 3-bit kind is 0 or 1, so a later call never
     * overwrites it.
     */
    public static void skipProfileInfo(BitReader reader, PresentationInfo info) throws StreamFormatException {
        int level = reader.readBits(5);
        reader.skipBits(2);
        if (reader.readBit()) {
            reader.skipBits(5);
        }
        // Levels 7 to 10 are followed by padding up to the next byte boundary.
        if (level >= 7 && level <= 10) {
            reader.byteAlign();
        }
        if (reader.readBit()) {
            int kind = reader.readBits(3);
            if (info.level == -1 && level >= 0 && level <= 15 && (kind == 0 || kind == 1)) {
                info.level = level;
            }
            if (reader.readBit()) {
                skipLanguageTag(reader);
            }
        }
    }

    /**
     * For each of up to 255 entries, compact mode skips 24 fixed bits; otherwise an optional 6-bit
     * field stores its value plus one in info.channelCount, giving 1 to 64, and the last entry
     * carrying it wins.
     */
    public static void skipLayers(BitReader reader, PresentationInfo info) throws StreamFormatException {
        reader.skipBits(2);
        boolean compact = reader.readBit();
        int count = reader.readBits(8);
        for (int i = 0; i < count; i++) {
            reader.skipBits(2);
            if (reader.readBit()) {
                reader.skipBits(5);
            }
            if (compact) {
                reader.skipBits(24);
            } else {
                if (reader.readBit()) {
                    if (!reader.readBit()) {
                        reader.skipBits(4);
                    }
                    info.channelCount = reader.readBits(6) + 1;
                }
                reader.skipBits(4);
            }
        }
        if (reader.readBit()) {
            reader.skipBits(3);
            if (reader.readBit()) {
                skipLanguageTag(reader);
            }
        }
    }

    /**
     * The 6-bit length counts bytes, so a length of 5 skips 40 bits; lengths 0, 1 and 43 to 63 are
     * rejected.
     */
    public static void skipLanguageTag(BitReader reader) throws StreamFormatException {
        int length = reader.readBits(6);
        if (length >= 2 && length <= 42) {
            reader.skipBits(length * 8);
        } else {
            throw StreamFormatException.of(String.format("Invalid language tag bytes number: %d. Must be between 2 and 42.", Integer.valueOf(length)));
        }
    }

    /**
     * Accepts only 0 to 255, since j >> 8 is zero nowhere else (a negative j shifts to -1); 200
     * returns the byte -56.
     */
    public static byte toByte(long j) {
        RangeChecks.checkArgument(j, "out of range: %s", j >> 8 == 0);
        return (byte) j;
    }

    /**
     * Returns the version code as a decimal string, using the long form from API 28 on, and an
     * empty string when the package is missing or getPackageInfo returns null.
     */
    public static String getPackageVersion(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            return packageInfo != null ? Long.toString(Build.VERSION.SDK_INT >= 28 ? PackageVersions.longVersionCode(packageInfo) : packageInfo.versionCode) : "";
        } catch (PackageManager.NameNotFoundException ignored) {
            return "";
        }
    }

    /**
     * Flag value 1 is ApplicationInfo.FLAG_SYSTEM; a package that cannot be found counts as not a
     * system package.
     */
    public static boolean isSystemPackage(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            if ((packageManager.getApplicationInfo(packageName, 0).flags & 1) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * The activity's own parent intent is preferred; otherwise the parent name is read from the
     * manifest and placed in this activity's package.
     */
    public static Intent getParentIntent(AppCompatActivity appCompatActivity) {
        Intent parentActivityIntent = appCompatActivity.getParentActivityIntent();
        if (parentActivityIntent != null) {
            return parentActivityIntent;
        }
        try {
            String parentActivityName = getParentActivityName(appCompatActivity, appCompatActivity.getComponentName());
            if (parentActivityName != null) {
                ComponentName componentName = new ComponentName(appCompatActivity, parentActivityName);
                try {
                    // A parent that declares no parent of its own gets a main-activity intent,
                    // otherwise an explicit component intent; a lookup failure at this step
                    // returns null silently, while a failure on the activity itself goes to
                    // ExceptionHandler.
                    if (getParentActivityName(appCompatActivity, componentName) == null) {
                        return Intent.makeMainActivity(componentName);
                    }
                    return new Intent().setComponent(componentName);
                } catch (PackageManager.NameNotFoundException ignored) {
                    return null;
                }
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }

    /**
     * Same resolution as getParentIntent but for any component, with the parent placed in that
     * component's package and lookup failures thrown to the caller.
     */
    public static Intent getParentIntentFor(AppCompatActivity appCompatActivity, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(appCompatActivity, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName parentComponent = new ComponentName(componentName.getPackageName(), parentActivityName);
        if (getParentActivityName(appCompatActivity, parentComponent) == null) {
            return Intent.makeMainActivity(parentComponent);
        }
        return new Intent().setComponent(parentComponent);
    }

    public static String getParentActivityName(Context context, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String string;
        PackageManager packageManager = context.getPackageManager();
        int i = Build.VERSION.SDK_INT;
        // The lookup flags differ by API level, with 29 and 24 as the break points; a declared
        // parentActivityName wins over meta-data.
        ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, i >= 29 ? 269222528 : i >= 24 ? 787072 : 640);
        String parentName = activityInfo.parentActivityName;
        if (parentName != null) {
            return parentName;
        }
        BaseBundle metaData = activityInfo.metaData;
        if (metaData == null || (string = metaData.getString("android.support.PARENT_ACTIVITY")) == null) {
            return null;
        }
        // A meta-data name starting with '.' is relative to the caller's package: ".Settings" in
        // package "a.b" becomes "a.b.Settings".
        if (string.charAt(0) == '.') {
            return context.getPackageName() + string;
        }
        return string;
    }

    /**
     * The getClass calls throw on null arguments. A SortedSet without a comparator is matched
     * against natural order, an OrderedCollection against its stored comparator, and any other
     * collection returns false without comparing.
     */
    public static boolean isComparatorEqual(Comparator comparator, Collection collection) {
        Comparator collectionComparator;
        comparator.getClass();
        collection.getClass();
        if (collection instanceof SortedSet) {
            collectionComparator = ((SortedSet) collection).comparator();
            if (collectionComparator == null) {
                collectionComparator = NaturalOrderComparator.INSTANCE;
            }
        } else if (collection instanceof OrderedCollection) {
            collectionComparator = ((OrderedCollection) collection).comparator;
        } else {
            return false;
        }
        return comparator.equals(collectionComparator);
    }

    /**
     * A node passes only when its own priority is empty and it is empty or a decimal, text or
     * pending server value; a WholeValueNode fails, which is why wrapNodeValue widens it first.
     */
    public static boolean isValidPriority(DataNode node) {
        if (node.getPriority().isEmpty()) {
            return node.isEmpty() || (node instanceof DecimalValueNode) || (node instanceof TextValueNode) || (node instanceof PendingServerValueNode);
        }
        return false;
    }

    /**
     * Zero values give the shared empty list and one gives a singleton; more give an unmodifiable
     * view over the values array itself, so later writes to that array show through the list.
     */
    public static List listOf(Object... values) {
        int length = values.length;
        if (length != 0) {
            return length != 1 ? DesugarCollections.unmodifiableList(Arrays.asList(values)) : Collections.singletonList(values[0]);
        }
        return Collections.EMPTY_LIST;
    }

    // Copies source into target when flag is 1 and leaves target as it is when flag is 0, without branching.
    public static void xorInPlace(long[] target, long[] source, int flag) {
        // flag must be 0 or 1: -flag is then all ones or zero, so the mask either keeps source ^
        // current, which the final ^ current turns into source, or drops it; only the first ten
        // entries change, each truncated to its low 32 bits and stored back sign-extended.
        int index = 0;
        while (true) {
            if (index < 10) {
                int current = (int) target[index];
                target[index] = ((((int) source[index]) ^ current) & (-flag)) ^ current;
                index++;
            } else {
                return;
            }
        }
    }
}
