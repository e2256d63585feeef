/*
 * Wraps one untyped value and, depending on how it was built, acts as one of many unrelated
 * adapters: a small object pool, a header builder, an X25519 key-agreement helper, a forwarder for
 * ad-container view callbacks and WebView messages, and a recursive encoder that turns maps, lists
 * and references into h95 values. Every interface method casts value to the type it needs, so the
 * constructor or caller must have stored that type first, or the cast fails with
 * ClassCastException. The encoder methods share state through the mk0 carried in each di context,
 * collecting paths and entries as recursion descends. Several long-returning methods ignore value
 * and return constants.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.google.android.gms.common.api.Status;
import com.google.protobuf.NullValue;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.KeyAgreement;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

public final class ProxyHolder implements WebMessageListenerBoundaryInterface, cv4, nv9, AdComponentViewParentApi, az2, ug, o73, n00, pd1, k32, nc5, cr4, ym0, fp4, fx4, at, e16, FileSupplier
{
    /**
     * Sixteen bytes that a generated private key encoding must start with; computeSharedSecret
     * passes it with a raw 32-byte private key to vx.Q to build the bytes for a PKCS#8 spec.
     */
    public static final byte[] pkcs8Prefix;
    /**
     * The only column that p asks the thumbnail query to return.
     */
    public static final String[] projection;
    /**
     * Twelve bytes that a generated public key encoding must start with; computeSharedSecret
     * passes it with a raw 32-byte public key to vx.Q to build the bytes for an X.509 spec.
     */
    public static final byte[] x509Prefix;
    /**
     * The only instance state; its runtime type depends on the constructor or on direct
     * assignment, as in onPostMessage, and each method assumes its own type.
     */
    public Object value;
    
    static {
        projection = new String[] { "_data" };
        pkcs8Prefix = new byte[] { 48, 46, 2, 1, 0, 48, 5, 6, 3, 43, 101, 110, 4, 34, 4, 32 };
        x509Prefix = new byte[] { 48, 42, 48, 5, 6, 3, 43, 101, 110, 3, 33, 0 };
    }
    
    /**
     * Picks the initial value by code: 9 gives the ArrayDeque that obtain and recycle share, 20
     * the SearchBinding that addHeader fills, 11 leaves it null, 22 builds xx(28), and any other
     * code stores a plain Object.
     */
    public ProxyHolder(final int i) {
        switch (i) {
            case 9:
                this.value = new ArrayDeque<>();
                return;
            case 11:
                this.value = null;
                return;
            case 20:
                this.value = new SearchBinding();
                return;
            case 22:
                this.value = new xx(28);
                return;
            default:
                this.value = new Object();
                return;
        }
    }
    
    public ProxyHolder(final Object value) {
        this.value = value;
    }
    
    /**
     * this(20) must run first so value is a SearchBinding before addHeader casts it. CSeq is the
     * decimal text of i, e.g. 7 becomes "7", and Session is added only when s2 is non-null.
     */
    public ProxyHolder(final String s, final String s2, final int i) {
        this(20);
        this.addHeader("User-Agent", s);
        this.addHeader("CSeq", String.valueOf(i));
        if (s2 != null) {
            this.addHeader("Session", s2);
        }
    }
    
    /**
     * Leaves value null; onPostMessage sets it right after this constructor to wrap each message
     * port.
     */
    public ProxyHolder() {
    }
    
    /**
     * Generates one XDH key pair to check the provider's key encodings, and on success returns a
     * helper that holds only the provider from fg7.x(), so later agreements go through
     * computeSharedSecret. Whenever the provider is missing or a length or prefix check fails, the
     * method calls Unreachable.r with the message and then returns null.
     */
    public static ProxyHolder generateX25519Key() throws NoSuchAlgorithmException {
        final Provider provider = fg7.x();
        if (provider == null) {
            Unreachable.r("Conscrypt is not available.");
            return null;
        }
        // These two lookups are made only for their side effect: they throw
        // NoSuchAlgorithmException before any key is made if the provider lacks an XDH key factory
        // or key agreement.
        KeyFactory.getInstance("XDH", provider);
        KeyAgreement.getInstance("XDH", provider);
        final ProxyHolder proxyHolder = new ProxyHolder(provider);
        final KeyPairGenerator instance = KeyPairGenerator.getInstance("XDH", provider);
        // For XDH a key size of 255 selects the X25519 curve.
        instance.initialize(255);
        final KeyPair generateKeyPair = instance.generateKeyPair();
        final byte[] encoded = generateKeyPair.getPrivate().getEncoded();
        // 48 bytes is the 16-byte pkcs8Prefix plus a 32-byte raw private key, which is why the
        // tail is taken from offset 16.
        if (encoded.length != 48) {
            Unreachable.r("Invalid encoded private key length");
        }
        else {
            if (b3a.b(ProxyHolder.pkcs8Prefix, encoded)) {
                Arrays.copyOfRange(encoded, 16, encoded.length);
                final byte[] encoded2 = generateKeyPair.getPublic().getEncoded();
                // 44 bytes is the 12-byte x509Prefix plus a 32-byte raw public key, so the tail
                // starts at offset 12.
                if (encoded2.length != 44) {
                    Unreachable.r("Invalid encoded public key length");
                }
                else {
                    if (b3a.b(ProxyHolder.x509Prefix, encoded2)) {
                        Arrays.copyOfRange(encoded2, 12, encoded2.length);
                        return proxyHolder;
                    }
                    Unreachable.r("Invalid encoded public key prefix");
                }
                return null;
            }
            Unreachable.r("Invalid encoded private key prefix");
        }
        return null;
    }
    
    public static vx newInstance(final ViewModelScopes viewModelScopes) {
        new apa(18);
        viewModelScopes.getClass();
        new HashMap<>();
        throw null;
    }
    
    /**
     * Returns an iy0 to the pool shared with obtain, under the deque's own lock; once ten are
     * held, further ones are not kept.
     */
    public void recycle(final iy0 iy0) {
        synchronized ((ArrayDeque)this.value) {
            if (((ArrayDeque)this.value).size() < 10) {
                ((ArrayDeque)this.value).offer(iy0);
            }
        }
    }
    
    /**
     * Both name and value are trimmed, and the name also goes through q24.a, before being stored
     * in the SearchBinding's header map; e.g. addHeader(" CSeq ", " 3 ") stores "3" under the key
     * q24.a gives for "CSeq". A repeated name reuses the list made on its first call instead of
     * creating a new one.
     */
    public void addHeader(final String s, String trim) {
        final SearchBinding searchBinding = (SearchBinding)this.value;
        final String key = q24.a(s.trim());
        trim = trim.trim();
        searchBinding.getClass();
        io3.b(key, trim);
        la0 headers;
        // The map in searchBinding.a is created lazily, when the first header is added.
        if ((headers = (la0)searchBinding.a) == null) {
            headers = la0.b();
            searchBinding.a = headers;
        }
        r22 values;
        // z22.p(4) makes the list for a new key, and it is put in the map before the value is
        // passed to it.
        if ((values = (r22)headers.get(key)) == null) {
            values = z22.p(4);
            la0 headers2;
            if ((headers2 = (la0)searchBinding.a) == null) {
                headers2 = la0.b();
                searchBinding.a = headers2;
            }
            headers2.put(key, values);
        }
        values.a(trim);
    }
    
    /**
     * Each view override forwards straight to the matching static accessor of the wrapped
     * AdComponentFrameLayout, so value must be that layout.
     */
    @Override
    public void addView(final View view) {
        AdComponentFrameLayout.access$901((AdComponentFrameLayout)this.value, view);
    }
    
    @Override
    public void addView(final View view, final int n) {
        AdComponentFrameLayout.access$1001((AdComponentFrameLayout)this.value, view, n);
    }
    
    @Override
    public void addView(final View view, final int n, final int n2) {
        AdComponentFrameLayout.access$1201((AdComponentFrameLayout)this.value, view, n, n2);
    }
    
    @Override
    public void addView(final View view, final int n, final ViewGroup.LayoutParams viewGroup$LayoutParams) {
        AdComponentFrameLayout.access$801((AdComponentFrameLayout)this.value, view, n, viewGroup$LayoutParams);
    }
    
    @Override
    public void addView(final View view, final ViewGroup.LayoutParams viewGroup$LayoutParams) {
        AdComponentFrameLayout.access$1101((AdComponentFrameLayout)this.value, view, viewGroup$LayoutParams);
    }
    
    @Override
    public long b(final long n) {
        return 0L;
    }
    
    @Override
    public void bringChildToFront(final View view) {
        AdComponentFrameLayout.access$501((AdComponentFrameLayout)this.value, view);
    }
    
    /**
     * Agrees an X25519 secret from raw 32-byte keys: each key is checked for length, passed with
     * its prefix to vx.Q to build an encoded spec, and decoded by the XDH key factory of the
     * provider held in value. The private key is checked and decoded before the public one, so a
     * bad private key is reported first.
     */
    @Override
    public byte[] computeSharedSecret(final byte[] privateKeyBytes, final byte[] publicKeyBytes) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException {
        final Provider provider = (Provider)this.value;
        final KeyFactory instance = KeyFactory.getInstance("XDH", provider);
        // Any length other than 32, including an empty array, throws InvalidKeyException before
        // decoding.
        if (privateKeyBytes.length != 32) {
            throw new InvalidKeyException("Invalid X25519 private key");
        }
        final PrivateKey privateKey = instance.generatePrivate(new PKCS8EncodedKeySpec(vx.Q(ProxyHolder.pkcs8Prefix, privateKeyBytes)));
        if (publicKeyBytes.length != 32) {
            throw new InvalidKeyException("Invalid X25519 public key");
        }
        final PublicKey publicKey = instance.generatePublic(new X509EncodedKeySpec(vx.Q(ProxyHolder.x509Prefix, publicKeyBytes)));
        // A single doPhase with lastPhase true completes the two-party agreement, after which
        // generateSecret returns the shared bytes.
        final KeyAgreement instance2 = KeyAgreement.getInstance("XDH", provider);
        instance2.init(privateKey);
        instance2.doPhase(publicKey, true);
        return instance2.generateSecret();
    }
    
    /**
     * Builds a fresh p61 on each call from the seven fields of the ox4 held in value; the first
     * four are cast to DelegatingExecutorService, so they must hold that type.
     */
    @Override
    public Object d() {
        final ox4 ox4 = (ox4)this.value;
        return new p61((DelegatingExecutorService)ox4.a, (DelegatingExecutorService)ox4.b, (DelegatingExecutorService)ox4.c, (DelegatingExecutorService)ox4.d, (d61)ox4.e, (d61)ox4.f, (l3b)ox4.g);
    }
    
    @Override
    public long e(final long n, final long n2) {
        return n2;
    }
    
    @Override
    public Type f() {
        return (Type)this.value;
    }
    
    @Override
    public void g(final g06 g06) {
        ((ma4)this.value).s((q46)g06);
    }
    
    @Override
    public String[] getSupportedFeatures() {
        return new String[] { "WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER" };
    }
    
    @Override
    public long h(final long n, final long n2) {
        return 0L;
    }
    
    /**
     * Returns Long.MIN_VALUE + 1 for every input.
     */
    @Override
    public long i(final long n, final long n2) {
        return -9223372036854775807L;
    }
    
    @Override
    public is3 j(final long n) {
        return (is3)this.value;
    }
    
    /**
     * Appends an immutable (key, o) entry to the ArrayList in value, keeping call order and
     * duplicates; the third argument is ignored and null is always returned.
     */
    @Override
    public Object k(final PathNode key, final Object o, final Object ignored) {
        ((ArrayList)this.value).add(new AbstractMap.SimpleImmutableEntry(key, o));
        return null;
    }
    
    /**
     * Only hr3 and z40 reach the ue0 queued on the zw3 in value; ns4 and the first z39 are not
     * used.
     */
    @Override
    public void l(final hr3 hr3, final ns4 ns4, final z39 z39, final z39 z40) {
        ((zw3)this.value).i(new ue0(9, this, hr3, z40, false));
    }
    
    /**
     * Wraps w63 in a va0, registers a NetworkHolder around that va0 through w63.p, and returns the
     * same va0, so the caller and w63 share one object.
     */
    @Override
    public Object m(final w63 w63) {
        final va0 va0 = new va0(w63);
        w63.p(new NetworkHolder(va0, 1));
        return va0;
    }
    
    /**
     * Copies three values from the incoming insets onto the ScopeCallback in value and only then
     * calls its f, so f sees all of them; the same yj5 is returned unchanged.
     */
    @Override
    public yj5 onApplyWindowInsets(final View view, final yj5 yj5) {
        final ScopeCallback scopeCallback = (ScopeCallback)this.value;
        scopeCallback.l = yj5.a.l().d;
        scopeCallback.m = yj5.a();
        scopeCallback.n = yj5.b();
        scopeCallback.f();
        return yj5;
    }
    
    @Override
    public void onAttachedToWindow() {
        AdComponentFrameLayout.access$201((AdComponentFrameLayout)this.value);
    }
    
    @Override
    public void onConnected() {
        ((xt1)this.value).onConnected();
    }
    
    @Override
    public void onDetachedFromWindow() {
        AdComponentFrameLayout.access$301((AdComponentFrameLayout)this.value);
    }
    
    @Override
    public void onMeasure(final int n, final int n2) {
        AdComponentFrameLayout.access$101((AdComponentFrameLayout)this.value, n, n2);
    }
    
    /**
     * Turns raw boundary handlers into typed views with vw.J, reads the payload, and hands it with
     * a reply adapter to the th5 in value. When xh5.d.b() holds, payload type 0 is read as a
     * string and 1 as an array buffer; otherwise the older getData text is used.
     */
    @Override
    public void onPostMessage(final WebView webView, final InvocationHandler invocationHandler, final Uri uri, final boolean b, final InvocationHandler invocationHandler2) {
        final WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface)vw.J(WebMessageBoundaryInterface.class, invocationHandler);
        final InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        final ProxyHolder[] array = new ProxyHolder[ports.length];
        // Each port handler is wrapped in its own ProxyHolder holding that port's boundary
        // interface.
        for (int i = 0; i < ports.length; ++i) {
            final InvocationHandler obj = ports[i];
            final ProxyHolder proxyHolder = new ProxyHolder();
            proxyHolder.value = (WebMessagePortBoundaryInterface)vw.J(WebMessagePortBoundaryInterface.class, obj);
            array[i] = proxyHolder;
        }
        fh5 fh5 = null;
        Label_0336: {
            if (xh5.d.b()) {
                final WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface)vw.J(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
                final int type = webMessagePayloadBoundaryInterface.getType();
                if (type != 0) {
                    if (type != 1) {
                        fh5 = null;
                        break Label_0336;
                    }
                    fh5 = new fh5(webMessagePayloadBoundaryInterface.getAsArrayBuffer());
                }
                else {
                    fh5 = new fh5(webMessagePayloadBoundaryInterface.getAsString());
                }
            }
            else {
                fh5 = new fh5(webMessageBoundaryInterface.getData());
            }
        }
        // A payload type other than 0 or 1 leaves fh5 null, and the message is dropped here
        // without calling the listener.
        if (fh5 == null) {
            return;
        }
        final IsomorphicObjectBoundaryInterface isomorphicObjectBoundaryInterface = (JsReplyProxyBoundaryInterface)vw.J(JsReplyProxyBoundaryInterface.class, invocationHandler2);
        // The reply adapter comes from getOrCreatePeer, with a kh built over the reply proxy as
        // the factory.
        final WebReplyProxyAdapter webReplyProxyAdapter = (WebReplyProxyAdapter)isomorphicObjectBoundaryInterface.getOrCreatePeer(new kh(isomorphicObjectBoundaryInterface, 3));
        ((th5)this.value).onPostMessage(webView, fh5, uri, b, webReplyProxyAdapter);
    }
    
    @Override
    public void onVisibilityChanged(final View view, final int n) {
        AdComponentFrameLayout.access$701((AdComponentFrameLayout)this.value, view, n);
    }
    
    @Override
    public void onWindowFocusChanged(final boolean b) {
        AdComponentFrameLayout.access$601((AdComponentFrameLayout)this.value, b);
    }
    
    /**
     * Looks up thumbnails of kind 1 for the image whose id is the URI's last path segment; e.g. a
     * URI ending in /42 queries with image_id "42" and returns only the _data column.
     */
    @Override
    public Cursor p(final Uri uri) {
        final String[] selectionArgs = { uri.getLastPathSegment() };
        return ((ContentResolver)this.value).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, ProxyHolder.projection, "kind = 1 AND image_id = ?", selectionArgs, null);
    }
    
    /**
     * Builds a loader over the AssetManager in value, passing this object along; sourceHolder is
     * not used.
     */
    @Override
    public zy2 createLoader(final SourceHolder sourceHolder) {
        return new vg(0, (AssetManager)this.value, this);
    }
    
    @Override
    public void r(final hr3 hr3) {
    }
    
    /**
     * Converts the string to a Status with w62.s and passes it to the ma4 in value.
     */
    @Override
    public void reportStatus(final String s) {
        final Status status = w62.s(s);
        ((ma4)this.value).b(status);
    }
    
    @Override
    public long s(final long n, final long n2) {
        return 0L;
    }
    
    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams viewGroup$LayoutParams) {
        AdComponentFrameLayout.access$001((AdComponentFrameLayout)this.value, viewGroup$LayoutParams);
    }
    
    @Override
    public void setMeasuredDimension(final int n, final int n2) {
        AdComponentFrameLayout.access$401((AdComponentFrameLayout)this.value, n, n2);
    }
    
    @Override
    public boolean isReady() {
        return true;
    }
    
    @Override
    public long P() {
        return 0L;
    }
    
    @Override
    public void Q(final int n) {
        ((xt1)this.value).Q(n);
    }
    
    @Override
    public long R(final long n, final long n2) {
        return 1L;
    }
    
    /**
     * Ignores value and builds a tf1 from the given assets and path.
     */
    @Override
    public jn0 openFont(final AssetManager assetManager, final String s) {
        return new tf1(assetManager, s, 0);
    }
    
    /**
     * Takes a pooled iy0 under the same lock recycle uses; an empty pool makes poll return null,
     * and then a new iy0 is built outside the lock.
     */
    public iy0 obtain() {
        iy0 iy0;
        synchronized ((ArrayDeque)this.value) {
            iy0 = (iy0)((ArrayDeque)this.value).poll();
        }
        return iy0 == null ? new iy0() : iy0;
    }
    
    @Override
    public File getFile() {
        return (File)this.value;
    }
    
    /**
     * Reads descriptors from the bytes in mk0.d as a tag, a length and a body, and builds caption
     * formats only for tag 134. Each descriptor's end is b58.b plus its length, and b58.E(end)
     * runs after every descriptor whatever its tag.
     */
    public List parseCaptionServices(final mk0 mk0) {
        final b58 b58 = new b58((byte[])mk0.d);
        // With no tag-134 descriptor the result is value as given; each tag-134 descriptor
        // replaces it with a new list, so the last one wins.
        List services = (List)this.value;
        while (b58.B() > 0) {
            final int tag = b58.K();
            final int length = b58.K();
            final int end = b58.b + length;
            if (tag == 134) {
                final ArrayList list = new ArrayList();
                services = list;
                // The low five bits give the service count, at most 31; e.g. a byte of 0xC2 yields
                // 2 services.
                final int count = b58.K() & 0x1F;
                for (int i = 0; i < count; ++i) {
                    final String language = b58.k(3, StandardCharsets.UTF_8);
                    final int flags = b58.K();
                    // Bit 0x80 picks CEA-708 with its channel in the low six bits, e.g. flags 0x85
                    // gives channel 5; without it the service is CEA-608 with channel fixed at 1.
                    final boolean digital = (flags & 0x80) != 0x0;
                    int channel;
                    String mimeType;
                    if (digital) {
                        channel = (flags & 0x3F);
                        mimeType = "application/cea-708";
                    }
                    else {
                        mimeType = "application/cea-608";
                        channel = 1;
                    }
                    final byte options = (byte)b58.K();
                    b58.G(1);
                    List initializationData;
                    if (digital) {
                        final byte[] bytes = jr7.a;
                        // Only CEA-708 services get initialization data: a single byte, 1 when bit
                        // 0x40 of options is set and 0 otherwise.
                        initializationData = Collections.singletonList((options & 0x40) != 0x0 ? new byte[] { 1 } : new byte[] { 0 });
                    }
                    else {
                        initializationData = null;
                    }
                    final g9a g9a = new g9a();
                    g9a.e(mimeType);
                    g9a.d = language;
                    g9a.M = channel;
                    g9a.q = initializationData;
                    list.add(new wca(g9a));
                }
            }
            b58.E(end);
        }
        return services;
    }
    
    /**
     * Reads st2.b twice only so a null throws NullPointerException, then returns v11.F whatever
     * the input.
     */
    public v11 defaultValue(final st2 st2) {
        st2.b.getClass();
        st2.b.getClass();
        return v11.F;
    }
    
    /**
     * Recursively converts o into an h95 under the context di, whose d is the current field path
     * (null inside arrays) and whose c is an mk0 shared by the whole call tree. Paths are added to
     * the set in mk0.c and of1 entries to the list in mk0.d as they are met, so one mk0 gathers
     * them for all nested values. A null return means the value produced no field and is left out
     * by the caller.
     */
    public h95 encodeValue(final Object o, final di di) {
        final gf1 path = (gf1)di.d;
        final mk0 mk0 = (mk0)di.c;
        if (o instanceof Map) {
            final Map map = (Map)o;
            // An empty map still records its path, unless the path is null or empty, and encodes
            // as an empty map value instead of being dropped.
            if (map.isEmpty()) {
                if (path != null && !path.isEmpty()) {
                    ((HashSet)mk0.c).add(path);
                }
                final g95 builder = h95.E();
                builder.n(sq2.c());
                return (h95)builder.build();
            }
            final qq2 fields = sq2.f();
            for (final Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
                // Each String key gets a child context whose path comes from path.a(s), or stays
                // null when the parent path is null, so everything under an array is encoded
                // without paths.
                if (entry.getKey() instanceof String) {
                    final String s = (String)entry.getKey();
                    final Object value = entry.getValue();
                    gf1 childPath;
                    if (path == null) {
                        childPath = null;
                    }
                    else {
                        childPath = (gf1)path.a(s);
                    }
                    final di di2 = new di(8, mk0, childPath, false);
                    di2.p(s);
                    final h95 encodeValue = this.encodeValue(value, di2);
                    // A child that returns null is left out, so that key is absent from the
                    // encoded map.
                    if (encodeValue == null) {
                        continue;
                    }
                    fields.b(encodeValue, s);
                }
                else {
                    throw di.g(String.format("Non-String Map key (%s) is not allowed", new Object[] { entry.getValue() }));
                }
            }
            final g95 builder2 = h95.E();
            builder2.m(fields);
            return (h95)builder2.build();
        }
        // pf1 values are accepted only when di.i() holds and never inside arrays, where path is
        // null.
        if (o instanceof pf1) {
            final pf1 pf1 = (pf1)o;
            if (!di.i()) {
                throw di.g(pf1.a().concat("() can only be used with set() and update()"));
            }
            if (path == null) {
                throw di.g(pf1.a().concat("() is not currently supported inside arrays"));
            }
            if (pf1 instanceof nf1) {
                final int b = mk0.b;
                // With mk0.b equal to 2 an nf1 only records its path and is dropped from the
                // encoded map; with 3 it ends in an error here, the message noting that the
                // top-level case is handled before this call; any other mode throws at once.
                if (b == 2) {
                    ((HashSet)mk0.c).add(path);
                    return null;
                }
                if (b != 3) {
                    throw di.g("FieldValue.delete() can only be used with update() and set() with SetOptions.merge()");
                }
                int n = 1;
                if (path.a.size() <= 0) {
                    n = 0;
                }
                fg7.k(n != 0, "FieldValue.delete() at the top level should have already been handled.");
                throw di.g("FieldValue.delete() can only appear at the top level of your update data");
            }
            else if (pf1 instanceof of1) {
                ((ArrayList)mk0.d).add(new jf1(path, ua4.a));
                return null;
            }
            else {
                final int unused = l85.a;
                fg7.g("Unknown FieldValue type: %s", new Object[] { pf1.getClass().getName() });
                throw null;
            }
        }
        else {
            // From here on every value other than a map or a pf1 marks its non-null path in mk0.c,
            // including null, lists and references.
            if (path != null) {
                ((HashSet)mk0.c).add(path);
            }
            if (o instanceof List) {
                // A list met while di.b holds is rejected as a nested array unless mk0.b is 5.
                if (di.b && mk0.b != 5) {
                    throw di.g("Nested arrays are not supported");
                }
                final fg values = gg.g();
                for (final Object next : (List)o) {
                    h95 encodeValue2;
                    // Elements are encoded with a null path, and an element that yields null is
                    // replaced by an explicit NULL_VALUE so the list keeps one entry per input
                    // element.
                    if ((encodeValue2 = this.encodeValue(next, new di(8, mk0, null, true))) == null) {
                        final g95 builder3 = h95.E();
                        builder3.o(NullValue.NULL_VALUE);
                        encodeValue2 = (h95)builder3.build();
                    }
                    values.b(encodeValue2);
                }
                final g95 builder4 = h95.E();
                builder4.a(values);
                return (h95)builder4.build();
            }
            if (o == null) {
                return MatchGroupFactory.c;
            }
            if (o.getClass().isArray()) {
                throw di.g("Arrays are not supported; use a List instead");
            }
            // A QueryFactory is accepted only when its database id equals the dp0 in value;
            // otherwise the error names both project/database pairs, e.g. p1/db1 against p2/db2.
            if (o instanceof QueryFactory) {
                final QueryFactory queryFactory = (QueryFactory)o;
                final dp0 c = queryFactory.b.c;
                final dp0 dp0 = (dp0)this.value;
                if (c.equals(dp0)) {
                    return MatchGroupFactory.i(queryFactory);
                }
                final String projectId = c.a;
                final String databaseName = c.b;
                final String expectedProjectId = dp0.a;
                final String expectedDatabaseName = dp0.b;
                final StringBuilder message = StringBuilderUtils.r("Document reference is for database ", projectId, "/", databaseName, " but should be for database ");
                message.append(expectedProjectId);
                message.append("/");
                message.append(expectedDatabaseName);
                throw di.g(message.toString());
            }
            else {
                if (o instanceof mc1) {
                    throw di.g("Pipeline expressions are not supported user objects");
                }
                // Anything else goes to MatchGroupFactory.g, and an IllegalArgumentException from
                // it becomes a di.g error naming the value's class.
                try {
                    return MatchGroupFactory.g(o);
                }
                catch (final IllegalArgumentException ex) {
                    final int unused = l85.a;
                    throw di.g("Unsupported type: ".concat(o.getClass().getName()));
                }
            }
        }
    }
    
    /**
     * Feeds each header line to addHeader, so value must be a SearchBinding; a line with no colon
     * splits into one part and is skipped.
     */
    public void parseHeaders(final List list) {
        for (int i = 0; i < list.size(); ++i) {
            final String line = (String)list.get(i);
            final String constant = n85.a;
            // Limit 2 splits only at the first colon and drops at most one following whitespace,
            // e.g. "Range: npt=0:10" gives "Range" and "npt=0:10".
            final String[] split = line.split(":\\s?", 2);
            if (split.length == 2) {
                this.addHeader(split[0], split[1]);
            }
        }
    }
    
    /**
     * Converts the map with nk0.b and mk0.e, encodes it under di, and wraps the result in an e63
     * only when its C() check holds; otherwise mj.h is called with the actual type name and null
     * is returned.
     */
    public e63 parseMapData(final HashMap hashMap, final di di) {
        if (!hashMap.getClass().isArray()) {
            final h95 encodeValue = this.encodeValue(nk0.b(hashMap, mk0.e), di);
            if (encodeValue.C()) {
                return new e63(encodeValue);
            }
            final int unused = l85.a;
            mj.h("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was of type: " + hashMap.getClass().getName());
            return null;
        }
        else {
            mj.h("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was an array");
            return null;
        }
    }
    
    /**
     * Serializes o through an lb2 configured from the four fields of the k92 in value, flushing
     * lb2.b so all text has reached the StringWriter before it is read.
     */
    public String toJson(final Object o) {
        final StringWriter stringWriter = new StringWriter();
        try {
            final k92 k92 = (k92)this.value;
            final lb2 lb2 = new lb2(stringWriter, k92.a, k92.b, k92.c, k92.d);
            lb2.h(o);
            lb2.j();
            lb2.b.flush();
            return stringWriter.toString();
        }
        catch (IOException ex) {
            return stringWriter.toString();
        }
    }
    
    @Override
    public long x(final long n) {
        return 1L;
    }
    
    /**
     * Collects the keys for targetId from the state returned by the e46 in value. A target state
     * whose b flag is set answers directly from its a field; otherwise the result is the union of
     * the key sets of every listed entry that is still present, and a target with no list yields
     * yz0.c unchanged.
     */
    public i32 keysForTarget(final int targetId) {
        final d5 state = ((e46)this.value).j();
        final HashMap entries = (HashMap)state.c;
        final HashMap keysByTarget = (HashMap)state.d;
        final tq4 targetState = (tq4)((HashMap)state.g).get(targetId);
        i32 result;
        if (targetState != null && targetState.b) {
            result = yz0.c.a(targetState.a);
        }
        else {
            result = yz0.c;
            // Listed entries missing from the entries map are skipped.
            if (keysByTarget.containsKey(targetId)) {
                for (final er3 er3 : (List<er3>)keysByTarget.get(targetId)) {
                    if (entries.containsKey(er3)) {
                        i32 other = (i32)((ir3)entries.get(er3)).c.e;
                        // iterate the smaller set and add its elements into the larger one
                        if (result.a.size() >= other.a.size()) {
                            final i32 swap = other;
                            other = result;
                            result = swap;
                        }
                        // Worked case: result holds 5 keys and the entry set 2, so the swap makes
                        // the loop add the 2 into the 5, two additions instead of five; equal
                        // sizes also swap.
                        final Iterator iterator = result.iterator();
                        while (true) {
                            final y50 y50 = (y50)iterator;
                            if (!y50.b.hasNext()) {
                                break;
                            }
                            // The return of other.a is kept as other at each step, and the final
                            // set becomes result.
                            other = other.a(y50.next());
                        }
                        result = other;
                    }
                }
            }
        }
        return result;
    }
}
