package unnamed;

// Stands for the response format a PayloadRequest declares (library unidentified); AitRequest names it Format and
// uses no members.
public interface ResponseFormat {
}
