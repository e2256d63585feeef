package unnamed;

// Stands for the request kind AitRequest implements (library unidentified): a payload, the format its response is
// read in, and a handler for that response. Another meaning than Request (a RequestFactory's source/target product).
public interface PayloadRequest {
    byte[] getPayload();

    ResponseFormat getResponse();

    void handleResponse(Response response);
}
