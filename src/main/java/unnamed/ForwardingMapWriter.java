package unnamed;

import java.util.Map;

/**
 * Forwards every write to the delegate, always using the fixed valueEncoder as the target.
 */
public final class ForwardingMapWriter
        implements MapWriter {
    public final ValueEncoder valueEncoder;
    public final MapWriter delegate;

    public ForwardingMapWriter(ValueEncoder valueEncoder, MapWriter delegate) {
        this.valueEncoder = valueEncoder;
        this.delegate = delegate;
    }

    @Override
    public final void write(Object obj, Map map) {
        // The cast checks the type of the argument; the encoder is written in its place.
        MapTarget target = (MapTarget) obj;
        this.delegate.write(this.valueEncoder, map);
    }
}
