/*
 * Immutable request carrying a control code and a URL, which only toString uses: it builds text
 * beginning "Ait(controlCode=" and hands the URL and a closing parenthesis to
 * StringBuilderUtils.finish. getPayload and getResponse return null, and handleResponse ignores
 * its argument.
 */
package unnamed;

public final class AitRequest implements PayloadRequest {
    public final int controlCode;
    public final String url;

    public AitRequest(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ait(controlCode=");
        sb.append(this.controlCode);
        sb.append(",url=");
        return StringBuilderUtils.finish(this.url, ")", sb);
    }

    @Override
    public final byte[] getPayload() {
        return null;
    }

    @Override
    public final ResponseFormat getResponse() {
        return null;
    }

    @Override
    public final void handleResponse(Response response) {
    }
}
