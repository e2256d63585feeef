package unnamed;

/** The VLC player screen's companion (PlayerActivityVlc.Companion) as the VLC release step (PlayerTask) refers to it. */
public interface VlcPlayerCompanion {
}
