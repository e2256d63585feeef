package unnamed;

public interface TypedMessageInterface extends MessageLite {
}
