// The registry, store, provider-graph and player-hookup parts of the first commit's ComponentHolder
// (kinds 8-11 and the event-record builder: internals of Glide, Mobile Ads, a file-backed store
// and Media3/datatransport, not the app's), moved out under this file's name; not built.
package unnamed;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.garrobex.app.R;
import com.garrobex.app.models.Favorite;
import com.garrobex.app.models.RecentlyWatchedItem;
import com.garrobex.app.models.SeriesDetails;
import com.garrobex.app.models.SeriesInfo;
import com.garrobex.app.models.VodInfoDetails;
import com.garrobex.app.models.VodInfoResponse;

import j$.util.DesugarCollections;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import okhttp3.Response;

/**
 * Multi-purpose holder: `kind` decides what every Object field holds, so each method reads the
 * fields only in the layout one of the constructors sets up. Kind 8 is a registry, 11 a
 * file-backed store, 10 a provider graph and 9 a player hookup; the view kinds and the info-fetch
 * callbacks are ComponentHolder's.
 */
public final class ComponentHolderLibraryKinds {
    /**
     * Fixed by each constructor: the int constructor stores whatever it is given but fills fields
     * only for 8, and the other three constructors set 10, 11 and 9. No method checks it. Each
     * method casts fields to the types one layout uses, so calling it on a holder of another kind
     * fails with a ClassCastException or a NullPointerException.
     */
    public final int kind;
    public Object lock;
    public Object cache;
    /**
     * In kind 11, the shared load future: null until the first fetchAsync, and reset to null when
     * that load ended with an ExecutionException. In kind 8, the ListPool handed to every
     * DecodeRoute that getDecodePaths builds.
     */
    public Object pending;
    public Object owner;
    public Object worker;
    public Object store;
    public Object listeners;
    public Object state;
    public Object metadata;
    /**
     * In kind 8, the DecoderList read by getHeaderParsers and filled by addHeaderParser. In kinds
     * 11 and 9, it holds the ProgressCollector and an IndexedListener instead.
     */
    public Object headerParsers;

