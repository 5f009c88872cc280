package unnamed;

/** Stand-in for the ads SDK's overlay host (the SDK is not served): told when its dialog is cancelled. */
public interface OverlayHost {
    void onDialogCancelled();
}
