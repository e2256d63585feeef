package unnamed;

// Stands for datatransport cct's BatchedLogRequest as the shrunk copy extends it (its accessor was shrunk away, so the
// real class, whose getLogRequests is abstract, cannot serve).
public abstract class BatchedLogRequest {
}
