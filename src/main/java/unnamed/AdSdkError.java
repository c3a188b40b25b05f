/*
 * Builds typed ad SDK errors: each static factory picks an AdErrorCode, a message and the format
 * arguments passed to the AdError superclass. The four bid-based factories pass the bid's request
 * id, its ad unit id and then the message as arguments. The other factories use adapter and
 * placement values, a placement id with no arguments, or the message alone. getDomain reports one
 * fixed domain string for every error of this type.
 */
package unnamed;

public class AdSdkError extends AdError {

  public static final String queryNotFoundMessage = StringDecoder.decodeGifVarName("", "");
  public static final String adNotLoadedMessage = StringDecoder.decodeGifVarName("", "");

  /**
   * Leaves the message null; the args still reach AdError.
   */
  public AdSdkError(AdErrorCode adErrorCode, Object... args) {
    super(adErrorCode, null, args);
  }

  public AdSdkError(AdErrorCode adErrorCode, String msg, Object... args) {
    super(adErrorCode, msg, args);
  }

  public static AdSdkError queryNotFound(BidInfo bidInfo) {
    // The template is formatted with the request id alone, and the resulting text is also passed
    // as the last format argument.
    String msg = String.format(queryNotFoundMessage, bidInfo.getRequestId());
    return new AdSdkError(AdErrorCode.QUERY_NOT_FOUND_ERROR, msg, bidInfo.getRequestId(), bidInfo.getAdUnitId(), msg);
  }

  public static AdSdkError adNotLoaded(BidInfo bidInfo) {
    String msg = String.format(adNotLoadedMessage, bidInfo.getRequestId());
    return new AdSdkError(AdErrorCode.AD_NOT_LOADED_ERROR, msg, bidInfo.getRequestId(), bidInfo.getAdUnitId(), msg);
  }

  public static AdSdkError noAdError(String thirdPartyAdapterName, String thirdPartyPlacementId, String thirdPartyMsg) {
    return new AdSdkError(AdErrorCode.NO_AD_ERROR, thirdPartyMsg, thirdPartyAdapterName, thirdPartyPlacementId,
        thirdPartyMsg);
  }

  public static AdSdkError scarUnsupported(String placementId) {
    // The placement id becomes the message, and no format arguments are given.
    return new AdSdkError(AdErrorCode.SCAR_UNSUPPORTED, placementId, new Object[0]);
  }

  public static AdSdkError internalLoadError(BidInfo bidInfo, String errorMsg) {
    return new AdSdkError(AdErrorCode.INTERNAL_LOAD_ERROR, errorMsg, bidInfo.getRequestId(), bidInfo.getAdUnitId(), errorMsg);
  }

  public static AdSdkError internalShowError(BidInfo bidInfo, String errorMsg) {
    return new AdSdkError(AdErrorCode.INTERNAL_SHOW_ERROR, errorMsg, bidInfo.getRequestId(), bidInfo.getAdUnitId(), errorMsg);
  }

  public static AdSdkError internalSignalsError(String errorMsg) {
    // No bid is available here, so the message is also the only format argument.
    return new AdSdkError(AdErrorCode.INTERNAL_SIGNALS_ERROR, errorMsg, errorMsg);
  }

  @Override
  public String getDomain() {
    return StringDecoder.decodeGifVarName("", "");
  }
}
