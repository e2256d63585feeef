package unnamed;

// Stands for Play In-App Updates' AppUpdateOptions as the copied classes build it: the update type asked for.
public final class UpdateRequest {
    public final int appUpdateType;

    public UpdateRequest(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }
}
