/*
 * Wraps Android system services for process and audio queries. getCurrentProcessInfo builds on
 * getSameUidProcesses: it looks for the calling pid among running processes that share the app's
 * uid. When none matches, it builds an entry from an SDK-dependent process-name lookup.
 * buildAudioCapabilities merges a usage's direct playback profiles into one channel-mask set per
 * encoding. The other methods forward to single framework calls, most of which need API 33 or
 * later.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioProfile;
import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AppUtils {

    /**
     * Returns one ProcessEntry per running process whose uid equals the app's uid, holding its
     * pid, importance and name. The boolean is set when the name equals the application's main
     * process name. A missing or non-ActivityManager service, or a null process list, gives an
     * empty result rather than an error. Example: uid 10123 running "app" and "app:sync" yields
     * two entries, with only the first flagged.
     */
    public static ArrayList getSameUidProcesses(Context context) {
        // Fails fast with NullPointerException on a null context.
        context.getClass();
        int uid;
        Object systemService;
        uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        systemService = context.getSystemService("activity");
        ActivityManager activityManager;
        if (!(systemService instanceof ActivityManager)) {
            activityManager = null;
        } else {
            activityManager = (ActivityManager) systemService;
        }
        Iterable runningAppProcesses = EmptyList.INSTANCE;
        if (activityManager != null) {
            runningAppProcesses = activityManager.getRunningAppProcesses();
            // getRunningAppProcesses may return null, and treating that as empty keeps the loops
            // below uniform.
            if (runningAppProcesses == null) {
                runningAppProcesses = EmptyList.INSTANCE;
            }
        }
        ArrayList filteredList = new ArrayList();
        for (Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator(); it.hasNext(); ) {
            ActivityManager.RunningAppProcessInfo rpi = it.next();
            // Null elements are dropped here, so the uid check and field reads below never
            // dereference null.
            if (rpi != null) {
                filteredList.add(rpi);
            }
        }
        ArrayList targetList = new ArrayList();
        Iterator<ActivityManager.RunningAppProcessInfo> it2 = filteredList.iterator();
        while (it2.hasNext()) {
            ActivityManager.RunningAppProcessInfo rpi = it2.next();
            if (rpi.uid == uid) {
                targetList.add(rpi);
            }
        }


        ArrayList resultList = new ArrayList(CollectionUtils.collectionSizeOrDefault(targetList, 10));
        for (Iterator<ActivityManager.RunningAppProcessInfo> it3 = targetList.iterator(); it3.hasNext(); ) {
            ActivityManager.RunningAppProcessInfo rpi = it3.next();
            String str = rpi.processName;
            // Throws NullPointerException if a matching process reports a null name.
            str.getClass();
            resultList.add(new ProcessEntry(rpi.pid, rpi.importance, str, Intrinsics.areEqual(rpi.processName, processName)));
        }
        return resultList;
    }

    /**
     * Seeds format 2 (the PCM 16-bit encoding) with stereo, so that entry exists even with no
     * direct profiles. Each profile whose format passes either support check adds its channel
     * masks to that format's set. Example: masks [A] and [A, B] for one format produce {A, B}.
     * Output order follows HashMap iteration, which is not defined.
     */
    public static AudioCapabilities buildAudioCapabilities(AudioManager am,
                                                           AudioUsage usage,
                                                           CollectionsFactory factory,
                                                           List channelMasks) {
        List<AudioProfile> profiles = am.getDirectProfilesForAttributes(usage.getAttributes());
        Object defaultEntry = AudioCapabilities.FALLBACK;

        HashMap outputProfiles = new HashMap();

        Integer pcm16BitFormat = 2;
        Set stereoMasks = new HashSet(LoadStates.asList(AudioFormat.CHANNEL_OUT_STEREO));
        outputProfiles.put(pcm16BitFormat, stereoMasks);

        for (int i = 0; i < profiles.size(); i++) {
            AudioProfile profile;
            profile = profiles.get(i);

            // Profiles reporting encapsulation type 1 are ignored entirely.
            if (profile.getEncapsulationType() == 1) continue;

            int format = profile.getFormat();
            if (MediaConstants.isSupportedEncoding(format) ||
                    AudioCapabilities.SUPPORTED_FORMATS.containsKey(format)) {
                // Sets are extended in place, so a format repeated across profiles, including the
                // seeded PCM entry, ends with the union of its masks.
                if (outputProfiles.containsKey(format)) {
                    Set set = (Set) outputProfiles.get(format);
                    set.getClass();
                    List<Integer> profileChannelMasks = LoadStates.asList(profile.getChannelMasks());
                    set.addAll(profileChannelMasks);
                } else {
                    Integer formatInteger = format;
                    List<Integer> profileMasks = LoadStates.asList(profile.getChannelMasks());
                    outputProfiles.put(formatInteger, new HashSet(profileMasks));
                }
            }
        }

        ListBuilder listBuilder = CollectionsFactory.builder();
        for (Map.Entry entry : (Set<Map.Entry<Integer, Set<Integer>>>) outputProfiles.entrySet()) {
            Object defaultObject = AudioProfileEntry.DEFAULT;
            int formatKey = (Integer) entry.getKey();
            Set<Integer> channelSet = (Set<Integer>) entry.getValue();
            listBuilder.add(new AudioProfileEntry(formatKey, channelSet));
        }
        ImmutableList2 profileList = listBuilder.build();
        return new AudioCapabilities(profileList, factory, channelMasks);
    }

    /**
     * Returns null when no device routes the given attributes, otherwise the first device the
     * framework lists.
     */
    public static AudioDeviceInfo getFirstAudioDevice(AudioManager am, AudioUsage usage) {
        am.getClass();
        List<AudioDeviceInfo> devices = am.getAudioDevicesForAttributes(usage.getAttributes());
        if (devices.isEmpty()) {
            return null;
        }
        return devices.get(0);
    }

    /**
     * Prefers the same-uid entry whose pid matches this process. Otherwise it builds one with
     * importance 0 and the main-process flag false, even when this is the main process.
     */
    public static ProcessEntry getCurrentProcessInfo(Context context) {
        context.getClass();
        int myPid = android.os.Process.myPid();
        ArrayList sameUidProcesses = getSameUidProcesses(context);
        ProcessEntry entry = null;
        for (Iterator it = sameUidProcesses.iterator(); it.hasNext(); ) {
            Object item = it.next();
            if (((ProcessEntry) item).pid == myPid) {
                entry = (ProcessEntry) item;
                break;
            }
        }
        if (entry == null) {
            String processName;
            // Above SDK 33, Process.myProcessName is used. From 28 to 33,
            // Application.getProcessName is used, with ProcessNameUtils as fallback. Below 28,
            // ProcessNameUtils is used alone, and its null becomes "". Example: SDK 30 with a null
            // application name falls to ProcessNameUtils.
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion > 33) {
                processName = android.os.Process.myProcessName();
                processName.getClass();
            } else if (sdkVersion < 28) {
                String currentProcessName = ProcessNameUtils.getProcessName();
                if (currentProcessName == null) {
                    currentProcessName = "";
                }
                processName = currentProcessName;
            } else {
                String appProcessName = Application.getProcessName();
                if (appProcessName != null) {
                    processName = appProcessName;
                } else {
                    String fallbackProcessName = ProcessNameUtils.getProcessName();
                    if (fallbackProcessName == null) {
                        fallbackProcessName = "";
                    }
                    processName = fallbackProcessName;
                }
            }
            entry = new ProcessEntry(myPid, 0, processName, false);
        }
        return entry;
    }

    /**
     * Looks up the app's own package with no extra flags, and throws NameNotFoundException if it
     * cannot be resolved.
     */
    public static PackageInfo getPackageInfo(PackageManager pm, Context context) throws PackageManager.NameNotFoundException {
        String packageName = context.getPackageName();
        PackageManager.PackageInfoFlags flags = PackageManager.PackageInfoFlags.of(0L);
        return pm.getPackageInfo(packageName, flags);
    }

    public static Object getParcelableCompat(Bundle bundle, String key, Class type) {
        return bundle.getParcelable(key, type);
    }


    public static String getUniqueId(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.isTextSelectable();
    }
}
