package app.ads.query;

import app.ads.signals.QueryInfoAdapter;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

/**
 * Forwards generation results to the adapter and tags a success with the ad unit id given at
 * construction.
 */
public class QueryInfoCallback extends QueryInfoGenerationCallback {
    // Adaptador que recibe el resultado de la consulta publicitaria.
    public QueryInfoAdapter listener;
    // Clave que se entrega junto con la consulta generada.
    public String adUnitId;

    // Constructor.
    public QueryInfoCallback(String str, QueryInfoAdapter adapter) {
        listener = adapter;
        adUnitId = str;
    }

    @Override // com.google.android.gms.ads.query.QueryInfoGenerationCallback
    public void onFailure(String str) {
        // Failures carry only the message, not the ad unit id.
        listener.onFailure(str);
    }

    @Override // com.google.android.gms.ads.query.QueryInfoGenerationCallback
    public void onSuccess(QueryInfo queryInfo) {
        // Passes the query string alongside the whole QueryInfo.
        listener.onSuccess(adUnitId, queryInfo.getQuery(), queryInfo);
    }
}
