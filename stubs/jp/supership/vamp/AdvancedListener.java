package jp.supership.vamp;

/** Stand-in for VAMP's load listener (see VAMP). */
public interface AdvancedListener {
    void onLoadStart(String placementId, String adnwName);

    void onLoadResult(String placementId, boolean success, String adnwName, String message);
}
