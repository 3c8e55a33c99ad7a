/*
 * Parses a VAST XML document into one InlineAd, choosing a video file, click and tracking URLs, an
 * icon and a companion, and recording failures in the inherited errorCode field. parseVastXml
 * turns the string into a pull parser and hands it to parseVast, which walks the Ad elements and
 * sends each InLine to parseInLine and each Wrapper to parseWrapper. parseWrapper fetches the
 * wrapped document over HTTP, re-enters parseVastXml with it and merges its own trackers into the
 * child ad. One errors list is threaded through every level, so error URLs gathered in outer
 * wrappers reach the final ad. The static helpers all expect the parser on a START_TAG and leave
 * it on the matching END_TAG, which the loops rely on to stay aligned.
 */
package app.ads.vast;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sdk.ads.lib.core.media.CacheUtils;
import sdk.ads.lib.core.media.vast.AdData;
import sdk.ads.lib.core.media.vast.CompanionAd;
import sdk.ads.lib.core.media.vast.IconAsset;
import sdk.ads.lib.core.media.vast.InlineAd;
import sdk.ads.lib.core.media.vast.VastConstants.CreativeTypes;
import sdk.ads.lib.core.media.vast.VastConstants.MimeTypes;
import sdk.ads.lib.core.media.vast.parser.VastErrorCode;
import sdk.ads.lib.core.media.vast.parser.VastLoaderBase;
import sdk.ads.lib.core.media.vast.tracking.TimeParser;
import sdk.ads.lib.core.media.vast.tracking.VastTracker;
import sdk.ads.lib.core.runtime.AdSdk;
import sdk.ads.lib.core.stats.Analytics;
import sdk.ads.lib.net.http.request.AdRequestBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser for VAST tags
 */
public class VastParser extends VastLoaderBase {

    /**
     * Parser
     *
     * @param appContext   context
     */
    @SuppressWarnings("WeakerAccess")
    public VastParser(@Nullable Context appContext, int width, int height) {
        // Context, errorCode, wrapperDepth, mAspectRatio and mDesiredWidth are fields this class
        // reads but does not declare; the sizes given here go straight to the base loader.
        super(appContext, width, height);
    }

