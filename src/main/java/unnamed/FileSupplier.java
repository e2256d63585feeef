/*
 * Provides a File on request; ProxyHolder answers with its stored value.
 */
package unnamed;

import java.io.File;

public interface FileSupplier
{
    File getFile();
}
