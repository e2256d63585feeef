// Stands for the Open Measurement friendly-obstruction purpose as OverlayInfo stores it.
package unnamed;

public enum Purpose {
}
