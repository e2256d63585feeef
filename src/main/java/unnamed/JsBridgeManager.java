/*
 * Coordinates calls into a WebViewSession: the constructor copies collaborators from a
 * JsBridgeBuilder and creates its own MessageQueue and SequenceCounter. Each public method is
 * synchronized and reads webView first; while it is null, evaluateAsync returns
 * CompletedFuture.NULL_FUTURE and the other three methods do nothing. Otherwise the work is
 * wrapped in a task and attached to the session, running on the builder's executor.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class JsBridgeManager {
   public final Context context;
   public final CallbackHub callbackHub;
   public final Timer timer;
   public final Scheduler scheduler;
   public final JsSettings settings;
   public final ListenerRegistry listenerRegistry;
   public final Reporter reporter;
   public final PayloadFactory payloadFactory;
   public final TokenStore tokenStore;
   public final MessageQueue messageQueue;
   public final SequenceCounter sequenceCounter;
   public final BridgeConfig bridgeConfig;
    public final Executor executor;
    /**
     * Not final and never set in this class, so it stays null until assigned, and until then every
     * method below is a no-op.
     */
    public WebViewSession webView;

    public JsBridgeManager(JsBridgeBuilder config) {
      this.context = config.context;
      this.executor = config.executor;
      this.settings = config.settings;
      this.callbackHub = config.callbackHub;
      this.scheduler = config.scheduler;
      this.messageQueue = new MessageQueue();
      this.sequenceCounter = new SequenceCounter();
      this.reporter = config.reporter;
      this.bridgeConfig = config.bridgeConfig;
      this.listenerRegistry = config.listenerRegistry;
      this.payloadFactory = config.payloadFactory;
      this.timer = config.timer;
      this.tokenStore = config.tokenStore;
   }

    public final synchronized ListenableFuture evaluateAsync(String jsExpression, JSONObject params) {
        WebViewSession session = this.webView;
        // FutureFactory chains a DispatchFunction holding this manager, the expression and the
        // params onto the session, using the same executor.
        return session == null ? CompletedFuture.NULL_FUTURE : FutureFactory.transformAsync(session, new DispatchFunction(this, jsExpression, params), executor);
   }

   public final synchronized void dispatchCallback(String jsId, JsCallback callback) {
        WebViewSession session = this.webView;
        if (session == null) {
         return;
      }

        // This local Scheduler is new, built with 28 and this call's arguments; it is not the
        // scheduler field.
        Scheduler scheduler = new Scheduler(28, this, jsId, callback);
        Executor executor = this.executor;
        // ListenerWrapper, built with 0, the session and the task, is the same wrapping used by
        // dispatchRequest and broadcastParams.
        session.addListener(new ListenerWrapper(0, session, scheduler), executor);
   }

   public final synchronized void dispatchRequest(String requestJs, JsCallback callback) {
        WebViewSession webViewSession = this.webView;
        if (webViewSession == null) {
         return;
      }
      DispatchTask dispatchTask = new DispatchTask(this, requestJs, callback);
      Executor executor = this.executor;
      webViewSession.addListener(new ListenerWrapper(0, webViewSession, dispatchTask), executor);
   }

   public final synchronized void broadcastParams(Map eventData) {
        WebViewSession session = this.webView;
        if (session == null) {
         return;
      }

        TaskRunner taskRunner = new TaskRunner(this, eventData);
        Executor executor = this.executor;
        session.addListener(new ListenerWrapper(0, session, taskRunner), executor);
   }
}
