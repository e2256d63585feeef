/*
 * Callback for a changed count and for a playlist change carrying an active flag.
 */
package unnamed;

public interface PlaylistListener {
    void onCountChanged(int count);
    void onPlaylistChanged(boolean isActive);
}
