/*
 * Finds views that pass configured package and expression rules. Each match is either reported
 * directly or has a script session attached to every WebView inside it. The constructor reads
 * settings from JSON and registers lifecycle callbacks. handleView checks the current activity and
 * the exclusion list, then posts a ViewTask through MainThread. scanViews does the matching for a
 * batch of views. viewOwners records which views have been claimed so each is handled once, and
 * release undoes the callback registration and the layout listeners. The weak maps drop entries
 * once their views are garbage collected.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class ViewScanner extends ViewTrackerBase {
    public Class targetClass;
    public ExpressionRule checker;
    public final LayoutChangeHandler layoutListener;
    public final ArrayList pendingViews = new ArrayList();
    public final LifecycleListener activityCallbacks;
    public ScannerConfig config = new ScannerConfig();
    /**
     * Views carrying layoutListener. release detaches the listener from each of them.
     */
    public final WeakHashMap attachedViews;
    /**
     * Maps each claimed view to the scanner that claimed it. An existing entry stops the view from
     * being claimed again.
     */
    public final WeakHashMap viewOwners;
    public final WeakHashMap webViewSessions;
    public static final String logTag = StringFog.decrypt("", "");

    /**
     * Registers activityCallbacks with the global LifecycleDispatcher right away. They stay
     * registered until release is called.
     */
    public ViewScanner(JSONObject object, ExpressionRule checker) {
        webViewSessions = new WeakHashMap();
        viewOwners = new WeakHashMap();
        attachedViews = new WeakHashMap();
        targetClass = null;
        config = new ScannerConfig(object);
        this.checker = checker;
        layoutListener = new LayoutChangeHandler(this, 1);
        activityCallbacks = new LifecycleListener(this, 1);
        LifecycleDispatcher.getInstance().register(activityCallbacks);
    }

    /**
     * The caller must pass a non-null scanner and a list that holds only View objects; otherwise
     * the getClass call or the casts fail.
     */
    public static void scanViews(ViewScanner viewScanner, ArrayList viewsToProcess) {
        viewScanner.getClass();

        ViewScanner scannerInstance = viewScanner;
        WeakHashMap targetViewOwners = scannerInstance.viewOwners;

        for (int i = 0; i < viewsToProcess.size(); i = (i + 1)) {
            View currentView = (View) viewsToProcess.get(i);

            ScannerConfig scannerConfig = scannerInstance.config;

            // Without a checker, views skip both the package filter and the expression, and every
            // view goes on to tracking.
            if (scannerInstance.checker != null) {
                ArrayList classPrefixes = scannerConfig.packagePrefixes;
                // An absent or empty prefix list turns the package filter off. Empty prefixes are
                // ignored and never match.
                if (classPrefixes != null && !classPrefixes.isEmpty()) {
                    String viewPackageName = currentView.getClass().getPackage().getName();
                    Iterator prefixIterator = classPrefixes.iterator();

                    boolean matched = false;
                    while (true) {

                        if (!prefixIterator.hasNext()) {
                            break;
                        }

                        String prefix = (String) prefixIterator.next();

                        // Only the first three segments of a prefix are compared
                        String processedPrefix = prefix;
                        if (!TextUtils.isEmpty(processedPrefix)) {
                            String[] segments = processedPrefix.split(StringFog.decrypt("", ""));

                            List segmentList = Arrays.asList(segments);

                            // For example, a five-segment prefix is rebuilt from its first three
                            // segments, while a prefix of three or fewer segments is used whole.
                            if (segmentList.size() > 3) {
                                processedPrefix = TextUtils.join(StringFog.decrypt("", ""), segmentList.subList(0, 3));
                            }
                        } else {
                            processedPrefix = null;
                        }

                        if (!TextUtils.isEmpty(processedPrefix)) {
                            if (viewPackageName.startsWith(processedPrefix)) {
                                matched = true;
                                break;
                            }
                        }
                    }

                    // Views outside the configured packages are skipped
                    if (!matched) {
                        continue;
                    }
                }

                ExpressionRule evaluationHelper = scannerInstance.checker;
                ExpressionEvaluator expressionEvaluator = (ExpressionEvaluator) evaluationHelper.evaluator;
                EvaluationContext evaluationDetails = (EvaluationContext) evaluationHelper.context;

                // The expression receives a one-element list holding only this view, and a
                // non-match skips the view.
                List<?> viewAsList = Collections.singletonList(currentView);

                if (!expressionEvaluator.evaluate(evaluationDetails.expression, evaluationDetails, viewAsList).isMatch()) {
                    continue;
                }
            }


            // In direct mode, the first match claims the view and reports it. A view that is
            // already claimed is reported again only when notifyRepeatedly is set.
            if (scannerConfig.trackViewsDirectly) {
                ViewScanner currentOwner = (ViewScanner) targetViewOwners.get(currentView);
                if (currentOwner == null) {
                    targetViewOwners.put(currentView, scannerInstance);
                    scannerInstance.onViewMatched(new JSONObject(), currentView, null);
                }
                else if (scannerConfig.notifyRepeatedly) {
                    scannerInstance.onViewMatched(new JSONObject(), currentView, null);
                }
            }
            else {
                // In WebView mode, WebViews in the subtree are gathered using the configured
                // traversal settings, and the root view is added too if it is a WebView.
                ArrayList webViews = new ArrayList();

                Class<WebView> webViewClass = WebView.class;

                ViewUtils.collectViews(currentView, webViewClass, null, false, scannerConfig.traverseHidden, scannerConfig.traverseLimit, scannerConfig.traverseFilter, webViews);

                boolean isRootWebView = currentView instanceof WebView;
                if (isRootWebView) {
                    webViews.add((WebView) currentView);
                }

                for (int j = 0; j < webViews.size(); j = (j + 1)) {
                    Object webViewObj = webViews.get(j);

                    WebView webView = (WebView) webViewObj;
                    // Skips WebViews that are already claimed or whose class name lacks the
                    // configured prefix, so each WebView gets at most one session from this
                    // scanner.
                    if (targetViewOwners.get(webView) == null) {
                        if (webView.getClass().getName().startsWith(scannerConfig.webViewClassPrefix)) {
                            WebViewSession webViewSession = new WebViewSession(1);

                            scannerInstance.webViewSessions.put(webView, webViewSession);

                            String webViewClass1 = scannerConfig.descriptorName;

                            String webViewClass2 = scannerConfig.allowedValues;
                            List allowedClassSet = null;
                            // An empty allowedValues string leaves the session's list null rather
                            // than empty.
                            if (!TextUtils.isEmpty(webViewClass2)) {
                                String[] classParts = webViewClass2.split(StringFog.decrypt("", ""));
                                List classList = Arrays.asList(classParts);
                                allowedClassSet = classList;
                            }

                            boolean flag1 = scannerConfig.secondaryFlag;

                            boolean s1 = scannerConfig.primaryFlag;

                            boolean b = scannerConfig.descriptorFlag;

                            webViewSession.primaryFlag = s1;

                            ScriptDescriptor classDescriptor = new ScriptDescriptor(webViewClass1, b);

                            webViewSession.descriptor = classDescriptor;

                            webViewSession.secondaryFlag = flag1;

                            webViewSession.allowedValues = allowedClassSet;

                            webViewSession.callback = new ScannerCallback(scannerInstance, 22);
                            webViewSession.attach(webView);

                            // The id is the hex form of the WebView's hash code; for example, 255
                            // gives "ff".
                            String uniqueId = Integer.toHexString(webView.hashCode());
                            webViewSession.id = uniqueId;

                            targetViewOwners.put(webView, scannerInstance);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final String activityKey(Object activityObject) {
        Activity typedActivity = (Activity) activityObject;
        return null;
    }

    /**
     * Any throwable from loading the class, reading the activity or posting the task is logged and
     * ends in release. After that, this scanner no longer receives lifecycle or layout events.
     */
    public final void handleView(View view) {
        try {
            if (targetClass == null) {
                // Loaded once and cached. A missing class throws here and so triggers release.
                targetClass = Class.forName(config.targetClassName);
            }

            ActivityTracker activityTracker = ActivityTracker.getInstance();
            Reference<Activity> currentActivityRef = null;

            if (activityTracker.currentActivity != null) {
                currentActivityRef = activityTracker.currentActivity;
            }

            Activity currentActivity = null;
            if (currentActivityRef != null) {
                currentActivity = (Activity) currentActivityRef.get();
            }

            // Nothing is scheduled when no activity is being tracked or its reference has been
            // cleared.
            if (currentActivity == null) {
                return;
            }


            // Views whose activity class name is on the exclusion list are ignored. A view whose
            // activity cannot be found is still processed.
            if (!config.excludedActivities.isEmpty()) {
                Activity viewActivity = ViewUtils.findActivity(view);

                if (viewActivity != null && config.excludedActivities.contains(viewActivity.getClass().getName())) {
                    return;
                }
            }


            ViewTask task = new ViewTask(3, this, currentActivity, view);

            MainThread.post(task);
        } catch (Throwable e) {
            String errorMessage = StringFog.decrypt("", "");

            String str1 = config.targetClassName;
            String str2 = StringFog.decrypt("", "");

            String logStrip = e.getLocalizedMessage();
            DebugLog.log(logTag);
            release();
        }
    }

    /**
     * Clears the current target, unregisters the lifecycle callbacks and detaches layoutListener
     * from every view in attachedViews. It leaves viewOwners and webViewSessions untouched.
     */
    public final void release() {
        this.currentTarget = null;
        LifecycleDispatcher dispatcher = LifecycleDispatcher.getInstance();

        LifecycleListener callbackContainer = this.activityCallbacks;
        dispatcher.unregister(callbackContainer);

        // Copies the keys before clearing the map, so the loop below runs over a fixed set.
        HashSet<View> pendingSet = new HashSet<View>(attachedViews.keySet());

        attachedViews.clear();

        for (View v : pendingSet) {
            v.removeOnLayoutChangeListener(layoutListener);
        }
    }
}
