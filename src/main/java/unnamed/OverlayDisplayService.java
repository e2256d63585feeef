/*
 * Builds and launches an ad overlay. displayOverlay gathers renderer state, a device flag and
 * config values into an OverlayFlags value, notifies the optional callback, then packs the overlay
 * model, container, config, handler holder and flags into an AdOverlayInfoParcel for
 * OverlayLauncher.launch. The fields are typed Object and cast back to concrete types where they
 * are used, so each must hold the type its cast expects. Renderer queries happen only when
 * isRendererAttached is set. postToHandler runs work later on the Handler obtained from
 * handlerProvider.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

import java.util.ArrayList;

public final class OverlayDisplayService implements OverlayHost {
   public final Object overlayView;
   public final Object adConfig;
   public final Object adResponse;
   public final Object adRenderer;
   public final Object adParams;
   public final Object handlerProvider;
   public final Context context;
   public Object listener;
   public Object interstitialInfo;
   /**
    * Gates every renderer query in displayOverlay; the second constructor sets it from playVideo,
    * and the first leaves it false.
    */
   public boolean isRendererAttached;
   
   /**
    * Stores the intent as adParams, a fixed string as adConfig, a lazily created handler provider
    * and a RendererCallback bound to this instance as adRenderer; listener, interstitialInfo and
    * isRendererAttached keep their defaults of null, null and false.
    */
   public OverlayDisplayService( Context context, AdResponseData adResponseData, Intent intent) {
      this.overlayView = new ArrayList<>();
      this.context = context;
      this.adResponse = adResponseData;
      this.adConfig = "OverlayDisplayService";
      this.adParams = intent;
      this.handlerProvider = MathUtils.lazy(new ValueSupplier(15));
      final var mapper = new RendererCallback(this, 2);
      this.adRenderer = mapper;
   }
   
   /**
    * Wraps the runnable in an OverlayRunnable carrying this service, then posts it, so it runs
    * later on the handler's thread rather than inline in the caller.
    */
   public void postToHandler( Runnable runnable) {
      final var handlerProvider = (SharedStateProvider)this.handlerProvider;
      final var handler = (Handler)handlerProvider.getHandler();
      final var sampleRunnable = new OverlayRunnable( 21, this, runnable);
      handler.post( sampleRunnable);
   }
   
   @Override
   public void displayOverlay( boolean showInPlace, Context context, OverlayCallback callback) {
      final AdRenderer adRendererTemp = (AdRenderer)this.adRenderer;
      final var adResponseTemp = (AdResponseHolder)this.adResponse;
      final var adContainer = (AdContainer)FutureFactory.unwrap(adResponseTemp);
      final var adOverlayContainer = (AdOverlayContainer)this. overlayView;
      adOverlayContainer.setVisible(  true);
      // Stays false unless a renderer is attached; readiness is asked with the argument false.
      boolean isReadyVal = false;
      if (this.isRendererAttached) {
         isReadyVal = adRendererTemp.isReady( false);
      }
      AppGlobals appGlobals = AppGlobals.INSTANCE;
      DeviceInfo deviceInfo = appGlobals.deviceInfo;
      final var isBatteryLowModeVal = DeviceInfo.isEnabled( this.context);
      boolean playVideoVal = false;
      float rendererVolume = 0.0f;
      if (this.isRendererAttached) {
         // playOverlayVideo is read while holding the renderer's lock; the volume call that
         // follows runs after the lock is released.
         synchronized (adRendererTemp) {
            playVideoVal = adRendererTemp.playOverlayVideo;
         }
         rendererVolume = adRendererTemp.getRendererVolume();
      }
      AdConfig config3 = (AdConfig) this.adConfig;
      final var config3Mute = config3.mute;
      // Argument order matters: ready, device flag, overlay video, volume, showInPlace, config
      // mute and a fixed false.
      var firstFlags = new OverlayFlags(
            isReadyVal,
            isBatteryLowModeVal,
            playVideoVal,
            rendererVolume,
            showInPlace,
            config3Mute,
            false);
      // The callback is told before the parcel is built and launched, so onDisplayed has already
      // fired if any later step throws.
      if (callback != null) {
         callback.onDisplayed();
      }
      final var creatorLauncherBuilder = AdOverlayInfoParcel.CREATOR;
      // The overlay model comes from the factory of the container unwrapped from the ad response
      // at display time.
      final var overlayModel = (OverlayInfo)adContainer.overlayFactory.get();
      final var adConfigObj = (AdConfig) this.adConfig;
      final var overlayModelAdUnitId = adConfigObj.adUnitId;
      final var adContainerAdId = adOverlayContainer.getAdId();
      final var spacer = (HandlerHolder) this.handlerProvider;
      final AdParams adParams1 = (AdParams)this.adParams;
      final var adParams1Ct = adParams1.g;
      final InterstitialInfo paramReply2;
      // The stored interstitial info is passed only while the config reports it is loaded;
      // otherwise the parcel receives null.
      if (adConfigObj.isLoaded()) {
         paramReply2 = (InterstitialInfo) this.interstitialInfo;
      } else {
         paramReply2 = null;
      }
      final var adContainerOri = adConfigObj.orientation;
      final var adSettings = adConfigObj.settings;
      final var adSettingsCta = adSettings.a;
      final var adSettingsBck = adSettings.b;
      final var launcherBuilder = new AdOverlayInfoParcel(overlayModel, adOverlayContainer, adContainerOri, spacer, overlayModelAdUnitId, firstFlags, adSettingsBck, adSettingsCta, adParams1Ct, callback, paramReply2, adContainerAdId);
      // Launches with the context passed to this method, not the stored one; listener is null
      // unless the second constructor supplied it.
      OverlayLauncher.launch(context, launcherBuilder, true, (OverlayListener) listener);
   }
   
   @Override
   public AdConfig getConfig() {
      return (AdConfig) this.adConfig;
   }
   
   /**
    * Wires every collaborator directly; playVideo becomes isRendererAttached, which decides
    * whether displayOverlay reads readiness, video flag and volume from the renderer.
    */
   public OverlayDisplayService(Context context,
                                HandlerHolder handlerHolder,
                                AdResponseHolder adResponseHolder,
                                AdConfig adConfig,
                                AdOverlayContainer overlayPoint,
                                AdParams adParams,
                                boolean playVideo,
                                AdRenderer adRenderer,
                                InterstitialInfo interstitialInfo,
                                OverlayListener listener) {
      this.context = context;
      this.handlerProvider = handlerHolder;
      this.adResponse = adResponseHolder;
      this.adConfig = adConfig;
      this.overlayView = overlayPoint;
      this.adParams = adParams;
      this.adRenderer = adRenderer;
      this.isRendererAttached = playVideo;
      this.interstitialInfo = interstitialInfo;
      this.listener = listener;
   }
}
