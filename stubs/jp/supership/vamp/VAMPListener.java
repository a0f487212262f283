package jp.supership.vamp;

/** Stand-in for VAMP's ad listener (see VAMP). */
public interface VAMPListener {
    void onReceive(String placementId, String adnwName);

    void onFail(String placementId, VAMPError error);

    void onComplete(String placementId, String adnwName);

    void onClose(String placementId, String adnwName);

    void onExpired(String placementId);
}
