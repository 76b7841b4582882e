package com.calvatec.app.drama.adapter;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valvazo.common.util.TimeUtils;
import com.valvazo.playhouse.model.entity.Dramas;
import com.calvatec.app.R;
import com.calvatec.app.util.ViewExposureEventUtil;

import java.util.Date;
import java.util.Locale;

public class SeriesHistoryAdapter extends BaseQuickAdapter<Dramas, BaseViewHolder> {

    public int listType;

    @Override
    public void convert(BaseViewHolder baseViewHolder, Dramas dramas) {
        ImageView imageView = baseViewHolder.getView(R.id.item_image);
        RequestBuilder<Drawable> error = Glide.with(getContext())
                .load(dramas.coverUrl)
                .error(R.drawable.ic_logo);
        error.into(imageView);
        baseViewHolder.setText(R.id.item_title, dramas.title);
        // List type 0 is "mylist" and shows the release time; any other value is the history page
        // and shows no time.
        if(listType == 0) {
            // The stamp is in seconds, so it is scaled to milliseconds for Date.
            baseViewHolder.setText(R.id.item_time, TimeUtils.getTime(new Date(dramas.releaseTimeUnixStamp * 1000L), Locale.getDefault()));
        } else {
            baseViewHolder.setText(R.id.item_time, "");
        }

        // Zero-based index of the last played episode; the display adds 1 back.
        int lastPlayIndex = 0;
        try {
            // Any null along the chain or a missing record lands in the catch and leaves the
            // default of 0, which displays as episode 1.
            lastPlayIndex = dramas.loginUserInteraction.getPlayRecord().getLastPlayedEpisodes().getLastPlayedEpisode().index - 1;
        }catch (Exception e){
            // no play record: keep the default index
        }

        int episodesCount = dramas.stat.getEpisodesCount() == null ? 0 : dramas.stat.getEpisodesCount();
        if(episodesCount == 0 ){
            episodesCount = lastPlayIndex + 1;
        }
        String epWatched = imageView.getResources().getString(R.string.ep_watched);
        baseViewHolder.setText(R.id.item_watch_until, "" + (lastPlayIndex + 1) + "/" + episodesCount + epWatched);
        // Percent watched, rounded; e.g. episode 3 of 12 gives 3/12*100 = 25. When the count is
        // zero it falls back to the watched episode count, so the result is 100.
        int indexOf = (int)Math.round(((lastPlayIndex + 1)/Float.parseFloat(episodesCount+"")) * 100d);
        Log.v("SeriesHistoryAdapter",indexOf+"");
        ((ProgressBar)baseViewHolder.getView(R.id.progressBar)).setProgress(indexOf);
        // Exposure source is derived from the same listType flag as the time column.
        ViewExposureEventUtil.INSTANCE.sendExposureView(imageView, dramas.getDramaId(), "", "", "", listType == 0 ? "mylist" : "history_page");
    }

    protected SeriesHistoryAdapter() {
        // Passes layout id 0 to the base adapter.
        super(0);
    }
}
