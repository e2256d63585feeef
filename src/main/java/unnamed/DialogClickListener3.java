/*
 * Dialog click handler that picks one of five MainActivity actions by the code given at
 * construction: buying the ad-free upgrade, showing a rewarded ad, applying the view model's
 * pending state, finishing an app update, or closing the app.
 */
package unnamed;

import android.app.Application;
import android.content.DialogInterface;

import com.garrobex.app.GarroBexApplication;
import com.garrobex.app.R;
import com.garrobex.app.activities.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.play.core.appupdate.AppUpdateManager;

import kotlin.text.StringsKt;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
	public final int action;

	public final MainActivity activity;

	public DialogClickListener3(int action, MainActivity activity) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int privacyMode;
		int action = this.action;
		MainActivity mainActivity2 = this.activity;
		switch (action) {
			case 0:
				privacyMode = MainActivity.PRIVACY_MODE_UNUSED;
				AdFreeBillingManager billingManager = mainActivity2.getBillingManager();
				billingManager.launchPurchaseFlow(mainActivity2);
				return;
			case 1:
				privacyMode = MainActivity.PRIVACY_MODE_UNUSED;
				Application application = mainActivity2.getApplication();
				GarroBexApplication garroBexApp = (GarroBexApplication) application;
				// Every path below receives the same two callbacks, so the fallback and a loaded
				// ad report to the same handlers.
				BackupAdsAction onEarned2 = new BackupAdsAction(6, mainActivity2);
				BackupAdsAction onFailed2 = new BackupAdsAction(7, mainActivity2);
				// Three routes fall back to showRewardedWithFallback: an unsupported environment,
				// a blank ad unit id, or load throwing. Only the last one actually attempts a
				// load.
				if (!AdEnvironment.isSupported(garroBexApp)) {
					AppLogger.INSTANCE.info("RewardedAd: skipped (env): %s", AdEnvironment.getAdEnvironment(garroBexApp).reason);
					GarroBexApplication.showRewardedWithFallback(mainActivity2, onEarned2, onFailed2);
					return;
				} else {
					String adUnitId = garroBexApp.getString(R.string.admob_rewarded_id);
					if (StringsKt.isBlank(adUnitId)) {
						AppLogger.INSTANCE.warn("RewardedAd: admob_rewarded_id pusty \u2014 nie pr\u00f3buj\u0119 load (skonfiguruj w gradle.properties).");
						GarroBexApplication.showRewardedWithFallback(mainActivity2, onEarned2, onFailed2);
						return;
					} else {
						AdRequest request = new AdRequest.Builder().build();
						try {
							// RewardedLoadCallback handles the load result later and gets the same
							// two callbacks.
							RewardedAd.load(garroBexApp, adUnitId, request, new RewardedLoadCallback(garroBexApp, mainActivity2, onEarned2, onFailed2));
							return;
						} catch (Exception e) {
							AppLogger.INSTANCE.error("RewardedAd.load threw", e);
							GarroBexApplication.showRewardedWithFallback(mainActivity2, onEarned2, onFailed2);
							return;
						}
					}
				}
			case 2:
				privacyMode = MainActivity.PRIVACY_MODE_UNUSED;
				// Applies whatever state the view model currently holds as pending.
				mainActivity2.getMainViewModel().apply(mainActivity2.getMainViewModel().pendingState);
				return;
			case 3:
				AppUpdateManager appUpdateManager = mainActivity2.appUpdateManager;
				// Asks the update manager to install an update that has already been downloaded.
				appUpdateManager.completeUpdate();
				return;
			// Any other code, including negative ones, finishes this activity and those below it
			// in the task.
			default:
				privacyMode = MainActivity.PRIVACY_MODE_UNUSED;
				mainActivity2.finishAffinity();
				return;
		}
	}
}
