/*
 * Plain holder for one bid: request and ad unit ids, placement, raw bid response and rank. All
 * fields are public and mutable, and the getters return them as stored.
 */
package unnamed;

public class BidInfo {
    public String requestId;
    public String adUnitId;
    public String placementId;
    public String bidResponse;
    /**
     * Boxed so that a rank can be absent; callers that unbox it must handle null.
     */
    public Integer rank;

    public BidInfo(String requestId, String adUnitId) {
        // The short form leaves placementId, bidResponse and rank null.
        this(requestId,adUnitId,null,null,null);
    }

    public String getBidResponse() {
        return bidResponse;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Integer getRank() {
        return rank;
    }

    public BidInfo(String requestId, String adUnitId, String placementId, String bidResponse, Integer rank) {
        this.requestId = requestId;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.bidResponse = bidResponse;
        this.rank = rank;
    }
}
