package unnamed;

import android.os.Build;
import android.util.Log;

import com.garrobex.app.fragments.LiveFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LiveFragmentObserver implements DatabaseFunction {
    public final int variant;
    public final LiveFragment fragment;

    public LiveFragmentObserver(LiveFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object object) {
        LiveFragment frag = this.fragment;
        switch (this.variant) {
            case 0:
                {
                    Map epgMap = (Map) object;
                    if (frag.contentAdapter != null) {
                        ChannelAdapter adapter = (ChannelAdapter) frag.getContentAdapter();
                        Map current = epgMap;
                        if (epgMap == null) {
                            current = f51.a;
                        }
                        int oldCount = adapter.epgByChannelId.size();
                        Map oldMap = adapter.epgByChannelId;
                        Map newMap = new LinkedHashMap<>(oldMap);
                        newMap.putAll(current);
                        adapter.epgByChannelId = newMap;
                        AppLogger.tree.setTag("ChannelAdapter");
                        AppLogger.tree.info(StringBuilders.join(oldCount, adapter.epgByChannelId.size(), "EPG data updated in adapter. Old size: ", ", New size: ", ". Notifying visible items if RV is attached."));
                        adapter.refreshVisibleEpg();
                    }
                    return y45.a;
                }
            default:
                {
                    y45 refreshSignal = (y45) ((Event) object).takeContent();
                    if (refreshSignal != null) {
                        AppLogger.tree.info("LiveFragment: Otrzymano sygna\u0142 forceUIRefresh. Od\u015bwie\u017canie adaptera.");
                        if (frag.contentAdapter != null) {
                            fh differ = ((ChannelAdapter) frag.getContentAdapter()).paging.differ;
                            String str2 = Build.ID;
                            if (str2 != null) {
                                Log.isLoggable("Paging", 3);
                            }
                            differ.c.p();
                        }
                    }
                    return y45.a;
                }
        }
    }
}
