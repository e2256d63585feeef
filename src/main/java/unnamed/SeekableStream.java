/*
 * Contract for a random-access source: read, move to a position and report the total length.
 */
package unnamed;

public interface SeekableStream extends Seekable {
	int read();

	long seek(long position);

	long length();
}
