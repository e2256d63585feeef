/*
 * Multipurpose callback whose behaviour is picked by the int type, with payload holding whatever
 * that behaviour needs. Each interface method casts payload to the class its branch expects, so a
 * runner must reach only the callers that match its type; a mismatch ends in a ClassCastException.
 * Constructors set both fields once, either from arguments or to fixed types such as 18, 9, 13 or
 * 3.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ironsource.adqualitysdk.sdk.StringFog;

import j$.util.Objects;

import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONArray;

public final class TaskRunner implements RemoteTaskCall, ResultCallback, HttpCallback, OverlayHost, CryptoEngineSource,
        ComponentFactory, AdapterSource, ProviderEngineSource, ListenerAction {
    public final int type;
    public final Object payload;

    /**
     * Type 18 runner whose payload is an initially empty map from entry name to ServiceEntry, read
     * by getEntry and isAnyGoodEntry.
     */
    public TaskRunner() {
        this.type = 18;
        this.payload = new HashMap<String, ServiceEntry>();
        new Handler(Looper.getMainLooper());
    }

    private final void ignoreError(Throwable ignored) {
        // no-op
    }

    private final void ignoreFailure(Throwable ignored) {
        // no-op
    }

    /**
     * Sends the payload's encoded bytes to the remote service as transaction 31. A
     * TaskResultCallback wrapping the completion source is written first and the bytes second;
     * parcel fields are read by position, so swapping these writes would change what the service
     * decodes.
     */
    @Override
    public void accept(Object request, Object completionSource) {
        TaskCompletionSource source = (TaskCompletionSource) completionSource;
        RemoteClient client = (RemoteClient) request;
        int errorSink = ClientConstants.CODE;
        TaskResultCallback callback = new TaskResultCallback(source);
        RemoteService service = (RemoteService) client.getService();
        byte[] payloadBytes = ((EncodedRequest) this.payload).getBytes();
        Parcel parcel = service.obtainParcel();
        ParcelUtils.writeInterface(parcel, callback);
        parcel.writeByteArray(payloadBytes);
        service.transact(parcel, 31);
    }

    @Override
    public void onPrepared(boolean enabled, Context context, OverlayListener listener) {
        // no-op
    }

    /**
     * Status 200 to 299 counts as success, 403 notifies the registered callbacks, and any other
     * code, such as 302 or 500, is logged as a failure. Only the non-success paths queue
     * ResultTask(this, 1); success queues SwitchTask 20 instead and returns early.
     */
    @Override
    public void onHttpResult(HttpCall config) {
        int statusCode = ((HttpResponse) config.response).statusCode;
        int i = 0;
        if (statusCode >= 200 && statusCode <= 299) {
            String tag = StringFog.decrypt("", "");
            StringFog.decrypt("", "");
            ReportLog.record(tag, tag, (JSONArray) ((ReportBatch) this.payload).json, true);
            ArrayList events = (ArrayList) ((ReportBatch) this.payload).events;
            int size = events.size();
            // Each event payload is posted to the dispatcher on the main thread as its own
            // SwitchTask, in list order.
            while (i < size) {
                ReportEvent event = (ReportEvent) events.get(i);
                i++;
                EventDispatcher dispatcher = ((EventManager) ((ReportBatch) this.payload).manager).dispatcher;
                EventPayload eventPayload = event.payload;
                Objects.requireNonNull(dispatcher);
                MainThread.handler().post(new SwitchTask(3, dispatcher, eventPayload));
            }
            TaskQueue.submit(new SwitchTask(20, this, config));
            return;
        }
        if (statusCode == 403) {
            EventManager eventManager = (EventManager) ((ReportBatch) this.payload).manager;
            // The callbacks list is read while holding the manager's monitor, so code that changes
            // it under the same lock cannot do so mid-loop; the callbacks themselves run later on
            // TaskQueue.
            synchronized (eventManager) {
                ArrayList callbacks = ((EventManager) ((ReportBatch) this.payload).manager).callbacks;
                int size = callbacks.size();
                while (i < size) {
                    RequestCallback callback = (RequestCallback) callbacks.get(i);
                    i++;
                    TaskQueue.submit(new CallbackTask(callback, 26));
                }
            }
        } else {
            String tag = StringFog.decrypt("", "");
            StringFog.decrypt("", "");
            ReportLog.fail(tag);
        }
        TaskQueue.submit(new ResultTask(this, 1));
    }

    @Override
    public void onHttpFailure(HttpCall config, String reason) {
        // A transport failure with no status queues ResultTask(this, 0), distinct from the 1 used
        // for unsuccessful statuses.
        TaskQueue.submit(new ResultTask(this, 0));
    }

    /**
     * Returns null when the map is absent or has no such key; the name is matched exactly as
     * given, with no case folding.
     */
    public ServiceEntry getEntry(String name) {
        HashMap map = (HashMap) this.payload;
        if (map != null) {
            return (ServiceEntry) map.get(name);
        }
        return null;
    }

    /**
     * checkAll selects every name in EntryNames.all, otherwise only the primary one. Each required
     * entry must be READY, and then at least one other entry must also be READY. For example, with
     * primary "a", the map {a: READY, b: READY} gives true and {a: READY} gives false. A key
     * stored as "A" does not satisfy "a", and no required names with an empty map also gives
     * false.
     */
    public synchronized boolean isAnyGoodEntry(boolean checkAll) {
        ArrayList names = new ArrayList();
        if (checkAll) {
            Iterator nameIterator = ((List) EntryNames.all).iterator();
            while (nameIterator.hasNext()) {
                names.add(((String) nameIterator.next()).toLowerCase());
            }
        } else {
            names.add(EntryNames.primary.toLowerCase());
        }
        Iterator requiredIterator = names.iterator();
        while (requiredIterator.hasNext()) {
            ServiceEntry entry = getEntry((String) requiredIterator.next());
            if (entry == null || entry.status != EntryStatus.READY) {
                return false;
            }
        }
        // Keys in the required list are skipped, so a required entry cannot count as the
        // additional READY one.
        HashMap map = (HashMap) this.payload;
        if (map != null && !map.isEmpty()) {
            Iterator mapIterator = map.keySet().iterator();
            while (mapIterator.hasNext()) {
                String key = (String) mapIterator.next();
                if (names.contains(key)) {
                    continue;
                }
                ServiceEntry entry = getEntry(key);
                if (entry != null && entry.status == EntryStatus.READY) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void onFailure(Throwable callback) {
        // Types 3 and 4 ignore the failure; all other types log a warning with the throwable's
        // message, which reads "null" when it has none.
        switch (this.type) {
            case 3:
            case 4:
                // no-op
                return;
            default:
        }
        int tag = AdLogger.logLevel;
        AdLogger.warn("Failed to get offline buffered ping database: ".concat(String.valueOf((callback.getMessage()))));
    }

    @Override
    public Object selectProvider(String name) {
        // Type 10 tries GmsCore_OpenSSL and then AndroidOpenSSL, skipping any that are not
        // installed, and returns the first successful create. If both fail or are absent, it calls
        // create with a null provider, and any exception from that call is not caught.
        switch (this.type) {
            case 10:
                CryptoFactory curve = (CryptoFactory) this.payload;
                String[] curveNames = {"GmsCore_OpenSSL", "AndroidOpenSSL"};
                ArrayList curveCandidates = new ArrayList();
                for (int i = 0; i < 2; i++) {
                    Provider provider = Security.getProvider(curveNames[i]);
                    if (provider != null) {
                        curveCandidates.add(provider);
                    }
                }
                Iterator curveCandidateIterator = curveCandidates.iterator();
                while (curveCandidateIterator.hasNext()) {
                    Provider candidate = (Provider) curveCandidateIterator.next();
                    try {
                        return curve.create(name, candidate);
                    } catch (Exception ignored) {
                        // try next provider
                    }
                }
                return curve.create(name, null);
            default:
        }
        // Every other type also tries Conscrypt, third in order. Only the first error among the
        // installed providers is kept, and it is the cause passed to Unreachable.fail when all of
        // them fail.
        String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList allProviders = new ArrayList();
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                allProviders.add(provider);
            }
        }
        Iterator providerIterator = allProviders.iterator();
        Exception firstError = null;
        while (providerIterator.hasNext()) {
            Provider provider = (Provider) providerIterator.next();
            try {
                return ((ProviderEngine) this.payload).create(name, provider);
            } catch (Exception error) {
                if (firstError == null) {
                    firstError = error;
                }
            }
        }
        Unreachable.fail("No good Provider found.", firstError);
        return null;
    }

    @Override
    public void executeOnDatabase(Object taskOrDatabase) {
        // Type 3 sends the payload map to a JS target under a fixed message name. Type 4 forwards
        // an incoming message to the host's listener only while FORWARD_MESSAGE_FLAG is true.
        // Every other type runs a DatabaseTask on the given database.
        switch (this.type) {
            case 3:
                ((JsMessageTarget) taskOrDatabase).sendMessage("sendMessageToNativeJs", (Map) this.payload);
                return;
            case 4:
                FlagKey flag = FeatureFlags2.FORWARD_MESSAGE_FLAG;
                Object requestObj = this.payload;
                IncomingMessage message = (IncomingMessage) taskOrDatabase;
                if (((Boolean) SdkComponents.INSTANCE.flags.get(flag))) {
                    ((MessageHost) requestObj).listener.onMessage(message);
                    return;
                }
                return;
            default:
        }
        SQLiteDatabase db = (SQLiteDatabase) taskOrDatabase;
        // Exceptions from the database task are logged with their message and not rethrown, so the
        // caller never sees them.
        try {
            ((DatabaseTask) this.payload).execute(db);
        } catch (Exception failure) {
            String tag = String.valueOf(failure.getMessage());
            int logLevel = AdLogger.logLevel;
            AdLogger.warn("Error executing function on offline buffered ping database: ".concat(tag));
        }
    }

    @Override
    public AdAdapter getAdapter() {
        return (AdAdapter) this.payload;
    }

    /**
     * Builds a new registry on each call, filtered to the install status broadcast action and
     * using the context from the payload's holder.
     */
    @Override
    public Object createUpdateReceiver() {
        Context context = ((ContextHolder) ((ContextProvider) this.payload).holder).context;
        return new InstallStatusRegistry(new TaggedLogger("AppUpdateListenerRegistry"), new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"), context);
    }

    @Override
    public void dispatchTo(Object listener) {
        // Picks the listener interface by type: 1 a state change, 2 a received event, 8 the second
        // item of a request pair, 12 a bare completion call, and any other type a state snapshot.
        switch (this.type) {
            case 1:
                ((StateListener) listener).onStateChanged((StateUpdate) this.payload);
                return;
            case 2:
                ((EventReceiver) listener).onEvent((ReceivedEvent) this.payload);
                return;
            case 8:
                ByteReceiver receiver = (ByteReceiver) listener;
                RequestPair pair = (RequestPair) this.payload;
                RequestInfo info = (RequestInfo) pair.first;
                receiver.receive(pair.second);
                return;
            case 12:
                CompletionListener callback = (CompletionListener) listener;
                int flag = ServiceConstants.CODE;
                int count = ((StatusInfo) this.payload).count;
                callback.onComplete();
                return;
            default:
        }
        StateSnapshot currentState = (StateSnapshot) this.payload;
        ((StateObserver) listener).onState(currentState);
    }

    public TaskRunner(Object provider, int type) {
        this.type = type;
        this.payload = provider;
    }

    public TaskRunner(int type, Object context, Object listener) {
        this.type = type;
        this.payload = listener;
    }

    /**
     * Type 9 runner holding the measurement callback; the constructor also passes new
     * EventForwarder(this, 1) to sdk.a.
     */
    public TaskRunner(AppMeasurementSdk sdk, MeasurementCallback listener) {
        this.type = 9;
        this.payload = listener;
        sdk.a(new EventForwarder(this, 1));
    }

    public TaskRunner(Matcher matcher) {
        this.type = 13;
        // getClass() throws a NullPointerException for a null matcher, so a type 13 runner never
        // stores null.
        matcher.getClass();
        this.payload = matcher;
    }

    public TaskRunner(JsBridgeManager manager, Map params) {
        this.type = 3;
        this.payload = params;
        // The manager is only checked for null; params alone becomes the type 3 payload used by
        // executeOnDatabase.
        Objects.requireNonNull(manager);
    }
}
