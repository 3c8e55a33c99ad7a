/*
 * Fixes BaseRequestBuilder's self type to RequestBuilder, so chained calls return it.
 */
package app.request.builder;

public final class RequestBuilder<TranscodeType> extends BaseRequestBuilder<RequestBuilder<TranscodeType>, TranscodeType> {

}
