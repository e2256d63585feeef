/*
 * Runs one of three actions on a SearchBinding, chosen by kind. Kind 0 sets its state to true and
 * kind 1 sets it to false. Any other kind treats the binding's owner as a ChannelImpl and finishes
 * that channel's shutdown.
 */
package unnamed;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final SearchBinding target;


    public SwitchRunnable(SearchBinding searchBinding, int i) {
        this.kind = i;
        this.target = searchBinding;
    }

    @Override
    public final void run() {
        int i = this.kind;
        SearchBinding searchBinding = this.target;
        switch (i) {
            case 0:
                searchBinding.setState(true);
                return;
            case 1:
                searchBinding.setState(false);
                return;
            default:
                ChannelImpl channelImpl = (ChannelImpl) searchBinding.owner;
                // Checks that the shutdown flag is already set before the channel is marked as
                // terminating; the steps after it run in the order they appear.
                Checks.checkState("Channel must have been shut down", channelImpl.shutdown.get());
                channelImpl.terminating = true;
                channelImpl.shutdownInternals(false);
                ChannelImpl.afterShutdown(channelImpl);
                ChannelImpl.checkTerminated(channelImpl);
                return;
        }
    }
}
