/*
 * Measures network latency to a target in one of two ways, chosen by the variant. Variant 0 times
 * a TCP connection to the host and port of a URL and returns milliseconds as a Long, with
 * Long.MAX_VALUE meaning no result. Any other variant checks the host with InetAddress.isReachable
 * three times and returns a Pair of average milliseconds and a success flag. create and invoke
 * follow the usual suspend-lambda shape; the body never suspends and blocks the calling thread for
 * up to its timeouts.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PingTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public final String target;

    /**
     * Arity 2 matches Function2; the variant and target are the only state, and create copies both
     * into each new instance.
     */
    public PingTask(String target, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.target = target;
    }

    /**
     * The value argument is unused; only the completion continuation is bound to the new instance.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        int variant = this.variant;
        String target = this.target;
        switch (variant) {
            case 0:
                return new PingTask(target, continuation, 0);
            default:
                return new PingTask(target, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Continuation completion = (Continuation) continuation;
        switch (variant) {
            case 0:
                return ((PingTask) this.create(scope, completion)).invokeSuspend(unit);
            default:
                return ((PingTask) this.create(scope, completion)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.variant;
        String target = this.target;
        switch (variant) {
            case 0: {
                // Measures a TCP connect time to the host and port of the URL
                ResultKt.throwOnFailure(result);
                // Stays as the result when the connection fails, so failure and a malformed URL
                // both yield Long.MAX_VALUE.
                long pingMillis = Long.MAX_VALUE;

                URL url;
                try {
                    url = new URL(target);
                } catch (MalformedURLException e) {
                    AppLogger.logger.error("Nieprawidłowy URL do pomiaru pingu: " + UrlSanitizer.sanitize(target), e);
                    return new Long(Long.MAX_VALUE);
                }

                String host = url.getHost();
                // getPort gives -1 when the URL names no port, and that is turned into null here.
                Integer explicitPort = new Integer(url.getPort());
                if (explicitPort.intValue() == -1) {
                    explicitPort = null;
                }

                int port;
                // An explicit port wins; otherwise 443 only for the exact protocol https and 80
                // for anything else, so an https URL with port 8080 uses 8080 and an ftp URL
                // without a port uses 80.
                if (explicitPort != null) {
                    port = explicitPort;
                } else if (Intrinsics.areEqual(url.getProtocol(), "https")) {
                    port = 443;
                } else {
                    port = 80;
                }

                try {
                    // The clock starts before the InetSocketAddress is built, and that constructor
                    // resolves the host name, so the time covers name lookup, a connect of up to
                    // 2000 ms, and the close.
                    long startTime = System.currentTimeMillis();
                    Socket socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(host, port), 2000);
                    } catch (Throwable t) {
                        // Closes the socket with the failure attached and rethrows, so the outer
                        // catch logs it and the sentinel stays.
                        CloseableKt.closeFinally(socket, t);
                        throw t;
                    }

                    socket.close();
                    long elapsed = System.currentTimeMillis() - startTime;
                    AppLogger.logger.info("Ping do " + host + ":" + port + " zakończony sukcesem w " + elapsed + " ms");
                    pingMillis = elapsed;
                } catch (Exception e) {
                    // SocketTimeoutException and UnknownHostException are IOException subclasses,
                    // so every IOException is logged as a warning with only its class name, and
                    // any other exception is logged as an error with its stack trace.
                    if (!(e instanceof SocketTimeoutException) && !(e instanceof UnknownHostException)
                            && !(e instanceof IOException)) {
                        AppLogger.logger.error("Błąd podczas pingu do " + host + ":" + port, e);
                    } else {
                        String simpleName = e.getClass().getSimpleName();
                        AppLogger.logger.warn("Ping do " + host + ":" + port + " nie powiódł się: " + simpleName);
                    }
                }

                return new Long(pingMillis);
            }
            default: {
                // Averages ICMP reachability time over three attempts
                ResultKt.throwOnFailure(result);
                long totalMillis = 0L;
                int attempts = 0;
                int successes = 0;
                Pair outcome;

                // At most three attempts with a 2000 ms timeout each; the name is resolved again
                // every time, and an unreachable result counts as an attempt but not a success.
                while (attempts < 3) {
                    try {
                        long startTime = System.currentTimeMillis();
                        if (InetAddress.getByName(target).isReachable(2000)) {
                            long endTime = System.currentTimeMillis();
                            successes++;
                            totalMillis = endTime - startTime + totalMillis;
                        }
                        attempts++;
                        continue;
                    } catch (UnknownHostException e) {
                        AppLogger.logger.warn("Ping: nie można rozwiązać hosta " + target + " (" + e.getMessage() + ")");
                        outcome = new Pair(new Float(0.0F), Boolean.FALSE);
                    } catch (IOException e) {
                        AppLogger.logger.warn("Ping: błąd sieci dla hosta " + target + " (" + e.getMessage() + ")");
                        outcome = new Pair(new Float(0.0F), Boolean.FALSE);
                    } catch (Exception e) {
                        AppLogger.logger.error("Błąd podczas pingu ".concat(target), e);
                        outcome = new Pair(new Float(0.0F), Boolean.FALSE);
                    }

                    return outcome;
                }

                // Averages over successes, not attempts: successes of 30 and 50 ms plus one miss
                // give 80 / 2 = 40.0 and true, and no success gives (0.0, false).
                outcome = successes > 0 ? new Pair(new Float((float) totalMillis / successes), Boolean.TRUE)
                        : new Pair(new Float(0.0F), Boolean.FALSE);
                return outcome;
            }
        }
    }
}
