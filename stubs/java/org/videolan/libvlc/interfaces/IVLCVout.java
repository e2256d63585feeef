// Stand-in for libVLC's org.videolan.libvlc.interfaces.IVLCVout: keeps the window size it is given.
package org.videolan.libvlc.interfaces;

public class IVLCVout {
    public int width;
    public int height;

    public void setWindowSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