    /**
     * Parse Vast data from xml string
     *
     * @param vast          vast data
     * @param httpTrackers  error tracking urls collected while parsing
     * @return              InlineAd instance or null if fatal error
     */
    public InlineAd parseVastXml(@Nullable String vast, List<VastTracker> httpTrackers) {
        // Reset first because errorCode is shared per instance and a nested wrapper call re-enters
        // this method, overwriting whatever an earlier call left behind.
        errorCode = 0;

        if (context == null) {
            /* no context */
            errorCode = -1;
            return null;
        }

        // Covers both null and "", so the getBytes call below never sees null.
        if (TextUtils.isEmpty(vast)) {
            /* no xml */
            errorCode = -2;
            return null;
        }

        InputStream in = null;
        InlineAd ad = null;

        // Any exception from decoding, parsing or the nested wrapper work (including HTTP loading)
        // lands in the catch and becomes -3, replacing any code set deeper down.
        try {
            in = new ByteArrayInputStream(vast.getBytes("UTF-8"));

            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, getName returns the raw tag text, so a prefixed tag
            // such as "v:Ad" would not match the plain names compared below.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(in, "UTF-8");
            // Moves to the root element; parseVast then requires it to be named VAST, otherwise an
            // exception leads to -3.
            parser.nextTag();
            ad = parseVast(parser, httpTrackers);
        } catch (Exception e) {
            /* bad xml */
            errorCode = -3;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) { /* skip */ }
            }
        }

        // Null when any step failed; the reason is left in errorCode for the caller to read.
        return ad;
    }

    /**
     * Parse VAST document
     *
     * @param parser  parser
     * @param errors  error trackers
     * @return        single advertisement
     */
    public final InlineAd parseVast(@NonNull XmlPullParser parser, List<VastTracker> errors) throws IOException, XmlPullParserException {
        // Caller must leave the parser on the root START_TAG; parseVastXml does this with nextTag.
        parser.require(XmlPullParser.START_TAG, null, "VAST");
        // Set once any Ad element is met, even one skipped for its sequence or one that gave no
        // usable ad; only a document with no Ad at all ends with -4.
        boolean isAdFound = false;
        // Only the last top-level Error text is kept; it is fired only when no Ad element exists.
        String vastErrorUrl = null;
        InlineAd ad = null;

        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            if ("Error".equals(name)) {
                vastErrorUrl = readElementText(parser, name);
            } else if ("Ad".equals(name)) {
                // Only the first ad of a pod is played. Missing, empty or non-numeric sequence
                // counts as first; "1" counts as first, while "2" or "3" makes the whole Ad
                // element be skipped.
                final String adSequence = parser.getAttributeValue(null, "sequence");

                boolean isFirstAd = true;

                if (!TextUtils.isEmpty(adSequence)) {
                    try {
                        int sequence = Integer.parseInt(adSequence);

                        isFirstAd = sequence < 2;
                    } catch (NumberFormatException e) {
                        isFirstAd = true;
                    }
                }

                if (isFirstAd) {
                    // Scans the children of one Ad until its own END_TAG; returning early from
                    // inside leaves the rest of the document unread.
                    while ((parser.next() != XmlPullParser.END_TAG || !"Ad".equals(parser.getName()))) {
                        if (parser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }

                        String adElement = parser.getName();

                        if ("InLine".equals(adElement)) {
                            // parseInLine may add InLine Error URLs to errors, so this list now
                            // also holds error URLs from every wrapper level above, which are
                            // copied onto the ad next.
                            ad = parseInLine(parser, errors);

                            ad.data.errors.addAll(errors);
                            // An InLine with no chosen video becomes null here, so the scan moves
                            // on to later children of the same Ad instead of returning a
                            // video-less ad.
                            if (TextUtils.isEmpty(ad.mediaUrl)) {
                                ad = null;
                            }

                            if (ad != null) {
                                if (TextUtils.isEmpty(ad.mediaUrl)) {
                                    /* no video url */
                                    errorCode = -6;
                                    return null;
                                }
                                return ad;
                            }
                        } else if ("Wrapper".equals(adElement)) {
                            // wrapperDepth is only incremented by parseWrapper and never lowered
                            // in this class, so at most five wrapped documents are loaded per
                            // parser instance; beyond that a Wrapper is skipped.
                            if (wrapperDepth < 5) {
                                ad = parseWrapper(parser, errors);
                                // A null result means the wrapped chain gave nothing; scanning
                                // continues with the next child of this Ad.
                                if (ad != null) {
                                    return ad;
                                }
                            } else {
                                skipElement(parser);
                            }
                        } else {
                            /* ad element: unknown */
                            skipElement(parser);
                        }
                    }
                } else {
                    skipElement(parser);
                }
                // Reached only when the Ad ended without returning an ad.
                isAdFound = true;
            } else {
                /* vast: unknown */
                skipElement(parser);
            }
        }

        if (!isAdFound) {
            /* no ads */
            errorCode = -4;
            if (!TextUtils.isEmpty(vastErrorUrl)) {
                VastTracker errorTracker = new VastTracker(vastErrorUrl, VastTracker.TrackerType.TRACKING_URL, Boolean.FALSE);
                List<VastTracker> trackers = Collections.singletonList(errorTracker);
                // Inside a wrapped document (wrapperDepth above zero) the empty response is
                // reported as NO_ADS_VAST_RESPONSE; at the top level it is UNDEFINED_ERROR. The -1
                // is passed as the position argument.
                VastErrorCode code = (wrapperDepth > 0 ? VastErrorCode.NO_ADS_VAST_RESPONSE : VastErrorCode.UNDEFINED_ERROR);
                VastTracker.sendTrackers(VastTracker.buildTrackers(trackers, code, -1L, null));
            }
        }

        // Keeps an earlier, more specific code such as -4 or one set by a nested call; otherwise
        // the generic -5 marks "Ads present but none usable".
        if (errorCode == 0) {
            /* nothing usable was found */
            errorCode = -5;
        }

        // Every path that yields an ad returns from inside the loop, so falling through always
        // means failure.
        return null;
    }

    /**
     * Builds one ad from an InLine element, ending on its END_TAG; the video URL stays null if no
     * Linear creative gives a media file.
     */
    private InlineAd parseInLine(@NonNull XmlPullParser parser, List<VastTracker> errors) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "InLine");
        InlineAd ad = new InlineAd();

        // Only START_TAG events are handled; text and END_TAG events of children are passed over
        // by this loop.
        while (!(parser.next() == XmlPullParser.END_TAG && "InLine".equals(parser.getName()))) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String elementName = parser.getName();

                switch (elementName) {
                    // Once both a video and a companion exist, later Creatives blocks cannot
                    // change the result and are skipped whole.
                    case "Creatives":
                        /* already has video and companion creative. skipping */
                        if (!TextUtils.isEmpty(ad.mediaUrl) && ad.companionAd != null) {
                            skipElement(parser);
                            break;
                        }

                        // Stops at the first END_TAG, which is </Creatives>, because parseCreative
                        // and skipElement each consume a child through its own END_TAG.
                        while (parser.next() != XmlPullParser.END_TAG) {
                            if (parser.getEventType() == XmlPullParser.START_TAG) {
                                if ("Creative".equals(parser.getName())) {
                                    // parseCreative fills and returns the same ad object, so
                                    // creatives accumulate into one ad; the first Linear with
                                    // media wins.
                                    ad = parseCreative(parser, ad);
                                } else {
                                    skipElement(parser);
                                }
                            }
                        }
                        break;
                    case "Error":
                        // InLine errors go to the shared list rather than the ad, and parseVast
                        // copies that list onto the ad afterwards.
                        errors.addAll(readTrackingUrls(parser, elementName));
                        break;
                    case "Impression":
                        // readTrackingUrls gives an empty list for an empty element, so blank
                        // Impression tags add nothing.
                        ad.data.httpTrackers.addAll(readTrackingUrls(parser, elementName));
                        break;
                    case "AdTitle":
                        ad.adTitle = readElementText(parser, elementName);
                        break;
                    case "Description":
                        ad.description = readElementText(parser, elementName);
                        break;
                    default:
                        skipElement(parser);
                        break;
                }
            }
        }

        return ad;
    }

    /**
     * Entered on the Wrapper START_TAG. Collects the wrapper's own trackers and companion into
     * local state, loads the tag URI and, at </Wrapper>, parses the loaded document and merges
     * this state into the result.
     */
    private InlineAd parseWrapper(@NonNull XmlPullParser parser, List<VastTracker> errors) throws IOException, XmlPullParserException {
        InlineAd childAd;
        CompanionAd companionAd = null;
        String wrappedXml = null;
        // Holds only this wrapper's trackers; they are appended to the child ad's data so the
        // final ad fires trackers from every level.
        AdData data = new AdData(null);

        while (true) {
            // Checked before advancing, so the loop can end right after skipToTag or a helper has
            // already moved onto </Wrapper>.
            if (parser.getEventType() == XmlPullParser.END_TAG &&
                    "Wrapper".equals(parser.getName())) {
                // Recursion: the loaded document is parsed by the same instance with the same
                // errors list, so nested wrappers continue the depth count and error collection. A
                // null or empty wrappedXml returns null with errorCode -2.
                childAd = parseVastXml(wrappedXml, errors);

                if (childAd != null) {
                    // A companion from the wrapped ad takes priority; the wrapper's companion is
                    // used only as a fallback and is tied to the child's video URL.
                    if (childAd.companionAd == null) {
                        if (companionAd != null) {
                            companionAd.parentMediaUrl = childAd.mediaUrl;
                        }
                        childAd.companionAd = companionAd;
                    }

                    AdData child = childAd.data;

                    // Wrapper trackers are appended after the child's, so each tracked event fires
                    // the inner and the outer URLs.
                    child.errors.addAll(data.errors);
                    child.httpTrackers.addAll(data.httpTrackers);
                    child.descriptions.addAll(data.descriptions);
                    child.events.addAll(data.events);
                    child.events25.addAll(data.events25);
                    child.events50.addAll(data.events50);
                    child.events75.addAll(data.events75);
                    child.clicks.addAll(data.clicks);
                    child.stops.addAll(data.stops);
                    child.skips.addAll(data.skips);
                    child.setClickThroughUrl(data.clickThroughUrl);
                    child.setSkipOffset(data.skipOffset);
                }
                return childAd;
            }

            // Advances one event per pass; unlisted elements are not skipped, so their children
            // are still visited and matching names inside them (for example an Impression nested
            // elsewhere) are read too.
            parser.next();

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();

            switch (name) {
                case "VASTAdTagURI":
                    String adTagUrl = readElementText(parser, "VASTAdTagURI");
                    wrappedXml = null;
                    // At depth five the tag URI is read but nothing is loaded, so wrappedXml stays
                    // null and the wrapper is abandoned below.
                    if (wrapperDepth < 5) {
                        wrapperDepth++;
                        if (adTagUrl != null) {
                            /* load the wrapped VAST document */
                            try {
                                AdRequestBuilder request = AdSdk.getInstance().httpClient.newRequestBuilder();
                                request.url = adTagUrl;
                                // The response body becomes the wrapped document handed to
                                // parseVastXml when </Wrapper> is reached.
                                wrappedXml = request.execute().body;
                            } catch (Exception e) {
                                // Failure to load is logged as a "load_vast" analytics event with
                                // the exception message; a failure in logging itself is ignored so
                                // it cannot mask the load failure.
                                try {
                                    JSONObject report = new JSONObject();
                                    report.put("exception", e.getMessage());
                                    report.put("error_code", 0);
                                    Analytics.getInstance().logEvent("load_vast", report);
                                } catch (Exception ignored) { /* skip */ }
                                // Error URLs collected so far, from this wrapper and any outer
                                // ones, are fired with WRAPPER_TIMEOUT, whatever the exception
                                // was.
                                if (!errors.isEmpty()) {
                                    VastTracker.buildAndSendTrackers(errors, VastErrorCode.WRAPPER_TIMEOUT, -1L, null);
                                }
                                wrappedXml = null;
                            }
                        }
                    }
                    // True for a failed load, an empty body, depth exhausted or a missing URI; the
                    // rest of the wrapper is skipped to </Wrapper> and no ad is produced, so
                    // parseVast keeps scanning.
                    if (TextUtils.isEmpty(wrappedXml)) {
                        skipToTag(parser, "Wrapper", XmlPullParser.END_TAG);
                        return null;
                    }
                    break;
                case "Error":
                    String errorUrl = readElementText(parser, "Error");
                    // Unlike readTrackingUrls, an empty Error text still adds a tracker, here with
                    // an empty URL.
                    errors.add(new VastTracker(errorUrl, VastTracker.TrackerType.TRACKING_URL, Boolean.FALSE));
                    break;
                case "TrackingEvents":
                    CacheUtils.readTrackingEvents(parser, data);
                    break;
                case "CompanionAds":
                    // A later CompanionAds element replaces an earlier one from the same wrapper.
                    companionAd = CacheUtils.readCompanionAd(context, parser);
                    break;
                case "ClickTracking":
                    data.clicks.addAll(readTrackingUrls(parser, "ClickTracking"));
                    break;
                case "Impression":
                    data.httpTrackers.addAll(readTrackingUrls(parser, name));
                    break;
            }
        }
    }

    /**
     * Called on a Creative START_TAG; ends on </Creative>, the first END_TAG this outer loop meets
     * once each child is consumed through its own end.
     */
    private InlineAd parseCreative(@NonNull XmlPullParser parser, @NonNull InlineAd ad) throws IOException, XmlPullParserException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                // A Linear is read only while no video URL is set, so the first Linear that yields
                // a media file fixes the video and later ones are skipped whole.
                if ("Linear".equals(parser.getName()) &&
                        TextUtils.isEmpty(ad.mediaUrl)) {
                    boolean isMediaFilesRead = false;

                    while ((parser.next() != XmlPullParser.END_TAG ||
                            !parser.getName().equals("Linear"))) {
                        if (parser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        // After MediaFiles gave no usable file, the remaining Linear children
                        // (tracking, icons, clicks) are skipped, since they would belong to an ad
                        // without video.
                        if (isMediaFilesRead && TextUtils.isEmpty(ad.mediaUrl)) {
                            skipElement(parser);
                            continue;
                        }

                        switch (parser.getName()) {
                            case "VideoClicks":
                                while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals("VideoClicks")) {
                                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                                        continue;
                                    }
                                    String clickElement = parser.getName();
                                    if (clickElement.equals("ClickThrough")) {
                                        // A later ClickThrough replaces an earlier one;
                                        // ClickTracking URLs accumulate.
                                        ad.clickThroughUrl = readElementText(parser, "ClickThrough");
                                    } else if (clickElement.equals("ClickTracking")) {
                                        ad.data.clicks.addAll(readTrackingUrls(parser, "ClickTracking"));
                                    } else {
                                        skipElement(parser);
                                    }
                                }
                                break;
                            case "Duration":
                                String sTime = readElementText(parser, "Duration");
                                // Expects HH:MM:SS with fractional seconds allowed. Example
                                // "01:02:03.5" gives 3600 + 2*60 + 3.5 = 3723.5 seconds; any other
                                // shape or a bad number gives 0.
                                String[] time = sTime.split(":");
                                double duration = 0;

                                if (time.length == 3) {
                                    try {
                                        int hours = Integer.parseInt(time[0].trim()) * 60 * 60;
                                        duration = Integer.parseInt(time[1].trim()) * 60 + hours + Float.parseFloat(time[2].trim());
                                    } catch (Exception e) {
                                        duration = 0;
                                    }
                                }

                                ad.duration = duration;
                                break;
                            case "MediaFiles":
                                // Starts below any possible weight so the first valid file always
                                // wins; weights are positive, so the best score is kept across the
                                // loop.
                                double bestVideoWeight = Double.NEGATIVE_INFINITY;
                                String mediaUrl = null;

                                while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals("MediaFiles")) {
                                    if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("MediaFile")) {
                                        String type = parser.getAttributeValue(null, "type");
                                        // Missing or bad attributes become Integer.MIN_VALUE,
                                        // which fails the width, height checks below and counts as
                                        // bitrate 0.
                                        int width = parseIntOrMin(parser.getAttributeValue(null, "width"));
                                        int height = parseIntOrMin(parser.getAttributeValue(null, "height"));
                                        int bitrate = parseIntOrMin(parser.getAttributeValue(null, "bitrate"));
                                        String url = readElementText(parser, "MediaFile");

                                        // A file is a candidate only with positive size, a type in
                                        // VIDEO_TYPES and a non-empty URL; with no candidates
                                        // mediaUrl stays null and ad.mediaUrl is left unchanged.
                                        if (width > 0 &&
                                                height > 0 &&
                                                MimeTypes.VIDEO_TYPES.contains(type) &&
                                                !TextUtils.isEmpty(url)) {

                                            double aspectRatio = 0;

                                            // Double.MIN_VALUE marks "no target aspect ratio",
                                            // giving that term 0. Otherwise it is the distance
                                            // between ratios, e.g. target 1.78 and a 4:3 file
                                            // (1.33) give 0.45.
                                            if (mAspectRatio != Double.MIN_VALUE) {
                                                double currentAspectRatio = (height != 0 ? ((double) width) / ((double) height) : 0);
                                                aspectRatio = Math.abs(mAspectRatio - currentAspectRatio);
                                            }

                                            double sizeWeight = 0;

                                            // Relative width error; desired 640 and a 1280-wide
                                            // file give |640-1280|/640 = 1.0. Zero or
                                            // Integer.MIN_VALUE disables this term, and the zero
                                            // check avoids dividing by zero.
                                            if (mDesiredWidth != Integer.MIN_VALUE && mDesiredWidth != 0) {
                                                sizeWeight = Math.abs((float) (mDesiredWidth - width) / mDesiredWidth);
                                            }

                                            int validBitrate = Math.max(bitrate, 0);
                                            int minBitrate = 700;
                                            int maxBitrate = 1500;
                                            double bitrateDelta = 0;

                                            // Bitrates from 700 to 1500 add no penalty. Outside,
                                            // the smaller relative distance to either bound is
                                            // used: 2000 gives min(1300/700, 500/1500) = 0.333;
                                            // missing bitrate, treated as 0, gives min(1, 1) = 1.
                                            if (validBitrate < minBitrate || validBitrate > maxBitrate) {
                                                double r1 = Math.abs((float) (minBitrate - validBitrate) / (float) minBitrate);
                                                double r2 = Math.abs((float) (maxBitrate - validBitrate) / (float) maxBitrate);
                                                bitrateDelta = Math.min(r1, r2);
                                            }

                                            /* mp4 is preferred over other video types */
                                            double typeWeight = "video/mp4".equals(type) ? 1.5 : 1.0;
                                            // Penalties add to a denominator that is at least 1,
                                            // so the weight is in (0, 1.5]. Example: aspect 0,
                                            // size 1.0, bitrate 0.333, mp4 gives 1.5/2.333 ≈
                                            // 0.643. Ties keep the earlier file.
                                            double videoWeight = (1 / (aspectRatio + sizeWeight + 1 + bitrateDelta)) * typeWeight;

                                            if (videoWeight > bestVideoWeight) {
                                                bestVideoWeight = videoWeight;
                                                mediaUrl = url;
                                            }
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(mediaUrl)) {
                                    ad.mediaUrl = mediaUrl;
                                }
                                // Marks MediaFiles as handled so the check above can skip the rest
                                // of the Linear when no file qualified.
                                isMediaFilesRead = true;
                                break;
                            case "TrackingEvents":
                                CacheUtils.readTrackingEvents(parser, ad.data);
                                break;
                            case "Icons":
                                IconAsset icon = null;

                                // Checks before advancing, since the parser starts on the Icons
                                // START_TAG, and stops once skipToTag has moved onto </Icons>.
                                while (parser.getEventType() != XmlPullParser.END_TAG ||
                                        !parser.getName().equals("Icons")) {
                                    parser.next();

                                    if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("Icon")) {
                                        int iconWidth = parseIntOrMin(parser.getAttributeValue(null, "width"));
                                        int iconHeight = parseIntOrMin(parser.getAttributeValue(null, "height"));

                                        // Icons must be 1 to 300 pixels on each side; any other or
                                        // missing size skips the whole Icon element.
                                        if (iconWidth > 0 && iconWidth <= 300 && iconHeight > 0 && iconHeight <= 300) {
                                            // Offset and duration come from TimeParser; what it
                                            // returns for a missing attribute depends on that
                                            // class.
                                            int offset = TimeParser.parseTime(parser.getAttributeValue(null, "offset"));
                                            int iconDuration = TimeParser.parseTime(parser.getAttributeValue(null, "duration"));
                                            ArrayList<VastTracker> clickTrackers = new ArrayList<>();
                                            ArrayList<VastTracker> viewTrackers = new ArrayList<>();
                                            IconResource resource = null;
                                            String clickThrough = null;

                                            while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals("Icon")) {
                                                if (parser.getEventType() != XmlPullParser.START_TAG) {
                                                    continue;
                                                }

                                                switch (parser.getName()) {
                                                    case "IconViewTracking":
                                                        String viewUrl = readElementText(parser, "IconViewTracking");
                                                        viewTrackers.add(new VastTracker(viewUrl, VastTracker.TrackerType.TRACKING_URL, Boolean.FALSE));
                                                        break;
                                                    case "IFrameResource":
                                                        // The first IFrameResource wins and a later one is
                                                        // skipped; it does not replace a static or HTML
                                                        // resource already chosen.
                                                        if (resource != null) {
                                                            skipElement(parser);
                                                        } else {
                                                            resource = new IconResource(readElementText(parser, "IFrameResource"),
                                                                    CreativeTypes.CreativeKind.NONE, CreativeTypes.CreativeResourceType.IFRAME_RESOURCE);
                                                        }
                                                        break;
                                                    case "StaticResource":
                                                        // The creativeType attribute is required here;
                                                        // lowercasing lets mixed-case values match the type
                                                        // sets.
                                                        String creativeType = parser.getAttributeValue(null, "creativeType").toLowerCase();
                                                        String resourceUrl = null;
                                                        /* unsupported creative types are not read */
                                                        if (CreativeTypes.IMAGE_TYPES.contains(creativeType) ||
                                                                CreativeTypes.JAVASCRIPT_TYPES.contains(creativeType)) {
                                                            resourceUrl = readElementText(parser, "StaticResource");
                                                        }
                                                        // Any type not in IMAGE_TYPES is labelled
                                                        // JAVASCRIPT, but resourceUrl is set only for image
                                                        // or script types, so other types never create a
                                                        // resource.
                                                        CreativeTypes.CreativeKind kind = CreativeTypes.IMAGE_TYPES.contains(creativeType)
                                                                ? CreativeTypes.CreativeKind.IMAGE
                                                                : CreativeTypes.CreativeKind.JAVASCRIPT;
                                                        // A non-empty static resource replaces any resource
                                                        // chosen earlier in the same Icon.
                                                        if (!TextUtils.isEmpty(resourceUrl)) {
                                                            resource = new IconResource(resourceUrl, kind,
                                                                    CreativeTypes.CreativeResourceType.STATIC_RESOURCE);
                                                        }
                                                        break;
                                                    case "IconClicks":
                                                        // Several IconClickThrough elements keep the last;
                                                        // IconClickTracking URLs accumulate, even empty
                                                        // ones.
                                                        while (parser.next() != XmlPullParser.END_TAG || !parser.getName().equals("IconClicks")) {
                                                            if (parser.getEventType() == XmlPullParser.START_TAG) {
                                                                if (parser.getName().equals("IconClickThrough")) {
                                                                    clickThrough = readElementText(parser, "IconClickThrough");
                                                                } else if (parser.getName().equals("IconClickTracking")) {
                                                                    String clickUrl = readElementText(parser, "IconClickTracking");
                                                                    clickTrackers.add(new VastTracker(clickUrl, VastTracker.TrackerType.TRACKING_URL, Boolean.FALSE));
                                                                }
                                                            }
                                                        }
                                                        break;
                                                    case "HTMLResource":
                                                        // HTML replaces nothing or an IFrame, but not a
                                                        // static resource already chosen.
                                                        if (resource != null &&
                                                                resource.resourceType != CreativeTypes.CreativeResourceType.IFRAME_RESOURCE) {
                                                            skipElement(parser);
                                                        } else {
                                                            resource = new IconResource(readElementText(parser, "HTMLResource"),
                                                                    CreativeTypes.CreativeKind.NONE, CreativeTypes.CreativeResourceType.HTML_RESOURCE);
                                                        }
                                                        break;
                                                    default:
                                                        skipElement(parser);
                                                }
                                            }

                                            // The first Icon with a usable resource is taken and
                                            // the rest of Icons is skipped; an Icon without one
                                            // leaves the loop looking at the next Icon.
                                            if (resource != null && !TextUtils.isEmpty(resource.url)) {
                                                icon = new IconAsset(iconWidth, iconHeight, offset, iconDuration,
                                                        resource.resourceKind, resource.resourceType, resource.url,
                                                        clickTrackers, viewTrackers, clickThrough);
                                                skipToTag(parser, "Icons", XmlPullParser.END_TAG);
                                            }
                                        } else {
                                            skipElement(parser);
                                        }
                                    }
                                }

                                // Only the first icon found on the ad is kept; it is tied to the
                                // video URL known at this point.
                                if (icon != null && ad.icon == null) {
                                    icon.parentMediaUrl = ad.mediaUrl;
                                    ad.icon = icon;
                                }

                                break;
                            default:
                                skipElement(parser);
                        }
                    }
                } else if ("CompanionAds".equals(parser.getName()) &&
                        ad.companionAd == null) {
                    // Read only while the ad has no companion; parentMediaUrl is the video URL
                    // known now, so a companion placed before the Linear creative gets null.
                    CompanionAd companionAd = CacheUtils.readCompanionAd(context, parser);
                    if (companionAd != null) {
                        companionAd.parentMediaUrl = ad.mediaUrl;
                    }
                    ad.companionAd = companionAd;
                } else {
                    skipElement(parser);
                }
            }
        }

        return ad;
    }

    /**
     * Always returns at most one tracker; the empty list is new and mutable, the single-entry list
     * is not, which is fine for callers that only pass it to addAll.
     */
    public static List<VastTracker> readTrackingUrls(@NonNull XmlPullParser parser, String elementName) throws IOException, XmlPullParserException {
        String value = readElementText(parser, elementName);
        VastTracker.TrackerType eventType = VastTracker.TrackerType.TRACKING_URL;

        if (TextUtils.isEmpty(value)) {
            return new ArrayList<>();
        }
        //noinspection ConstantConditions
        return Collections.singletonList(new VastTracker(value, eventType, Boolean.FALSE));
    }

    /**
     * Must be called on a START_TAG or it throws IllegalStateException. Counts nesting so inner
     * elements are consumed too, leaving the parser on the matching END_TAG.
     */
    public static void skipElement(@NonNull XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                default:
            }
        }
    }

    /**
     * Checks the current event before advancing, so it stays put if already on the target; it also
     * stops at END_DOCUMENT when the tag never appears.
     */
    public static void skipToTag(@NonNull XmlPullParser parser, String tag, int eventType) throws XmlPullParserException, IOException {
        while (!(parser.getEventType() == XmlPullParser.END_DOCUMENT ||
                (tag.equals(parser.getName()) && parser.getEventType() == eventType))) {
            parser.next();
        }
    }

    /**
     * Integer.MIN_VALUE marks "absent or invalid" for null, empty or non-integer text such as
     * "640.0"; callers reject it with their positive-size checks.
     */
    public static int parseIntOrMin(String string) {
        if (TextUtils.isEmpty(string)) {
            return Integer.MIN_VALUE;
        }

        try {
            return Integer.parseInt(string);
        } catch (NumberFormatException e1) {
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Returns trimmed text, or "" for an empty element, and leaves the parser on the element's
     * END_TAG. A START_TAG with another name fails require with XmlPullParserException.
     */
    public static String readElementText(@NonNull XmlPullParser parser, String elementName) throws IOException, XmlPullParserException {
        String result = "";

        parser.require(XmlPullParser.START_TAG, null, elementName);

        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText().trim();
            // Text followed by a child element, or a child element with no text before it, leaves
            // the parser away from this END_TAG, so the next require throws.
            parser.nextTag();
        }

        parser.require(XmlPullParser.END_TAG, null, elementName);
        return result;
    }

    /**
     * Holds the candidate resource for one Icon while its children are read; its url, kind and
     * type are copied into the IconAsset once the Icon ends.
     */
    public static class IconResource {
        public String url;
        public CreativeTypes.CreativeKind resourceKind;
        public CreativeTypes.CreativeResourceType resourceType;
        public final List<VastTracker> impressionTrackers = new ArrayList<>();
        public final List<VastTracker> eventTrackers = new ArrayList<>();
        public float score = Float.MIN_VALUE;


        public IconResource(String url, CreativeTypes.CreativeKind kind, CreativeTypes.CreativeResourceType res) {
            this.url = url;
            resourceKind = kind;
            resourceType = res;
        }
    }
}
