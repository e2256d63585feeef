/*
 * Runs an analytics event pipeline. The constructor counts launches and keeps a device id in local
 * storage, builds the dispatcher, sender, network monitor and a background handler thread, posts
 * an immediate flush task and then calls setUp. setUp registers the connectivity, timer, registry
 * and config hooks. track sends single events unless the remote config blocks their name. flush
 * and sendBatch move stored events out in batches: flush sets paused before posting a dispatch and
 * skips while it is set, and resume clears it. Flags and lists are guarded by the manager's
 * monitor, and the receiver's listener list by the receiver's monitor.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventManager {
    /**
     * Constants computed once at class load. The constructor uses LAUNCH_COUNT_KEY and
     * DEVICE_ID_KEY to read and write the launch counter and the device id.
     */
    public static final String TAG = StringFog.decrypt("", "");
    public static final String SETTINGS_NAME = StringFog.decrypt("", "");
    public static final String SETTINGS_KEY = StringFog.decrypt("", "");
    public static final String LAUNCH_COUNT_KEY = StringFog.decrypt("", "");
    public static final String DEVICE_ID_KEY = StringFog.decrypt("", "");

    public final SessionSettings settings;
    public final EventDispatcher dispatcher;
    public final Handler handler;
    public final EventSender sender;
    /**
     * Set by setUp and removed from the receiver by detachReceiver; it stays null until setUp
     * runs.
     */
    public ConnectivityListener ironSourceCallbacks;
    /**
     * Created in setUp, then cancelled and set to null in detachReceiver.
     */
    public FlushTimer timer;

    /**
     * notifyListeners copies this list under the manager's lock, so delivery iterates a snapshot
     * that later additions do not change.
     */
    public final ArrayList listeners = new ArrayList<>();
    public final ArrayList callbacks = new ArrayList<>();
    /**
     * False at construction and set false again by shutdown. It is read through the synchronized
     * isEnabled, and flush does nothing while it is false.
     */
    public boolean enabled;
    public final BatchManager batchManager;
    /**
     * The previous default handler, captured before the constructor installs its own.
     */
    public final Thread.UncaughtExceptionHandler oldExceptionHandler;
    public final NetworkMonitor networkMonitor;
    public final Context context;
    public boolean paused;
    /**
     * Starts as the inverse of the constructor's enabled argument; optOut sets it to true.
     */
    public boolean optedOut;
    public final String appId;

    public final ConfigurationRepository mConfig;

    /**
     * Must run after the constructor has built the network monitor. The listener is added under
     * the receiver's lock, matching detachReceiver's removal. The config callback is posted only
     * if the core already has a handler; otherwise that step is skipped.
     */
    public final void setUp() {
        ConnectivityListener listener = ironSourceCallbacks = new ConnectivityListener(this);
        NetworkReceiver receiver = networkMonitor.receiver;
        synchronized (receiver) {
            receiver.listeners.add(listener);
        }

        timer = new FlushTimer(new TimerRunnable(this, 27));

        SdkRegistry.getInstance().addListener(new RegistryListener(this, 4));

        SdkCore core = SdkProvider.get();
        ConfigCallback configCallback = new ConfigCallback(this, 2);
        Handler coreHandler = core.handler;
        if (coreHandler != null) {
            coreHandler.post(new TaskRunnable(9, core, configCallback));
        }
    }

    /**
     * With now set, every pending message on the manager's handler is removed before the
     * zero-delay task is posted, so at most one such task is queued. Otherwise the dispatcher's
     * flush callback runs on the storage handler.
     */
    public final synchronized void scheduleFlush(boolean now) {

        if (now) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new ManagerRunnable(this, 2), 0);
        } else {
            EventDispatcher eventDispatcher = dispatcher;
            FlushCallback flushCallback = new FlushCallback(this, 23);

            SettingsStorage.getHandler().post(new TaskRunnable(4, eventDispatcher, flushCallback));
        }
    }

    public final synchronized void pause() {

        paused = true;
    }

    public static void resume(EventManager manager) {
        synchronized (manager) {
            manager.paused = false;
        }
    }

    /**
     * Dispatches only when all three gates pass: the manager is enabled, the sender's key is
     * non-empty and no dispatch is pending. Pausing before the post makes a second flush skip
     * until resume runs. The batch size comes from the current remote config.
     */
    public static void flush(EventManager manager) {
        synchronized (manager) {
            if (manager.isEnabled()) {
                if (!TextUtils.isEmpty(manager.sender.keyHolder.get())) {
                    if (!manager.isPaused()) {
                        manager.pause();
                        String tag = TAG;
                        StringFog.decrypt("", "");
                        SdkLog.debug(tag);
                        EventDispatcher eventDispatcher = manager.dispatcher;
                        int batchSize = manager.getConfig().getMaxBatchSize();
                        SendCallback sendCallback = new SendCallback(manager, 11);
                        SettingsStorage.getHandler().post(new DispatchRunnable(eventDispatcher, batchSize, sendCallback));
                    }
                }
            }
        }
    }

    /**
     * Disables the manager, drops its pending handler tasks, unregisters the network receiver from
     * its context and then removes the listener and timer.
     */
    public final synchronized void shutdown() {
        enabled = false;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        NetworkMonitor monitor = networkMonitor;
        NetworkReceiver receiver = monitor.receiver;
        receiver.context.unregisterReceiver(receiver);
        monitor.stopped = true;
        detachReceiver();
    }

    public final void detachReceiver() {
        // The receiver's listener is removed only if setUp created it, and under the same receiver
        // lock that guards additions.
        ConnectivityListener listener = ironSourceCallbacks;
        if (listener != null) {
            NetworkReceiver receiver = networkMonitor.receiver;
            synchronized (receiver) {
                receiver.listeners.remove(listener);
            }
        }

        timer.cancel();
        timer = null;
    }

    /**
     * The payload is read under the event's lock and changed in place, so the stored request sees
     * the added field.
     */
    public static void sendBatch(EventManager manager, ArrayList events, AdContext adContext) {
        JSONArray array = new JSONArray();
        int size = events.size();

        for (int i = 0; i < size; ++i) {
            Object item = events.get(i);
            QueuedEvent event = (QueuedEvent) item;

            JSONObject entry;
            synchronized (event) {
                entry = event.request.payload;
            }

            if (!entry.has(StringFog.decrypt("", ""))) {
                try {
                    // optLong returns 0 when the timestamp key is missing or not numeric, so the
                    // added field is then 0.
                    long t = entry.optLong(EventKeys.TIMESTAMP);
                    // If the put fails, the entry is left without the field and the error is
                    // ignored.
                    entry.put(StringFog.decrypt("", ""), t);
                } catch (JSONException ignored) {
                }
            }

            // Entries that batchManager accepts are dispatched again through the dispatcher.
            boolean validEntry = manager.batchManager.accept(entry);
            if (validEntry) {
                manager.dispatcher.dispatch(event.request, null);
            }

            // Every entry goes into the batch, whether or not it was accepted.
            array.put(entry);
        }

        EventSender eventSender = manager.sender;
        // The connection state is checked once, when the batch is posted to the sender's work
        // thread.
        final boolean offersEnabled = manager.networkMonitor.receiver.checkConnection();
        final BatchCallback onBatchSent = new BatchCallback(manager, array, events, adContext, 21, false);
        eventSender.workHandler.post(new BatchSendRunnable(eventSender, offersEnabled, array, onBatchSent));
    }

    public final synchronized boolean isEnabled() {
        return this.enabled;
    }

    public final synchronized boolean isPaused() {

        return paused;
    }

    public final void addListener(EventListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
    }

    public final synchronized void addCallback(EventCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Does nothing while the SDK state is inactive. The listener list is copied under the lock,
     * and delivery then runs on TaskRunner without holding it.
     */
    public final void notifyListeners(JSONObject event) {
        if (SdkState.getInstance().isActive()) {
            ArrayList listeners;
            synchronized (this) {
                listeners = new ArrayList<>(this.listeners);
            }
            TaskRunner.execute(new TaskRunnable(listeners, event));
        }
    }

    /**
     * Reads the shared core's config on every call, not the mConfig field.
     */
    public final synchronized RemoteConfig getConfig() {

        return SdkProvider.get().config;
    }

    /**
     * A name in the config's blocked list is only logged. Otherwise the receiver's connected flag
     * is read under its lock and passed to the sender with a callback. Any exception is logged,
     * not rethrown.
     */
    public final void track(String eventName, JSONObject eventParams, JSONObject extraParams, TaskRunnable callback) {
        String tag = TAG;
        StringBuilder builder = new StringBuilder();
        StringConcat.appendTo("", "", eventName, builder);
        StringTail.appendTo("", "", builder);

        SdkLog.verbose(tag, tag, eventParams, true);

        try {
            if (!this.getConfig().getBlockedEvents().contains(eventName)) {
                StringFog.decrypt("", "");
                SdkLog.debug(tag);
                EventSender eventSender = this.sender;
                NetworkReceiver receiver = networkMonitor.receiver;
                boolean offersEnabled;
                synchronized (receiver) {
                    offersEnabled = receiver.connected;
                }
                eventSender.send(eventName, eventParams, extraParams, offersEnabled, new TrackCallback(20, this, callback));
                return;
            }
            StringFog.decrypt("", "");
            StringFog.decrypt("", "");
            SdkLog.debug(tag);
        } catch (Exception exception) {
            HashingUtils.logException(TAG, StringFog.decrypt("", ""), exception, false, false, true);
        }
    }

    /**
     * Removes keys from jsonObject using two name lists: the offers config's events array under
     * eventsKey, and a settings array read under the config's lock. For example, ["a","b"] and
     * ["c"] remove a, b and c. If both arrays are missing, nothing is removed, and names absent
     * from jsonObject are ignored.
     */
    public final void removeBlockedKeys(JSONObject jsonObject) {
        ConfigBase localConfig = this.getConfig();
        OffersConfig offersConfig = (OffersConfig) localConfig.offersConfig;

        JSONObject snakeCaseOfferEvents = offersConfig.events;
        String eventsToSendKeyName = offersConfig.eventsKey;
        ArrayList eventsToSend = new ArrayList<>();

        // Excludes blocked keys from the given JSONObject
        String listKey = JsonListParser.KEY;
        JSONArray jsonArray = snakeCaseOfferEvents.optJSONArray(eventsToSendKeyName);
        if (jsonArray != null) {
            eventsToSend = JsonListParser.toList(jsonArray);
        }

        JSONObject settings;
        synchronized (localConfig) {
            settings = (JSONObject) localConfig.settings;
        }

        int i = 0;

        String key = StringFog.decrypt("", "");
        ArrayList blockedKeys = new ArrayList<>();
        JSONArray ironSourceBlockedKeys = settings.optJSONArray(key);
        eventsToSend.addAll(ironSourceBlockedKeys != null ? JsonListParser.toList(ironSourceBlockedKeys) : blockedKeys);

        for (int j = eventsToSend.size(); i < j; ++i) {
            String tag = (String) eventsToSend.get(i);
            jsonObject.remove(tag);
        }
    }

    /**
     * The flag is set before the task is submitted. The handler is then cleared and
     * scheduleFlush(true) queues one immediate task; holding the lock here is allowed because Java
     * monitors are re-entrant. Any failure is logged.
     */
    public final void optOut() {
        try {
            optedOut = true;
            TaskRunner.submit(new ManagerRunnable(this, 1));
            synchronized (this) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                scheduleFlush(true);
            }
        } catch (Exception exception) {
            HashingUtils.logError(TAG, StringFog.decrypt("", ""), exception, false);
        }
    }

    public EventManager(Context context, Session sessionId, SessionSettings sessionSettings, boolean enabled, String appId, ConfigurationRepository configurationRepository) {
        mConfig = configurationRepository;

        oldExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The current default handler is saved before this manager's handler replaces it.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandlerLambda(this, 2));

        settings = sessionSettings;
        this.context = context;

        Object storageLock = SettingsStorage.LOCK;
        SettingsStorage settingStorage = new SettingsStorage(context, StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        dispatcher = new EventDispatcher(settingStorage, StringFog.decrypt("", ""), StringFog.decrypt("", ""));

        String launchCount = settingStorage.getString(LAUNCH_COUNT_KEY);
        // A stored count of "4" becomes 5, and a missing count becomes 1. A non-numeric stored
        // value makes parseInt throw.
        int newLaunchCount = !TextUtils.isEmpty(launchCount) ? Integer.parseInt(launchCount) + 1 : 1;
        settingStorage.putString(LAUNCH_COUNT_KEY, String.valueOf(newLaunchCount));

        String deviceId = settingStorage.getString(DEVICE_ID_KEY);
        // The device id is generated once and then reused on every later launch.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            settingStorage.putString(DEVICE_ID_KEY, deviceId);
        }

        String cacheNumber = SdkProvider.get().storage.getString(SdkCore.CACHE_KEY);
        // The cache number defaults to 0 when nothing is stored.
        long curCache = !TextUtils.isEmpty(cacheNumber) ? Long.parseLong(cacheNumber) : 0L;
        sender = new EventSender(context, sessionId, newLaunchCount, deviceId, curCache);

        networkMonitor = new NetworkMonitor(context);
        this.enabled = false;

        String tag = StringFog.decrypt("", "");
        HandlerThread handlerThread = new HandlerThread(tag);
        // The thread must be started before getLooper, which blocks until the looper exists.
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        handler = new Handler(looper);

        batchManager = new BatchManager(newLaunchCount);

        // optedOut is the inverse of the argument, while the enabled field itself stays false.
        optedOut = !enabled;
        this.appId = appId;

        // Does the same as scheduleFlush(true): it clears the handler and posts one immediate
        // task.
        synchronized (this) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new ManagerRunnable(this, 2), 0);
        }

        // Runs last, because it needs networkMonitor and the other fields set above.
        setUp();
    }
}
