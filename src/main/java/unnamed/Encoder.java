package unnamed;

// Stands for the encoder TypeHandler.createEncoder returns (library unidentified); its callers use no members.
public interface Encoder {
}
