/*
 * Runs the splash screen's startup steps as coroutine bodies, with one class serving five stages
 * picked by the stage field. create copies the activity and stage into a new instance bound to the
 * given continuation, and invoke builds that copy and runs its invokeSuspend. Stages 0 and 1
 * launch a SplashLaunchBlock in the activity's lifecycle scope. Stage 2 checks the database and
 * counts failed starts in key-value storage, and stage 3 deletes a database and clears the image
 * loader's caches. Any other stage chooses the next screen's Intent from the stored playlists.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;

import com.garrobex.app.activities.LoginActivity;
import com.garrobex.app.activities.MainActivity;
import com.garrobex.app.activities.PlaylistSelectionActivity;
import com.garrobex.app.activities.SplashActivity;
import com.garrobex.app.models.Playlist;
import com.tencent.mmkv.MMKV;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

public final class SplashStartupTask extends SuspendLambdaBase implements SuspendFunction2 {
    public final int stage;
    public final SplashActivity activity;

    public SplashStartupTask(SplashActivity activity, Continuation continuation, int stage) {
        super(2, continuation);
        this.stage = stage;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object object, Continuation object2) {
        final int runApplicationStartup = this.stage;
        final SplashActivity splashActivity = this.activity;
        // Any stage above 3 is copied as 4, and invokeSuspend sends every such stage to its
        // default branch.
        switch (runApplicationStartup) {
            case 0: return new SplashStartupTask(splashActivity, object2, 0);
            case 1: return new SplashStartupTask(splashActivity, object2, 1);
            case 2: return new SplashStartupTask(splashActivity, object2, 2);
            case 3: return new SplashStartupTask(splashActivity, object2, 3);
            default: return new SplashStartupTask(splashActivity, object2, 4);
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int runApplicationStartup = this.stage;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) object;
        Continuation continuation = (Continuation) object2;
        // Stages 2 and 4 return invokeSuspend's result, either the recovery flag or the Intent;
        // stages 0, 1 and 3 discard it and return Unit.
        switch (runApplicationStartup) {
            case 0: {
                ((SplashStartupTask) this.create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 1: {
                ((SplashStartupTask) this.create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            case 2: {
                return ((SplashStartupTask) this.create(scope, continuation)).invokeSuspend(unit);
            }
            case 3: {
                ((SplashStartupTask) this.create(scope, continuation)).invokeSuspend(unit);
                return unit;
            }
            default: {
                return ((SplashStartupTask) this.create(scope, continuation)).invokeSuspend(unit);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int runApplicationStartup = this.stage;
        Unit unit = Unit.INSTANCE;
        SplashActivity splashActivity = this.activity;
        switch (runApplicationStartup) {
            // Stages 0 and 1 do the same work: both launch a fresh SplashLaunchBlock for this
            // activity.
            case 0: {
                ResultChecks.throwOnFailure(result);
                int stability = SplashActivity.STABILITY_FLAGS;
                CoroutineLaunchers.launch(LifecycleScopes.lifecycleScope(splashActivity), null, null, new SplashLaunchBlock(splashActivity, null), 3);
                return unit;
            }
            case 1: {
                ResultChecks.throwOnFailure(result);
                int stability = SplashActivity.STABILITY_FLAGS;
                CoroutineLaunchers.launch(LifecycleScopes.lifecycleScope(splashActivity), null, null, new SplashLaunchBlock(splashActivity, null), 3);
                return unit;
            }
            case 2: {
                ResultChecks.throwOnFailure(result);
                Boolean needsRecovery;
                try {
                    // Several failed starts in a row: skip opening the database
                    if (splashActivity.crashManager.storage.decodeInt("startup_crash_count", 0) >= 2) {
                        needsRecovery = Boolean.TRUE;
                    } else {
                        splashActivity.database.isOpen();
                        splashActivity.crashManager.storage.encode("startup_crash_count", 0);
                        needsRecovery = Boolean.FALSE;
                    }
                } catch (Exception e) {
                    AppLogger.INSTANCE.log("B\u0142\u0105d inicjalizacji bazy danych w SplashActivity!", e);
                    MMKV storage = splashActivity.crashManager.storage;
                    storage.encode("startup_crash_count", storage.decodeInt("startup_crash_count", 0) + 1);
                    splashActivity.runOnUiThread(new SplashUiAction(splashActivity, 9));
                    needsRecovery = Boolean.TRUE;
                }
                return needsRecovery;
            }
            case 3: {
                ResultChecks.throwOnFailure(result);
                // After calling deleteDatabase on the application context, the memory cache's
                // strong and weak parts and the disk cache are cleared; a null cache is skipped.
                splashActivity.getApplicationContext().deleteDatabase("");
                MemoryCache memoryCache = ((RealImageLoader) splashActivity.imageLoader).getMemoryCache();
                if (memoryCache != null) {
                    memoryCache.strongCache.clear();
                    memoryCache.weakCache.clear();
                }
                DiskCache diskCache = (DiskCache) ((RealImageLoader) splashActivity.imageLoader).diskCache.getValue();
                if (diskCache != null) {
                    diskCache.clear();
                }
                return unit;
            }
            default: {
                ResultChecks.throwOnFailure(result);
                int stability = SplashActivity.STABILITY_FLAGS;
                Playlist playlist;
                // A throwing playlist store counts as no selection, so a storage error sends the
                // user to the selection or login screen instead of failing startup.
                try {
                    playlist = splashActivity.getPlaylistStore().getSelectedPlaylist();
                } catch (Exception e) {
                    AppLogger.INSTANCE.log("Splash watchdog: getSelectedPlaylist() threw; treating as null.", e);
                    playlist = null;
                }
                Intent intent;
                if (playlist != null) {
                    Iterable parts = StringExtensions.split(playlist.getServerUrl(), new String[]{","}, 6);
                    ArrayList<String> urls = new ArrayList<>(CollectionExtensions.collectionSizeOrDefault(parts, 10));
                    for (String part : (Iterable<String>) parts) {
                        urls.add(StringExtensions.trim(part).toString());
                    }
                    // First non-empty entry of the comma-separated server list
                    String serverUrl = null;
                    for (String url : urls) {
                        if (url.length() > 0) {
                            serverUrl = url;
                            break;
                        }
                    }
                    // When every entry is empty, the raw untrimmed string is used; "," stays ",".
                    if (serverUrl == null) {
                        serverUrl = playlist.getServerUrl();
                    }
                    Object host;
                    // A malformed URL does not escape this stage: the exception becomes a
                    // ResultFailure, and hostName becomes null.
                    try {
                        host = new URL(serverUrl).getHost();
                    } catch (Throwable e) {
                        host = new ResultFailure(e);
                    }
                    String hostName = (String) (!(host instanceof ResultFailure) ? host : null);
                    // A check result of 0 counts as granted.
                    boolean hasLocalNetworkPermission = ContextPermissions.checkSelfPermission(splashActivity, "android.permission.ACCESS_LOCAL_NETWORK") == 0;
                    // A local server cannot be reached without the local network permission
                    if (Build.VERSION.SDK_INT >= 37 && !hasLocalNetworkPermission && HostClassifier.classify(hostName) == HostType.LOCAL) {
                        // The login screen gets isEditing true and no credentials; the other
                        // branch passes the chosen URL and the playlist's username and password.
                        intent = new Intent(splashActivity, LoginActivity.class);
                        intent.putExtra("isEditing", true);
                    } else {
                        intent = new Intent(splashActivity, MainActivity.class);
                        intent.putExtra("serverUrl", serverUrl);
                        intent.putExtra("username", playlist.getUsername());
                        intent.putExtra("password", playlist.getPassword());
                    }
                } else {
                    Collection playlists;
                    try {
                        // With no selected playlist, any stored playlist leads to the selection
                        // screen; an empty list, or a throwing store, leads to login.
                        playlists = splashActivity.getPlaylistStore().getPlaylists();
                    } catch (Exception e) {
                        AppLogger.INSTANCE.log("Splash watchdog: getPlaylists() threw; treating as empty.", e);
                        playlists = EmptyList.INSTANCE;
                    }
                    if (!playlists.isEmpty()) {
                        intent = new Intent(splashActivity, PlaylistSelectionActivity.class);
                    } else {
                        intent = new Intent(splashActivity, LoginActivity.class);
                    }
                }
                // Every branch's intent gets the same flags before it is returned.
                intent.setFlags(268468224);
                return intent;
            }
        }
    }
}
