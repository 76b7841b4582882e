/*
 * Generates Google Mobile Ads query info for a Unity ad format and hands the result to a Unity
 * listener. The keyless overload gets a key from the inherited keyForFormat and passes it to the
 * keyed overload. The keyed overload builds an AdRequest, maps the format and starts
 * QueryInfo.generate. Success or failure arrives asynchronously through QueryInfoCallback, which
 * forwards it to a SignalListenerAdapter wrapping the listener and callback.
 */
package app.ads.query;

import android.content.Context;

import app.ads.request.AdRequestFactory;
import app.ads.signals.GenerationCallback;
import app.ads.signals.QueryInfoGenerator;
import app.ads.signals.QueryInfoGeneratorBase;
import app.ads.signals.SignalListenerAdapter;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

public class UnityQueryInfoGenerator extends QueryInfoGeneratorBase implements QueryInfoGenerator {
    // Fábrica de la petición publicitaria.
    public AdRequestFactory adRequestFactory;

    // Constructor.
    public UnityQueryInfoGenerator(AdRequestFactory adRequestFactory) {
        this.adRequestFactory = adRequestFactory;
    }

    /**
     * Only BANNER and REWARDED map to themselves; every other Unity format falls through to
     * INTERSTITIAL.
     */
    public AdFormat toAdFormat(UnityAdFormat unityAdFormat) {
        switch (unityAdFormat) {
            case BANNER:
                return AdFormat.BANNER;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                return AdFormat.INTERSTITIAL;
        }
    }

    @Override
    public void generateQueryInfo(Context context, UnityAdFormat unityAdFormat, com.unity3d.scar.adapter.common.a_2 scarListener, GenerationCallback callback) {
        generateQueryInfo(context, keyForFormat(unityAdFormat), unityAdFormat, scarListener, callback);
    }

    @Override
    public void generateQueryInfo(Context context, String str, UnityAdFormat unityAdFormat, com.unity3d.scar.adapter.common.a_2 scarListener, GenerationCallback callback) {
        AdRequest createRequest = adRequestFactory.createRequest();
        // The key str rides along in the callback and is handed back in onSuccess next to the
        // query string.
        QueryInfo.generate(context, toAdFormat(unityAdFormat), createRequest, new QueryInfoCallback(str, new SignalListenerAdapter(scarListener, callback)));
    }
}
