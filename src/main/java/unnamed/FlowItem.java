package unnamed;

/** An item passed on through the copied flow collectors (GatedFlowCollector, FlowCollectorAdapter). */
public interface FlowItem {
}
