package unnamed;

// Stands for the request a RequestFactory creates (library unidentified); its callers use no members.
public interface Request {
}
