/*
 * Observes LiveData for a LiveFragment, with the variant picking the payload. Variant 0 merges a
 * channel-to-EPG map into the channel adapter and refreshes the visible rows. Every other variant
 * takes an Event and refreshes the whole adapter when it yields content. Without an adapter, both
 * variants drop the update.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.garrobex.app.fragments.LiveFragment;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

public final class LiveFragmentObserver implements Observer<Object> {
    public final int variant;
    public final LiveFragment fragment;

    public LiveFragmentObserver(LiveFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        LiveFragment frag = this.fragment;
        switch (this.variant) {
            case 0:
                {
                    Map epgMap = (Map) object;
                    if (frag.getContentAdapter() != null) {
                        ChannelAdapter adapter = (ChannelAdapter) frag.getContentAdapter();
                        Map current = epgMap;
                        // A null map counts as empty, so the adapter still gets a new map and a
                        // visible-row refresh.
                        if (epgMap == null) {
                            current = Collections.emptyMap();
                        }
                        int oldCount = adapter.epgByChannelId.size();
                        Map oldMap = adapter.epgByChannelId;
                        // Merges into a new map instead of mutating the old one: new entries
                        // replace same-key ones and all other keys are kept. For example, old {A,
                        // B} plus update {B, C} gives {A, B, C}, logged as size 2 then 3.
                        Map newMap = new LinkedHashMap<>(oldMap);
                        newMap.putAll(current);
                        adapter.epgByChannelId = newMap;
                        AppLogger.tree.setTag("ChannelAdapter");
                        AppLogger.tree.info("EPG data updated in adapter. Old size: " + oldCount + ", New size: " + adapter.epgByChannelId.size() + ". Notifying visible items if RV is attached.");
                        adapter.refreshVisibleEpg();
                    }
                    return;
                }
            default:
                {
                    // The refresh runs only when the event yields non-null content.
                    Unit refreshSignal = (Unit) ((Event) object).getContentIfNotHandled();
                    if (refreshSignal != null) {
                        AppLogger.tree.info("LiveFragment: Otrzymano sygna\u0142 forceUIRefresh. Od\u015bwie\u017canie adaptera.");
                        if (frag.getContentAdapter() != null) {
                            ((ChannelAdapter) frag.getContentAdapter()).refresh();
                        }
                    }
                    return;
                }
        }
    }
}
