/*
 * Abstract type implementing SeekableStream with no members of its own.
 */
package unnamed;

public abstract class AbstractInterceptor implements SeekableStream {
}
