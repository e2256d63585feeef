/*
 * Contract for opening a DataSource for a given Uri.
 */
package unnamed;

import android.net.Uri;

public interface UriResolver {
    DataSource open(Uri uri);
}
