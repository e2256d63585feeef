package unnamed;

// The measurement service that creates the copied UploadBatchesCallbackStub; the stub calls no member of it.
public interface ServiceProvider {
}