    /**
     * Only kind 8 sets anything here. Any other value returns at once and leaves every Object
     * field null, so only the builder-style setters and build2 make sense on such a holder.
     */
    public ComponentHolderLibraryKinds(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8: {
                lock = new SourceHolder(21);
                cache = new EncoderStore();
                PoolSizer sizer = new PoolSizer(20);
                ListFactory listFactory = new ListFactory(2);
                ListResetter resetter = new ListResetter(2);
                // One pool is kept in pending, so every decode route later shares the same
                // instance.
                ListPool pool = new ListPool(8, sizer, listFactory, resetter, false);
                pending = pool;
                Object defaultInstance = GatedExecutor.DEFAULT;
                LoaderFactoryList factories = new LoaderFactoryList(pool);
                // The loader registry pairs a per-class cache with the factory list.
                // registerModelLoaderFactory writes both under this object's monitor, and
                // getModelLoaders reads both under it.
                GatedExecutor loaders = new GatedExecutor();
                loaders.cache = new AdapterStatusHolder(2);
                loaders.factories = factories;
                owner = loaders;
                worker = new DecoderList(0);
                // Bucketed decoder store, kept as store; registerResourceEncoder and
                // getDecodePaths lock on it.
                SourceHolder decoders = new SourceHolder(28);
                this.store = decoders;
                this.listeners = new EncoderList(0);
                state = new EntryMap(1);
                this.metadata = new EncoderList(1);
                headerParsers = new DecoderList(1);
                // Bucket priority: named buckets between the legacy prepend and append buckets
                List buckets = Arrays.asList(new String[]{"Gif", "Bitmap", "BitmapDrawable"});
                // The priority order ends up as legacy_prepend_all, Gif, Bitmap, BitmapDrawable,
                // legacy_append.
                ArrayList priorities = new ArrayList<>(buckets.size());
                priorities.addAll(buckets);
                priorities.add(0, "legacy_prepend_all");
                priorities.add("legacy_append");
                // Held on the same monitor as registerResourceEncoder, so no entry is added to a
                // bucket while the name order is being rebuilt.
                synchronized (decoders) {
                    // The current names are copied before clearing. Any name that is not in the
                    // priority list is appended after them in its earlier order rather than lost.
                    ArrayList previous = new ArrayList<>((ArrayList) decoders.bucketNames);
                    ((ArrayList) decoders.bucketNames).clear();
                    int size = priorities.size();
                    for (int i = 0; i < size; i++) {
                        String bucket = (String) priorities.get(i);
                        ((ArrayList) decoders.bucketNames).add(bucket);
                    }
                    int size2 = previous.size();
                    for (int i = 0; i < size2; i++) {
                        String bucket = (String) previous.get(i);
                        // Skipping names already placed keeps each bucket name in the list once.
                        if (!priorities.contains(bucket)) {
                            ((ArrayList) decoders.bucketNames).add(bucket);
                        }
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Needs metadata to hold a HashMap, as it does in the builder layout that build2 reads.
     * Putting a key that is already present replaces its value.
     */
    public void putAutoMetadata(String key, String value) {
        if (this.metadata != null) {
            ((HashMap) this.metadata).put(key, value);
        } else {
            Preconditions.illegalState("Property \"autoMetadata\" has not been set");
        }
    }

    /**
     * Appends under the list's lock. Entries keep insertion order, and the same class may be added
     * more than once.
     */
    public void addDecoder(Class cls, DataDecoder dataDecoder) {
        DecoderList u = (DecoderList) this.worker;
        synchronized (u) {
            u.entries.add(new DecoderEntry(cls, dataDecoder));
        }
    }

    public void addEncoder(Class cls, DataEncoder dataEncoder) {
        EncoderList ly = (EncoderList) this.listeners;
        synchronized (ly) {
            ly.entries.add(new EncoderEntry(cls, dataEncoder));
        }
    }

    /**
     * The per-class cache is cleared in the same locked step as the append. Otherwise a model
     * class that was already looked up would keep its cached loader list and never see the new
     * factory.
     */
    public void registerModelLoaderFactory(Class cls, Class cls2, LoaderFactory az) {
        GatedExecutor c = (GatedExecutor) this.owner;
        synchronized (c) {
            ((LoaderFactoryList) c.factories).append(cls, cls2, az);
            ((AdapterStatusHolder) c.cache).map.clear();
        }
    }

    /**
     * The entry goes into the named bucket, created on first use. getDecodePaths walks buckets in
     * bucketNames order, so the bucket name decides where this entry ranks among decoders.
     */
    public void registerResourceEncoder(String str, Class cls, Class cls2, ResourceEncoderFactory hy) {
        SourceHolder b = (SourceHolder) this.store;
        synchronized (b) {
            b.getOrAddBucket(str).add(new ModelEntry(cls, cls2, hy));
        }
    }

    /**
     * Collects the label of every required field that is null, each with a leading space. For
     * example, null owner and listeners give " transportName eventMillis", and the report reads
     * "Missing required properties: transportName eventMillis". worker, headerParsers, lock, cache
     * and pending are optional and may be null.
     */
    public EventRecord build2() {
        String concat = this.owner == null ? " transportName" : "";
        if (this.store == null) {
            concat = concat.concat(" encodedPayload");
        }
        if (this.listeners == null) {
            concat = concat.concat(" eventMillis");
        }
        if (this.state == null) {
            concat = concat.concat(" uptimeMillis");
        }
        if (this.metadata == null) {
            concat = concat.concat(" autoMetadata");
        }
        if (concat.isEmpty()) {
            // The casts follow EventRecord's argument order: transport name, an Integer, payload,
            // event and uptime millis, metadata map, a second Integer, a String, and two byte
            // arrays.
            return new EventRecord((String) this.owner, (Integer) this.worker, (PayloadHolder) this.store, (Long) this.listeners, (Long) this.state, (HashMap) this.metadata, (Integer) this.headerParsers, (String) this.lock, (byte[]) this.cache, (byte[]) this.pending);
        }
        // If illegalState returns instead of throwing, the caller gets null.
        Preconditions.illegalState("Missing required properties:".concat(concat));
        return null;
    }

    /**
     * Builds one route per pair of registered resource class and transcode class. For example, two
     * resource classes with one transcode class each give two routes. A route's decoders come from
     * every bucket in priority order, and its list may be empty.
     */
    public ArrayList getDecodePaths(Class cls, Class cls2, Class cls3) {
        ArrayList arrayList = new ArrayList();
        List g = ((SourceHolder) this.store).getResourceClasses(cls, cls2);
        int size = g.size();
        for (int i = 0; i < size; i++) {
            Class cls4 = (Class) g.get(i);
            List c = ((EncoderList) this.metadata).getTranscodeClasses(cls4, cls3);
            int size2 = c.size();
            for (int i2 = 0; i2 < size2; i2++) {
                Class cls5 = (Class) c.get(i2);
                SourceHolder b = (SourceHolder) this.store;
                ArrayList arrayList2;
                // The lock is held only while one route's decoders are gathered. Registrations may
                // land between routes of the same call.
                synchronized (b) {
                    arrayList2 = new ArrayList();
                    ArrayList arrayList3 = (ArrayList) b.bucketNames;
                    int size3 = arrayList3.size();
                    for (int i3 = 0; i3 < size3; i3++) {
                        String str = (String) arrayList3.get(i3);
                        List list = (List) ((HashMap) b.buckets).get(str);
                        if (list != null) {
                            for (ModelEntry iy : (List<ModelEntry>) list) {
                                // An entry's data class must be a supertype of the requested data
                                // class. The route's resource class must be a supertype of the
                                // entry's resource class.
                                if (iy.dataClass.isAssignableFrom(cls) && cls4.isAssignableFrom(iy.resourceClass)) {
                                    arrayList2.add(iy.decoder);
                                }
                            }
                        }
                    }
                }
                EncoderFactory sy = ((EncoderList) this.metadata).get(cls4, cls5);
                arrayList.add(new DecodeRoute(cls, cls4, cls5, arrayList2, sy, (ListPool) this.pending));
            }
        }
        return arrayList;
    }

    /**
     * Returns the registry's own list object, not a copy, so later addHeaderParser calls show up
     * in it. An empty registry ends in NoModelLoaderException.
     */
    public ArrayList getHeaderParsers() {
        ArrayList arrayList;
        DecoderList u = (DecoderList) this.headerParsers;
        synchronized (u) {
            arrayList = u.entries;
        }
        if (arrayList.isEmpty()) {
            throw new NoModelLoaderException("Failed to find image header parser.");
        }
        return arrayList;
    }

    /**
     * Loaders are cached by the model's runtime class; a null model throws a NullPointerException
     * at getClass. On a miss, the factory list is built into an unmodifiable list and stored. A
     * non-null previous value from the put would mean a second entry for the class inside the same
     * lock, which is reported as IllegalStateException.
     */
    public List getModelLoaders(Object obj) {
        List list;
        GatedExecutor c = (GatedExecutor) this.owner;
        Class<?> cls = obj.getClass();
        synchronized (c) {
            LoaderCache bz = (LoaderCache) ((AdapterStatusHolder) c.cache).map.get(cls);
            list = bz == null ? null : bz.loaders;
            if (list == null) {
                list = DesugarCollections.unmodifiableList(((LoaderFactoryList) c.factories).build(cls));
                if (((LoaderCache) ((AdapterStatusHolder) c.cache).map.put(cls, new LoaderCache(list))) != null) {
                    throw new IllegalStateException("Already cached loaders for model: " + cls);
                }
            }
        }
        // Two separate failures: no loader exists for the class at all, or loaders exist but none
        // accepts this particular instance.
        if (list.isEmpty()) {
            throw new NoModelLoaderException("Failed to find any ModelLoaders registered for model class: " + String.valueOf(obj.getClass()));
        }
        int size = list.size();
        List list3 = Collections.EMPTY_LIST;
        boolean z = true;
        for (int i = 0; i < size; i++) {
            ModelLoaderHandle zy = (ModelLoaderHandle) list.get(i);
            if (zy.handles(obj)) {
                if (z) {
                    // Allocated only on the first match, sized for the loaders still left. With 5
                    // loaders and the first match at index 2, the capacity is 3, which is enough
                    // even if all three remaining loaders match.
                    list3 = new ArrayList(size - i);
                    z = false;
                }
                list3.add(zy);
            }
        }
        if (list3.isEmpty()) {
            throw new NoModelLoaderException("Found ModelLoaders for model class: " + String.valueOf(list) + ", but none that handle this specific model instance: " + obj);
        }
        return list3;
    }

    /**
     * Keyed by the handler's own key, so a second handler with an equal key replaces the first.
     */
    public void putEntry(TypeHandler qn) {
        EntryMap lt = (EntryMap) this.state;
        synchronized (lt) {
            ((HashMap) lt.entries).put(qn.key(), qn);
        }
    }

    public void addHeaderParser(HeaderParser v) {
        DecoderList u = (DecoderList) this.headerParsers;
        synchronized (u) {
            u.entries.add(v);
        }
    }

    /**
     * getDecodePaths asks this list for transcode classes and for the factory of each resource and
     * transcode pair.
     */
    public void registerEncoder(Class cls, Class cls2, EncoderFactory sy) {
        EncoderList ly = (EncoderList) this.metadata;
        synchronized (ly) {
            ly.entries.add(new EncoderEntry2(cls, cls2, sy));
        }
    }

    /**
     * Concurrent callers share one load while it is running or after it has succeeded. A done
     * future is checked, and if it failed it is dropped so this call starts a new FetchTask. The
     * request itself is then chained onto the cached load and runs later through the same
     * AsyncChain.
     */
    public ListenableFuture fetchAsync(FetchRequest request, Executor executor) {
        ListenableFuture k;
        synchronized (this.lock) {
            Future k1 = (ListenableFuture) this.pending;
            if (k1 != null && k1.isDone()) {
                try {
                    Wrappers.getDone((ListenableFuture) this.pending);
                } catch (ExecutionException e) {
                    // A failed cached load is dropped so the next call retries
                    this.pending = null;
                }
            }
            // The new load runs on the holder's ExecutorHolder and is stored before the lock is
            // released. Callers that arrive later find it and reuse it.
            if (((ListenableFuture) this.pending) == null) {
                this.pending = Wrappers.nonCancelling(((AsyncChain) this.cache).submit(Lambdas.wrap(new FetchTask(this, 20)), (ExecutorHolder) this.listeners));
            }
            k = (ListenableFuture) this.pending;
        }
        return ((AsyncChain) this.cache).submit(Lambdas.wrap(new FileBackendRef(this, k, request, executor, 19)), ConfigHolder2.INSTANCE);
    }

    /**
     * Reads and parses the message at the resolved URI inside a "Read <name>" trace span. The span
     * capacity for a name "cfg" is 3+5=8 characters. The input and then the span are closed on
     * every path, and close failures are attached as suppressed. Any IOException, including a
     * rethrown not-found, is wrapped with the resolver, URI and name.
     */
    public GeneratedMessage openStream(Uri uri) throws IOException {
        ReaderConfig b = (ReaderConfig) this.store;
        String str = (String) this.owner;
        BackendResolver h = (BackendResolver) this.state;
        try {
            try {
                ProgressCollector progressCollector = (ProgressCollector) this.headerParsers;
                TraceSpan span = progressCollector.begin(new StringBuilder(String.valueOf(str).length() + 5).append("Read ").append(str).toString());
                ParsedMessage parsed;
                try {
                    InputStream input = SqlExecutor.openInput(h.resolve(uri));
                    try {
                        ParserHolder parserHolder = (ParserHolder) b.defaultMessage.dynamicMethod(7);
                        ParseOptions options = b.parseOptions;
                        parsed = ((MessageParser) parserHolder).parse(input, options);
                    } catch (Throwable th) {
                        if (input != null) {
                            try {
                                input.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (Throwable th) {
                    try {
                        span.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                span.close();
                return parsed;
            } catch (FileNotFoundException e) {
                // A missing file yields the default message
                FileBackendRef ps = h.resolve(uri);
                // Not-found is rethrown when the file does in fact exist. Only a truly absent file
                // reads as the default message.
                if (((FileBackend) ps.backend).exists((Uri) ps.uri)) {
                    throw e;
                }
                return b.defaultMessage;
            }
        } catch (IOException e2) {
            throw IoErrors.wrap(h, uri, e2, str);
        }
    }

    // Writes to a temporary file, syncs it and renames it over the target
    public void writeAtomically(Uri uri, Object serializable) throws IOException {
        // Kind 11 only: owner holds the name used in span labels and error wrapping, and state
        // holds the resolver.
        String str = (String) this.owner;
        BackendResolver h = (BackendResolver) this.state;
        // The temporary file sits beside the target; for example, /data/store.pb becomes
        // /data/store.pb.tmp.
        Uri build = uri.buildUpon().path(String.valueOf(uri.getPath()).concat(".tmp")).build();
        try {
            ProgressCollector progressCollector = (ProgressCollector) this.headerParsers;
            // The capacity adds 6 for "Write ".
            TraceSpan span = progressCollector.begin(new StringBuilder(String.valueOf(str).length() + 6).append("Write ").append(str).toString());
            try {
                StreamPair l = new StreamPair();
                try {
                    StreamPair[] ls = {l};
                    FileBackendRef ps = h.resolve(build);
                    // The StreamPair is attached to the wrapped stream chain so that it can reach
                    // the outermost output and any syncable file stream beneath it.
                    ArrayList streams = ps.wrapStreams(((FileBackend) ps.backend).openForWrite((Uri) ps.uri));
                    ls[0].attach(streams);
                    OutputStream outputStream = (OutputStream) streams.get(0);
                    try {
                        ((GeneratedMessage) serializable).writeTo(outputStream);
                        // Without a syncable file, the write fails before any rename, so the
                        // target stays unchanged.
                        if ((SyncableFile) l.syncable == null) {
                            throw new FileOpException("Cannot sync underlying stream");
                        }
                        ((OutputStream) l.output).flush();
                        ((SyncableFile) l.syncable).fileStream.getFD().sync();
                    } catch (Throwable th) {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    outputStream.close();
                } catch (IOException e) {
                    throw IoErrors.wrap(h, uri, e, str);
                }
            } catch (Throwable th3) {
                try {
                    span.close();
                } catch (Throwable th4) {
                    th3.addSuppressed(th4);
                }
                throw th3;
            }
            // The rename happens only after the stream and span are closed and the data has been
            // flushed and fsynced. A crash therefore leaves either the old target or the complete
            // new file.
            span.close();
            FileBackendRef ps2 = h.resolve(build);
            FileBackendRef ps3 = h.resolve(uri);
            FileBackend backend = (FileBackend) ps2.backend;
            // Both URIs must resolve to the same backend object, because the rename is a single
            // backend call.
            if (backend != (FileBackend) ps3.backend) {
                throw new FileOpException("Cannot rename file across backends");
            }
            backend.rename((Uri) ps2.uri, (Uri) ps3.uri);
        } catch (IOException e) {
            FileBackendRef ps = h.resolve(build);
            if (((FileBackend) ps.backend).exists((Uri) ps.uri)) {
                try {
                    FileBackendRef ps1 = h.resolve(build);
                    ((FileBackend) ps1.backend).delete((Uri) ps1.uri);
                } catch (IOException e2) {
                    e.addSuppressed(e2);
                }
            }
            throw e;
        }
    }

    /**
     * Kind 10: worker keeps the configuration and owner keeps the module, and every other field
     * becomes a provider built from the configuration's shared providers and the module's numbered
     * suppliers. Supplier y is shared by store, headerParsers and lock.
     */
    public ComponentHolderLibraryKinds(ConfigHolder f, ComponentModule e) {
        super();
        this.kind = 10;
        this.worker = f;
        this.owner = e;
        SupplierFactory y = new SupplierFactory(0, e);
        this.store = new Transformer(y, 22);
        CachedProvider d = f.rootProvider;
        LazyProvider g = f.sharedProvider;
        this.listeners = new Combiner(d, g, 10);
        SupplierFactory y1 = new SupplierFactory(1, e);
        SupplierFactory y2 = new SupplierFactory(2, e);
        SupplierFactory y3 = new SupplierFactory(3, e);
        this.state = new Aggregator(g, d, y1, y2, y3, 16);
        this.metadata = new Mapper(g, 9);
        CachedProvider yj = f.signalProvider;
        this.headerParsers = new Binder(y, yj, d, 28);
        SupplierFactory y4 = new SupplierFactory(5, e);
        this.lock = new Aggregator((ValueProvider) yj, (ValueProvider) y3, (ValueProvider) y, (ValueProvider) d, (ValueProvider) y4, 17);
        CachedProvider x = f.settingsProvider;
        this.cache = CachedProvider.of(new Mapper(x, 13));
        SupplierFactory y5 = new SupplierFactory(4, e);
        CachedProvider yj1 = CachedProvider.of(BaseAdapter2.INSTANCE);
        CachedProvider yj2 = CachedProvider.of(ProviderHelper.INSTANCE);
        CachedProvider yj3 = CachedProvider.of(HashingUtils.INSTANCE);
        CachedProvider yj4 = CachedProvider.of(ConsentInformations.INSTANCE);
        int b = MapHolder.MARKER;
        // Built for the four signal types placed in it. A LinkedHashMap keeps this insertion order
        // when the map is walked.
        LinkedHashMap linkedHashMap = ViewModelScopes.newLinkedHashMap(4);
        linkedHashMap.put(SignalType.GMS_SIGNALS, yj1);
        linkedHashMap.put(SignalType.BUILD_URL, yj2);
        linkedHashMap.put(SignalType.HTTP, yj3);
        linkedHashMap.put(SignalType.PRE_PROCESS, yj4);
        MapHolder dk = new MapHolder(linkedHashMap);
        LazyProvider g1 = f.sharedProvider;
        CachedProvider yj5 = CachedProvider.of(new Binder(y5, g1, dk, 10));
        int c = ListHolder.MARKER;
        List list = Collections.EMPTY_LIST;
        List arrayList = new ArrayList(1);
        arrayList.add(yj5);
        // The ListHolder gets an empty first list and a second list holding only the signal-map
        // binder. The factory in pending is built on top of it.
        ListHolder gk = new ListHolder(list, arrayList);
        SetWrapperFactory wl = new SetWrapperFactory(gk, 25);
        CachedProvider d1 = f.rootProvider;
        this.pending = CachedProvider.of(new Factory3(d1, wl));
    }

    /**
     * Kind 11 store: lock guards pending for fetchAsync, and cache is the AsyncChain every load
     * and request runs through. A null pending means the first fetchAsync starts the load. The
     * resolver, name and progress collector serve openStream and writeAtomically.
     */
    public ComponentHolderLibraryKinds(String str, InitialValue initialValue, ReaderConfig b, Executor executor, BackendResolver h, StoreHandler c, ProgressCollector progressCollector) {
        super();
        this.kind = 11;
        this.lock = new Object();
        this.cache = new AsyncChain(10);
        this.pending = null;
        this.owner = str;
        this.worker = Wrappers.nonCancelling(initialValue);
        this.store = b;
        this.listeners = new ExecutorHolder(executor);
        this.state = h;
        this.metadata = c;
        this.headerParsers = progressCollector;
    }

    /**
     * Kind 9: metadata becomes a handler on the engine's looper that calls back into this holder.
     * Four indexed callbacks each receive this holder and one of the int arguments.
     */
    public ComponentHolderLibraryKinds(PlayerEngine engine, Player2 player, Loader2 loader, int foo1, int foo2, int foo3, int foo4) {
        this.kind = 9;
        this.owner = engine;
        this.store = player;
        this.listeners = loader;
        this.state = new StateTracker();
        this.metadata = loader.createHandler(engine.looper, new HolderCallback(this, 1));
        this.headerParsers = new IndexedListener(this, foo1);
        this.lock = new IndexedObserver(this, foo2);
        this.cache = new IndexedHandler(this, foo3);
        this.pending = new Callback6(this, foo4);
        HolderObserver observer = (HolderObserver) (this.worker = new HolderObserver(this));
        // The observer is registered last, after every field it could reach through this holder is
        // already set.
        engine.listeners.add(observer);
    }
}
