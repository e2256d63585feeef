package unnamed;

// Stands for the Firebase encoders value type ForwardingMapWriter accepts (only checked by a cast).
public interface MapTarget {
}
