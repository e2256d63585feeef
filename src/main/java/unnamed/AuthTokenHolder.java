/*
 * Holds the current auth client and hands out tokens, either as an async Task or as a ready
 * AuthToken, and pushes token changes to one listener. Every method locks this instance, so the
 * client, listener, force-refresh flag and refresh counter change together.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class AuthTokenHolder extends StringResolver {
    public final TokenSignal tokenListener;
    public AuthClient auth;
    public TokenListener listener;
    public boolean forceRefresh;
    public int refreshCount;

    public AuthTokenHolder(s83 lifecycle) {
        tokenListener = new TokenSignal(this);
        lifecycle.a(new f9(this, 29));
    }

    public final synchronized Task getTokenTask() {
        Task token;
        if (this.auth == null) {
            return Tasks.forException(new AuthException("auth is not available"));
        }
        AuthClient auth = this.auth;
        token = auth.fetchToken(this.forceRefresh);
        // The flag is cleared right after use, so one markForceRefresh call forces at most one
        // fetch.
        this.forceRefresh = false;
        int refreshCount = this.refreshCount;
        // The counter value at fetch time is passed to the continuation, which runs on the ka1.b
        // executor.
        Task chained = token.continueWithTask(ka1.b, new ActionDispatcher(this, refreshCount, 2));
        return chained;
    }

    public final synchronized AuthToken getTokenResult() {
        String token;

        AuthClient auth = this.auth;
        token = auth == null ? null : auth.getToken();
        return token != null ? new AuthToken(token) : AuthToken.EMPTY;
    }

    public final synchronized void markForceRefresh() {
        this.forceRefresh = true;
    }

    public final synchronized void notifyTokenChanged() {
        this.refreshCount++;
        TokenListener tokenListener = this.listener;
        if (tokenListener != null) {
            AuthToken tokenResult = getTokenResult();
            tokenListener.onTokenChanged(tokenResult);
        }
    }

    public final synchronized void setListener(TokenListener listener) {
        this.listener = listener;
        AuthToken tokenResult = getTokenResult();
        // The new listener gets the current token at once, or AuthToken.EMPTY when there is no
        // client or no token; a null listener throws here.
        listener.onTokenChanged(tokenResult);
    }
}
