/*
 * Sends a ChannelEvent through the inherited delegate, cast to EventSink, once ensureReady has
 * run.
 */
package unnamed;

public final class ChannelEventSender extends StatsSink {
   public final void submitEvent(ChannelEvent event) {
      this.ensureReady();
      ((EventSink)this.delegate).send(event);
   }

   public ChannelEventSender(ProtoBase protos) {
      super(protos);
   }
}
