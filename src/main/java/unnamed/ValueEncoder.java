package unnamed;

// Stands for the Firebase encoders value encoder that ForwardingMapWriter always writes in place of its argument.
public interface ValueEncoder {
}
