package unnamed;

// Stands for the response a PayloadRequest's handleResponse receives (library unidentified); its callers use no members.
public interface Response {
}
