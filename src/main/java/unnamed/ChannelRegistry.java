/*
 * Caches one ChannelInfo per name: register asks the handle's service for its first and second
 * channel, turning any failure into null, and records whether the connection check passed when a
 * global flag is on. Both methods synchronize on the instance, and a later registration under an
 * existing name is ignored.
 */
package unnamed;

import java.util.HashMap;

public final class ChannelRegistry {
    public final HashMap entries = new HashMap();

    public final synchronized void register(String name, ChannelHandle channel) {
        if (this.entries.containsKey(name)) {
            return;
        }

        ChannelInterface channel1Natives;
        ChannelInterface channel2Natives;
        boolean v2Enabled = true;

        if (channel != null) {
            try {
                channel1Natives = channel.service.getFirstChannel();
            } catch (Throwable ex) {
                try {
                    // The ChannelException is built and caught at once, so a failure only leaves
                    // channel1Natives null; the same holds for the second channel below.
                    throw new ChannelException(ex);
                } catch (ChannelException ignored) {}
                channel1Natives = null;
            }
        } else {
            channel1Natives = null;
        }

        try {
            if (channel != null) {
                channel2Natives = channel.service.getSecondChannel();
            } else {
                channel2Natives = null;
            }
        } catch (Throwable ex) {
            try {
                throw new ChannelException(ex);
            } catch (ChannelException ignored) {}
            channel2Natives = null;
        }

        // v2Enabled stays true whenever the flag is off, even for a null channel; with the flag
        // on, a null channel or a checkConnection that throws ChannelException sets it false.
        boolean v2Flag = ((Boolean) SdkComponents.sdk.flags.get(FeatureFlags2.FLAG)).booleanValue();
        if (v2Flag) {
            if (channel != null) {
                try {
                    channel.checkConnection();
                } catch (ChannelException ex) {
                    v2Enabled = false;
                }
            } else {
                v2Enabled = false;
            }
        }

        ChannelInfo info = new ChannelInfo(name, channel1Natives, channel2Natives, v2Enabled);
        this.entries.put(name, info);
    }

        public final synchronized ChannelInfo lookup(String name) {
        return (ChannelInfo) entries.get(name);
    }
}
