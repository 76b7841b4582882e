/*
 * Turns drama and episode records from the server model into player entities and views, and keeps
 * three process-wide lists between screens. Search results after the opened drama are cached so
 * the next drama can be picked. Dramas passed to addDramaToMapList form an ordered history for
 * stepping to the next or previous one, and removed list ids are remembered until cleared. The
 * assembly methods build episode lists from a drama's last-played record, cap them at the ongoing
 * episode index, and convert them to ShortVideoEntity objects, each carrying a VideoWrapInfo from
 * getVideoWrapForDrams. The rest pick corner-mark badges, subtitle options, lock states and
 * display strings.
 */
package com.calvatec.app.util;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvazo.common.util.AppConstant;
import com.valvazo.common.util.GlobalCacheUtil;
import com.valvazo.common.util.LogUtils;
import com.valvazo.common.util.ScreenUtil;
import com.valvazo.common.util.SubtitleLanguageManager;
import com.valvazo.playhouse.model.SubtitleBean;
import com.valvazo.playhouse.model.entity.CategoryTag;
import com.valvazo.playhouse.model.entity.Dramas;
import com.valvazo.playhouse.model.entity.ForyouClip;
import com.valvazo.playhouse.model.entity.LastPlayedEpisodes;
import com.valvazo.playhouse.model.entity.LoginUserInteraction;
import com.valvazo.playhouse.model.entity.PlayInfo;
import com.valvazo.playhouse.model.entity.PlayMediaInfo;
import com.valvazo.playhouse.model.entity.PlayRecord;
import com.valvazo.playhouse.model.entity.Stat;
import com.valvazo.playhouse.model.entity.UnLockInfo;
import com.valvazo.playhouse.model.entity.vote.DramaOngoingInfo;
import com.calvatec.app.R;
import com.calvatec.app.ad.AdConsentManager;
import com.calvatec.app.shortvideo.ForYouEpisodes;
import com.calvatec.app.shortvideo.ForYouInfoWrap;
import com.calvatec.app.shortvideo.LockVideoEntity;
import com.calvatec.app.shortvideo.Series;
import com.calvatec.app.shortvideo.ShorVideoEntityOut;
import com.calvatec.app.shortvideo.ShortVideoEntity;
import com.calvatec.app.shortvideo.VideoDetailEntity;
import com.calvatec.playervideo.lib.VideoEntity;
import com.calvatec.playervideo.lib.VideoWrapInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DramasUtil {
    /**
     * Drama candidates that follow the opened drama in the last search result, minus
     * already-watched ones; written by cacheSearchDramaList and read by findNextDramaForDramaId.
     */
    private static final List<Dramas> mSearchResultDramaList = new ArrayList<>();

    /**
     * Empties the play history in mCachePlayVideoList, after which findDramaForNextDramaId and
     * findDramaForPreDramaId return null until addDramaToMapList refills it.
     */
    public static void clearCacheDramaPlayList(){
        mCachePlayVideoList.clear();
    }

    /**
     * 缓存搜索结果中当前剧之后的剧
     */
    public static void cacheSearchDramaList(List<Dramas> videoResultList, Dramas dramas) {
        //剔除已看的
        if(videoResultList !=null && !videoResultList.isEmpty() && dramas!=null){
            // indexOf relies on Dramas.equals; a drama not in the list gives -1, so the start
            // becomes 0 and the whole list is taken. Example: results [A,B,C,D] with B opened give
            // start 2 and end 4, so C and D are the candidates.
            int startPostion = videoResultList.indexOf(dramas) +1;
            int endPostion = videoResultList.size();
            // When the opened drama is the last result, start equals end and nothing runs, so the
            // candidates from an earlier search stay in place; otherwise the tail is non-empty and
            // replaces them.
            if(startPostion < endPostion){
                // subList is a view of the caller's list; only the local parameter is reassigned,
                // and the caller's list is left unchanged.
                videoResultList = videoResultList.subList(startPostion, endPostion);
                if(!videoResultList.isEmpty()){
                    mSearchResultDramaList.clear();
                    for (Dramas dramas2 : videoResultList) {
                        // Only dramas with a quick-watched episode count of 0 are kept.
                        if(dramas2.getQuickWatchedEpisodesCount() == 0){
                            mSearchResultDramaList.add(dramas2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the cached search candidate right after the one with the given drama id.
     */
    public static Dramas findNextDramaForDramaId(String dramaId){
        try {
            if(!mSearchResultDramaList.isEmpty()){
                int endPostion = mSearchResultDramaList.size();
                // Starting at 0 means an id that is not in the cache yields the first candidate,
                // not null.
                int resPosition = 0;
                for (int i = 0; i < mSearchResultDramaList.size(); i++) {
                    String dramaId2 = mSearchResultDramaList.get(i).getDramaId();
                    if(dramaId2!=null && dramaId2.equals(dramaId)){
                        // There is no break, so with duplicate ids the last match decides.
                        // Example: candidates [X,Y,Z] and id Y give position 2, so Z is returned;
                        // id Z gives 3, equal to the size, so null.
                        resPosition = i+1;
                    }
                }
                if(resPosition<endPostion){
                    return mSearchResultDramaList.get(resPosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Drama ids recorded by addDeleteMyListCache; duplicates are kept, and entries stay until
     * clearDeleteMyListCache runs.
     */
    private static final List<String> mCacheDeleteMyList = new ArrayList<>();

    public static void addDeleteMyListCache(String dramaId){
        mCacheDeleteMyList.add(dramaId);
    }

    public static void clearDeleteMyListCache(){
        mCacheDeleteMyList.clear();
    }

    public static boolean hasDeleteMyListCache(String dramaId){
        return mCacheDeleteMyList.contains(dramaId);
    }

    /**
     * True as soon as any id has been recorded since the last clear.
     */
    public static boolean hasDeleteMyList(){
        return !mCacheDeleteMyList.isEmpty() ;
    }


    /**
     * 获得多集的数据
     */
    public static VideoDetailEntity multipleEpisodeAssembly(Dramas dramas){
        // Filled as previous episodes, then the last-played one, then following episodes; it stays
        // empty unless the drama carries a play record with last-played episodes.
        List<Dramas> episodes = new ArrayList<>();
        if(dramas!=null){
            LoginUserInteraction loginUserInteraction = dramas.loginUserInteraction;
            if(loginUserInteraction!=null && loginUserInteraction.getPlayRecord()!=null && loginUserInteraction.getPlayRecord().getLastPlayedEpisodes()!=null){
                PlayRecord playRecord = loginUserInteraction.getPlayRecord();
                LastPlayedEpisodes lastPlayedEpisodes = playRecord.getLastPlayedEpisodes();
                Dramas curEpisode = lastPlayedEpisodes.getLastPlayedEpisode();
                List<Dramas> nextEpisodes = lastPlayedEpisodes.getNextEpisodes();
                List<Dramas> preEpisodes = lastPlayedEpisodes.getPreEpisodes();
                //前面的集数倒序后放入
                if(preEpisodes!=null && !preEpisodes.isEmpty() && !TextUtils.isEmpty(preEpisodes.get(0).getDramaId())){
                    // A copy is reversed, so the list held by lastPlayedEpisodes keeps its order.
                    List<Dramas> reversedPreEpisodes = new ArrayList<>(preEpisodes);
                    // Example: previous episodes held as [4,3,2] are added as 2, 3, 4, directly
                    // before the current episode.
                    Collections.reverse(reversedPreEpisodes);
                    episodes.addAll(reversedPreEpisodes);
                }
                episodes.add(curEpisode);
                // A list is used only when its first element has a non-empty drama id; otherwise
                // the whole list is skipped, whatever its later elements hold.
                if(nextEpisodes!=null && !nextEpisodes.isEmpty() && !TextUtils.isEmpty(nextEpisodes.get(0).getDramaId())){
                    // The cap stays -1 unless the drama is marked ongoing and has an ongoing
                    // episode index.
                    int maxNum = -1;
                    DramaOngoingInfo ongoingInfo = dramas.ongoingInfo;
                    if(ongoingInfo!=null && Boolean.TRUE.equals(ongoingInfo.isOngoing())){
                        Integer ongoingEpisodeIndex = ongoingInfo.getOngoingEpisodeIndex();
                        if(ongoingEpisodeIndex!=null){
                            maxNum = ongoingEpisodeIndex;
                        }
                    }
                    // With a positive cap, only following episodes whose index is at most the cap
                    // are added. Example: a cap of 10 and following episodes 9, 10, 11 add 9 and
                    // 10; a cap of 0 or below adds them all.
                    if(maxNum>0){
                        for (Dramas dramas2 : nextEpisodes) {
                            if(dramas2!=null && dramas2.index<=maxNum){
                                episodes.add(dramas2);
                            }
                        }
                    }else{
                        episodes.addAll(nextEpisodes);
                    }
                }
            }
            // Null is returned both for a null drama and when no play record supplied episodes.
            if(!episodes.isEmpty()){
                VideoDetailEntity videoDetailEntity =  new VideoDetailEntity(null);
                videoDetailEntity.setEpisodeList(episodes);
                // The series info is set from the series-level drama passed in, after the episode
                // list is set, not from any single episode.
                videoDetailEntity.updateSeriesInfo(dramas);
                return videoDetailEntity;
            }
        }
        return null;
    }

    /**
     * 给内存里面 缓存所有播放过的
     */
    private static final List<Dramas> mCachePlayVideoList = new ArrayList<>();
    /**
     * Adds a drama to the play history unless a stored drama's getDramaId already equals the
     * passed id; the passed id, not dramas.getDramaId(), is the key, and a null id adds nothing.
     * First-insertion order is kept, and the next and previous lookups depend on it.
     */
    public static void addDramaToMapList(String dramaId,Dramas dramas){
        if(dramaId!=null){
            for (Dramas dramas2 : mCachePlayVideoList) {
                if(dramaId.equals(dramas2.getDramaId())){
                    return;
                }
            }
            mCachePlayVideoList.add(dramas);
        }
    }

    /**
     * Returns the history entry after the one with the given id; an empty id or empty history
     * gives null.
     */
    public static Dramas findDramaForNextDramaId(String dramaId){
        if(!TextUtils.isEmpty(dramaId) && !mCachePlayVideoList.isEmpty()){
            int endPostion = mCachePlayVideoList.size();
            int resPosition = -1;
            for (int i = 0; i < mCachePlayVideoList.size(); i++) {
                String dramaId2 = mCachePlayVideoList.get(i).getDramaId();
                if(dramaId2!=null && dramaId2.equals(dramaId)){
                    resPosition = i+1;
                }
            }
            // resPosition starts at -1, so an unknown id fails the lower bound. Example: history
            // [A,B,C] and id B give 2, so C; id C gives 3, equal to the size, so null. With
            // duplicates the last match decides.
            if(resPosition<endPostion && resPosition>0){
                return mCachePlayVideoList.get(resPosition);
            }
        }
        return null;
    }

    public static Dramas findDramaForPreDramaId(String dramaId){
        if(!TextUtils.isEmpty(dramaId) && !mCachePlayVideoList.isEmpty()){
            int resPosition = -1;
            for (int i = 0; i < mCachePlayVideoList.size(); i++) {
                String dramaId2 = mCachePlayVideoList.get(i).getDramaId();
                if(dramaId2!=null && dramaId2.equals(dramaId)){
                    resPosition = i-1;
                }
            }
            // Example: history [A,B,C] and id B give 0, so A; id A gives -1 and returns null, as
            // does an unknown id.
            if(resPosition>-1){
                return mCachePlayVideoList.get(resPosition);
            }
        }
        return null;
    }


    /**
     * Always returns a wrapper, which is empty when dramas is null. Fields from forYouDrama, which
     * createForYouEntity sets to the drama an episode belongs to, are copied only when present;
     * the unlock config and drama type come from the episode itself.
     */
    public static VideoWrapInfo getVideoWrapForDrams(Dramas dramas){
        VideoWrapInfo videoWrapInfo = new VideoWrapInfo();
        if(dramas!=null){
            Dramas forYouDrama = dramas.forYouDrama;
            if(forYouDrama!=null){
                videoWrapInfo.setDramaContentType(forYouDrama.getDramaContentType(true));
                int lastEpIndex = forYouDrama.getLastEpIndex();
                videoWrapInfo.setCurDramaId(forYouDrama.getCurDramaId());
                videoWrapInfo.setLastEpIndex(lastEpIndex);
                videoWrapInfo.setLastPlaySecond(forYouDrama.getLastPlaySecond());
            }
            videoWrapInfo.setUnlockPayConfig(dramas.unlockPayConfig);
            videoWrapInfo.setDramaType(dramas.dramaType);
            // Logging runs after the setters so it can compare what the wrapper returns with the
            // source config.
            logAdvertisementUnlockMapping(dramas, videoWrapInfo);
        }
        return videoWrapInfo;
    }

    /**
     * Writes one debug line that compares the unlock config on the episode with the one read back
     * from the wrapper and lists each unlock method.
     */
    private static void logAdvertisementUnlockMapping(Dramas dramas, VideoWrapInfo videoWrapInfo) {
        Dramas.UnLockInfos unlockPayConfig = dramas.unlockPayConfig;
        Dramas.UnLockInfos wrappedUnlockPayConfig = videoWrapInfo.getUnlockPayConfig();
        List<UnLockInfo> unlockInfos = unlockPayConfig == null ? null : unlockPayConfig.unlockInfos;
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        // The list text reads like [0:way=... adInfo=..., 1:null]; a null entry is shown by its
        // position only.
        if (unlockInfos != null) {
            for (int i = 0; i < unlockInfos.size(); i++) {
                UnLockInfo unlockInfo = unlockInfos.get(i);
                if (i > 0) {
                    builder.append(", ");
                }
                if (unlockInfo == null) {
                    builder.append(i).append(":null");
                } else {
                    builder.append(i)
                            .append(":way=").append(unlockInfo.getUnlockPayWay())
                            .append(" adInfo=").append(unlockInfo.getAdvertisementUnlockInfo());
                }
            }
        }
        builder.append(']');
        // identityHashCode is per instance, not per content, so the source and wrapped values can
        // be compared to see whether the wrapper returns the same object; 0 is written for null.
        // methodCount is -1 for a missing config and 0 for an empty method list.
        Log.d("IAA-PlayUnlock", "model_mapping"
                + " episodeId=" + dramas.id
                + " episodeIndex=" + dramas.index
                + " sourceConfigNull=" + (unlockPayConfig == null)
                + " sourceConfigHash=" + (unlockPayConfig == null ? 0 : System.identityHashCode(unlockPayConfig))
                + " wrappedConfigNull=" + (wrappedUnlockPayConfig == null)
                + " wrappedConfigHash=" + (wrappedUnlockPayConfig == null ? 0 : System.identityHashCode(wrappedUnlockPayConfig))
                + " methodCount=" + (unlockInfos == null ? -1 : unlockInfos.size())
                + " methods=" + builder);
    }

    /**
     * True only when the id is non-empty, ad consent allows requests, the caller's flag is set and
     * GlobalCacheUtil allows ads for this drama. The consent check runs before the per-drama
     * lookup, and every false path logs false.
     */
    public static boolean canUseAd(String dramasId,boolean isSupportAd){
        if(!TextUtils.isEmpty(dramasId)){
            boolean canRequestAds = AdConsentManager.INSTANCE.canRequestAds();
            LogUtils.appDebugInfo("Valvazo-AD_VIDEO","canRequestAds:"+canRequestAds +" isSupportEpAd:"+isSupportAd);
            if(canRequestAds && isSupportAd){
                boolean canUseAd = GlobalCacheUtil.Companion.getInstance().canUseAd(dramasId);
                LogUtils.appDebugInfo("Valvazo-AD_VIDEO","canUseAd:"+canUseAd);
                return canUseAd;
            }
        }
        LogUtils.appDebugInfo("Valvazo-AD_VIDEO","canUseAd:"+false);
        return false;
    }

    /**
     * Same gate without the consent check: a non-empty id and the caller's flag, after which
     * GlobalCacheUtil.supportDramaId decides.
     */
    public static boolean supportAdEp(String dramaId,boolean isSupportEpAd){
        LogUtils.appDebugInfo("Valvazo-AD_VIDEO","isSupportEpAd:"+isSupportEpAd);
        if(!TextUtils.isEmpty(dramaId)  && isSupportEpAd){
            boolean supportAdEp = GlobalCacheUtil.Companion.getInstance().supportDramaId(dramaId);
            LogUtils.appDebugInfo("Valvazo-AD_VIDEO","supportAdEp:"+supportAdEp);
            return supportAdEp;
        }
        LogUtils.appDebugInfo("Valvazo-AD_VIDEO","supportAdEp:"+false);
        return false;
    }

    /**
     * 给首页临时组装 资源数据
     */
    public static Series assemblePlayVideoListFromHome(Dramas dramas) {
        // Builds a Series for the home screen from the same last-played record as
        // multipleEpisodeAssembly. Unlike that method, previous episodes are added in their given
        // order, not reversed, and the unlocked indexes and total episode count are carried along.
        List<Dramas> episodes = new ArrayList<>();
        List<Integer> unlockIndexList = null;
        int episodesCount = 0;
        if(dramas!=null){
            // The total episode count is 0 when stat or its count is missing.
            episodesCount = dramas.stat==null || dramas.stat.getEpisodesCount()==null?0:dramas.stat.getEpisodesCount();
            if(dramas.loginUserInteraction!=null){
                LoginUserInteraction loginUserInteraction = dramas.loginUserInteraction;
                // Unlocked indexes are read even when there is no play record, so they can end up
                // on a Series with no episodes.
                unlockIndexList = loginUserInteraction.getUnlockedEpisodeIndexes();
                if(loginUserInteraction!=null && loginUserInteraction.getPlayRecord()!=null && loginUserInteraction.getPlayRecord().getLastPlayedEpisodes()!=null){
                    PlayRecord playRecord = loginUserInteraction.getPlayRecord();
                    LastPlayedEpisodes lastPlayedEpisodes = playRecord.getLastPlayedEpisodes();
                    Dramas curEpisode = lastPlayedEpisodes.getLastPlayedEpisode();
                    List<Dramas> nextEpisodes = lastPlayedEpisodes.getNextEpisodes();
                    List<Dramas> preEpisodes = lastPlayedEpisodes.getPreEpisodes();
                    if(preEpisodes!=null && !preEpisodes.isEmpty() && !TextUtils.isEmpty(preEpisodes.get(0).getDramaId())){
                        episodes.addAll(preEpisodes);
                    }
                    episodes.add(curEpisode);
                    // The first-element check and the ongoing cap match multipleEpisodeAssembly: a
                    // cap of 10 keeps following episodes up to index 10.
                    if(nextEpisodes!=null && !nextEpisodes.isEmpty() && !TextUtils.isEmpty(nextEpisodes.get(0).getDramaId())){
                        int maxNum = -1;
                        DramaOngoingInfo ongoingInfo = dramas.ongoingInfo;
                        if(ongoingInfo!=null && Boolean.TRUE.equals(ongoingInfo.isOngoing())){
                            Integer ongoingEpisodeIndex = ongoingInfo.getOngoingEpisodeIndex();
                            if(ongoingEpisodeIndex!=null){
                                maxNum = ongoingEpisodeIndex;
                            }
                        }
                        if(maxNum>0){
                            for (Dramas dramas2 : nextEpisodes) {
                                if(dramas2!=null && dramas2.index<=maxNum){
                                    episodes.add(dramas2);
                                }
                            }
                        }else{
                            episodes.addAll(nextEpisodes);
                        }
                    }
                }
            }
        }
        // This also runs with an empty list, so a Series is always returned; for a null drama it
        // has no episodes, a count of 0 and a null unlock list.
        List<ShortVideoEntity> shortVideoEntities = dramasToShortVideoEntity(episodes);
        Series videoEntitySeries = new Series(false,null,null,0,3,"",shortVideoEntities,null,null,0,
                episodesCount,0,null,null,0.0f,null,0,0,true);
        videoEntitySeries.setUnlockList(unlockIndexList);
        return videoEntitySeries;
    }

    /**
     * Builds count lock entries numbered from 1, one per episode of the series rather than one per
     * loaded video; videoEntityList must not be null.
     */
    public static List<LockVideoEntity> createLockVideoList(List<VideoEntity> videoEntityList,int curPlayPos,int count,int currentUnlockingEp,List<Integer> unlockList) {
        List<LockVideoEntity> dramasList = new ArrayList<>();
        LogUtils.d("DramasUnlock","unlockList before: "+unlockList);
        LogUtils.d("DramasUnlock","unlockList end: "+unlockList);
        // True when the unlock list is null or empty, so only the videos' own flags count.
        boolean noNeedShowLockList = !(unlockList != null && !unlockList.isEmpty());
        int size = videoEntityList.size();
        for (int i = 0; i < count; i++) {
            LockVideoEntity model;
            // The unlock list holds 1-based episode numbers, while i is 0-based for the video list
            // and curPlayPos. Example: count 5, unlock list [1,2], three videos with the third
            // unlocked and curPlayPos 1 give episodes 1 to 3 unlocked, 4 and 5 locked, and episode
            // 2 marked current. Episodes past the loaded videos depend on the unlock list only.
            boolean isUnLock = (!noNeedShowLockList && unlockList.contains(i+1)) || (i<size && Boolean.TRUE.equals(videoEntityList.get(i).getUnlocked()));
            model = new LockVideoEntity(i+1,null,null,0,isUnLock,curPlayPos == i,currentUnlockingEp);
            dramasList.add(model);
        }
        return dramasList;
    }



    /**
     * Converts episodes in order into ShortVideoEntity objects; a null list gives an empty result
     * and null elements are skipped. Each field falls back to 0, an empty string or null when its
     * source object is missing.
     */
    public static List<ShortVideoEntity> dramasToShortVideoEntity(List<Dramas> dramasList){
        List<ShortVideoEntity> shortVideoEntities = new ArrayList<>();
        if(dramasList!=null){
            for (Dramas model:dramasList) {
                if(model!=null){
                    // Holds the parent drama's cover URL, or the episode's own when there is no
                    // parent.
                    String dramaName = model.drama!=null?model.drama.coverUrl:model.coverUrl;
                    // A non-numeric id makes Long.valueOf throw NumberFormatException, which is
                    // not caught here.
                    long dataId = TextUtils.isEmpty(model.id)?0:Long.valueOf(model.id);
                    boolean hasLike = model.loginUserInteraction!=null && model.loginUserInteraction.isLike();
                    boolean hasList = model.loginUserInteraction!=null && model.loginUserInteraction.isAddWatch();
                    boolean hasUnLock = model.loginUserInteraction!=null && model.loginUserInteraction.getUnlocked();
                    int likeCount = model.stat!=null?model.stat.getLikeCount():0;
                    int shareCount = model.stat==null || model.stat.getEpisodesCount()==null?0:model.stat.getEpisodesCount();
                    String url = model.playInfo!=null?model.playInfo.getPlayUrl():"";
                    String desContent = model.drama!=null?model.drama.description:"";
                    String name = model.drama!=null?model.drama.title:"";
                    String dramaId = model.id;
                    int curEp = model.index;
                    Map<String, String> subtitleMap = model.playInfo!=null?model.playInfo.getSubtitleMap():null;
                    String encryptedPlayUrl = model.playInfo!=null?model.playInfo.getEncryptedPlayUrl():"";
                    String spriteImageUrl = model.playInfo!=null?model.playInfo.getSpriteImageUrl():"";
                    String titleImageUrl = model.drama!=null?model.drama.titleImageUrl:null;
                    boolean isFree = model.isFree();
                    // Each entity gets its own wrapper, built from the same episode.
                    VideoWrapInfo videoWrapInfo = getVideoWrapForDrams(model);
                    ShortVideoEntity shortVideoEntity = new ShortVideoEntity(
                            dataId,
                            model.getDuration(),
                            model.coverUrl,
                            model.getPercent(),
                            name,
                            desContent,
                            dramaName,
                            name,
                            desContent,
                            dramaId,
                            "",
                            hasLike,
                            hasList,
                            likeCount,
                            shareCount,
                            model.index,
                            model.coverUrl,
                            model.getDramaId(),
                            null,
                            name,
                            null,
                            hasUnLock,
                            null,
                            url,
                            curEp,
                            model.unlockPayConfig,
                            subtitleMap,
                            encryptedPlayUrl,spriteImageUrl,
                            titleImageUrl,
                            isFree,
                                videoWrapInfo);
                    shortVideoEntities.add(shortVideoEntity);
                }
            }
        }
        return shortVideoEntities;
    }

    /**
     * Wraps a single For You episode as a one-episode detail entity; the episode is added even
     * when it is null.
     */
    public static VideoDetailEntity episodeAssemblyForYou(Dramas dramas) {
        List<Dramas> dramasList = new ArrayList<>();
        dramasList.add(dramas);
        VideoDetailEntity detailEntity = new VideoDetailEntity(null);
        detailEntity.setEpisodeList(dramasList);
        detailEntity.updateSeriesInfo(dramas);
        return detailEntity;
    }
    /**
     * Returns an output with a null list when there is no content; otherwise the list may still be
     * empty if every item is null.
     */
    public static ShorVideoEntityOut createForYouEntity(ForYouEpisodes forYouInfoWrapList) {
        if (forYouInfoWrapList==null || forYouInfoWrapList.getForYouContents() == null || forYouInfoWrapList.getForYouContents().isEmpty()) {
            return new ShorVideoEntityOut(null,null);
        }
        List<ForYouInfoWrap> forYouInfoWraps = forYouInfoWrapList.getForYouContents();
        List<Dramas> dramasList = new ArrayList<>();
        for (ForYouInfoWrap wrapInfo : forYouInfoWraps) {
            if(wrapInfo!=null){
                String contentType = wrapInfo.getType();
                Dramas episode;
                // Clip items are matched case-insensitively and converted to an episode; every
                // other type is taken as an episode directly.
                if("FOR_YOU_CONTENT_TYPE_CLIP".equalsIgnoreCase(contentType)){
                    episode = createClipToDramas(wrapInfo.getClip(),contentType);
                }else{
                    episode = wrapInfo.getEpisode();
                }
                Dramas belongToDrama = wrapInfo.getBelongToDrama();
                if(episode!=null){
                    // The owning drama is attached as forYouDrama, and getVideoWrapForDrams later
                    // reads its last-played and content-type fields.
                    episode.forYouDrama = belongToDrama;
                    dramasList.add(episode);
                }
            }
        }
        return new ShorVideoEntityOut(null, dramasList);
    }

    /**
     * Builds an episode-shaped Dramas from a clip, filling in the clip's drama object when it has
     * one or a new one otherwise. A null clip yields an empty Dramas, which createForYouEntity
     * still adds.
     */
    private static Dramas createClipToDramas(ForyouClip clip,String contentType) {
        Dramas dramas = null;
        if(clip!=null){
            dramas = clip.getDrama()!=null?clip.getDrama():new Dramas();
            String id = clip.getId();
            String dramaId = clip.getDramaId();
            String playUrl = clip.getPlayInfo()!=null?clip.getPlayInfo().getPlayUrl():"";
            LoginUserInteraction loginUserInteraction = clip.getLoginUserInteraction();
            Stat stat = clip.getStat();
            dramas.id = id;
            dramas.setDramaId(dramaId);
            // A clip is treated as a single episode numbered 1.
            dramas.index = 1;
            dramas.stat = stat;
            dramas.loginUserInteraction = loginUserInteraction;
            PlayInfo playInfo = new PlayInfo();
            playInfo.setPlayUrl(playUrl);
            PlayMediaInfo playMediaInfo = new PlayMediaInfo();
            // The one play URL serves both as the plain play URL and as the encrypted URL of a
            // single media entry.
            playMediaInfo.setEncryptedPlayUrl(playUrl);
            List<PlayMediaInfo> playMediaInfos = new ArrayList<>();
            playMediaInfos.add(playMediaInfo);
            playInfo.setMedias(playMediaInfos);
            dramas.playInfo = playInfo;
            // The content type is kept as dramaType, which getVideoWrapForDrams copies into the
            // wrapper.
            dramas.dramaType = contentType;
            // The drama points at itself, so code that reads model.drama, such as the title,
            // description and cover in dramasToShortVideoEntity, finds its values on the same
            // object.
            dramas.drama = dramas;
        }else{
            dramas = new Dramas();
        }
        return dramas;
    }

    /**
     * Makes one subtitle option per map entry, keyed by language code with a display name from
     * SubtitleLanguageManager. Order follows the map's iteration, and an empty result means no
     * subtitles.
     */
    public static List<SubtitleBean> createSubtitleBean(VideoEntity videoEntity) {
        List<SubtitleBean> subtitleBean = new ArrayList<>();
        if(videoEntity!=null && videoEntity.getSubtitleMap()!=null && !videoEntity.getSubtitleMap().isEmpty()){
            Map<String, String> subtitleMap = videoEntity.getSubtitleMap();
            for (Map.Entry<String,String> entry: subtitleMap.entrySet()) {
                SubtitleBean bean = new SubtitleBean(SubtitleLanguageManager.INSTANCE.getLanguageName(entry.getKey()),entry.getValue(),entry.getKey());
                subtitleBean.add(bean);
            }
        }
        return subtitleBean;
    }

    /**
     * Shows one corner badge image for the drama's content type and keeps the text view hidden in
     * every matched branch; unknown types and a null drama hide the badge. flMarkTag must already
     * have layout params.
     */
    public static void fillImageTag(FrameLayout flMarkTag,TextView markTagTv, Dramas dramas,boolean isFourStyle) {
        if(dramas!=null){
            ViewGroup.LayoutParams layoutParams = flMarkTag.getLayoutParams();
            String res = dramas.getDramaContentType(false);

            // The badge is sized 55 by 12 dp; the size is written into the params before the type
            // is checked and is applied by setLayoutParams in the matching branches.
            layoutParams.height = (int)ScreenUtil.dpTopPx(12);
            layoutParams.width = (int)ScreenUtil.dpTopPx(55);
            if("DRAMA_CORNER_MARK_TYPE_NEW".equals(res)){
                markTagTv.setVisibility(View.GONE);
                flMarkTag.setVisibility(View.VISIBLE);
                // isFourStyle picks the alternate drawable variant for each type.
                int drawable = isFourStyle? R.drawable.ic_video_mark_new_four : R.drawable.ic_video_mark_new;
                flMarkTag.setBackgroundResource(drawable);
                flMarkTag.setLayoutParams(layoutParams);
            }else if("DRAMA_CORNER_MARK_TYPE_MY_LIST".equals(res)){
                markTagTv.setVisibility(View.GONE);
                // The text is set while the text view stays hidden.
                markTagTv.setText(R.string.you_list);
                int drawable = isFourStyle? R.drawable.ic_video_mark_list_four : R.drawable.ic_video_mark_list;
                flMarkTag.setBackgroundResource(drawable);
                flMarkTag.setLayoutParams(layoutParams);
                flMarkTag.setVisibility(View.VISIBLE);
            }else if("DRAMA_CORNER_MARK_TYPE_RESUME".equals(res)){
                markTagTv.setVisibility(View.GONE);
                markTagTv.setText(R.string.resume_tips);
                int drawable = isFourStyle? R.drawable.ic_video_mark_resume_four : R.drawable.ic_video_mark_resume;
                flMarkTag.setBackgroundResource(drawable);
                flMarkTag.setLayoutParams(layoutParams);
                flMarkTag.setVisibility(View.VISIBLE);
            }else if("DRAMA_CORNER_MARK_TYPE_AD".equals(res)){
                markTagTv.setVisibility(View.GONE);
                markTagTv.setText(R.string.resume_tips);
                int drawable = isFourStyle? R.drawable.ic_video_mark_ad_four : R.drawable.ic_video_mark_ad;
                flMarkTag.setBackgroundResource(drawable);
                flMarkTag.setLayoutParams(layoutParams);
                flMarkTag.setVisibility(View.VISIBLE);
            }else if("DRAMA_CORNER_MARK_TYPE_HOT".equals(res)){
                markTagTv.setVisibility(View.GONE);
                markTagTv.setText(R.string.resume_tips);
                int drawable = isFourStyle? R.drawable.ic_video_mark_hot_four : R.drawable.ic_video_mark_hot;
                flMarkTag.setBackgroundResource(drawable);
                flMarkTag.setLayoutParams(layoutParams);
                flMarkTag.setVisibility(View.VISIBLE);
            }else if("DRAMA_CORNER_MARK_TYPE_HALF_FREE".equals(res)){
                markTagTv.setVisibility(View.GONE);
                markTagTv.setText(R.string.resume_tips);
                int drawable = isFourStyle? R.drawable.ic_video_mark_free_half_four : R.drawable.ic_video_mark_free_half;
                flMarkTag.setBackgroundResource(drawable);
                flMarkTag.setLayoutParams(layoutParams);
                flMarkTag.setVisibility(View.VISIBLE);
            }else{
                // An unmatched type hides only the badge; the text view keeps its earlier
                // visibility.
                flMarkTag.setVisibility(View.GONE);
            }
        }else {
            flMarkTag.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a 0-based episode number to the list index of the episode whose index equals position
     * plus one. The first match wins, and position is returned unchanged when none matches.
     * Example: episodes with indexes 5, 6, 7 and position 5 look for index 6 and return 1.
     */
    public static int getRealEpForPosition(int position, VideoDetailEntity videoDetailEntity) {
        int realPostion = position;
        if(videoDetailEntity!=null && videoDetailEntity.getEpisodeList()!=null){
            for (int i = 0; i < videoDetailEntity.getEpisodeList().size(); i++) {
                Dramas episode = videoDetailEntity.getEpisodeList().get(i);
                if(episode!=null && position+1 == episode.index){
                    realPostion = i;
                    break;
                }
            }
        }
        return realPostion;
    }

    public static String getExposureSuperscript(Dramas dramas) {
        String res = "";
        // Takes the first corner mark listed in AppConstant.UI.CORNER_HOME_VIDEO_MARKS and then
        // maps it to a short label; no match maps to "no". Example: if only the hot mark is
        // listed, marks [NEW, HOT] give "hot".
        if(dramas!=null && dramas.cornerMarks!=null && !dramas.cornerMarks.isEmpty()){
            for (String strRes : dramas.cornerMarks) {
               if(AppConstant.UI.CORNER_HOME_VIDEO_MARKS.contains(strRes)){
                   res = strRes;
                   break;
               }
            }
        }
        if("DRAMA_CORNER_MARK_TYPE_NEW".equals(res)){
            res = "new";
        }else if("DRAMA_CORNER_MARK_TYPE_MY_LIST".equals(res)){
            res = "list";
        }else if("DRAMA_CORNER_MARK_TYPE_RESUME".equals(res)){
            res = "resume";
        }else if("DRAMA_CORNER_MARK_TYPE_AD".equals(res)){
            res = "ad";
        }else if("DRAMA_CORNER_MARK_TYPE_HOT".equals(res)){
            res = "hot";
        }else if("DRAMA_CORNER_MARK_TYPE_HALF_FREE".equals(res)){
            res = "free";
        }else{
            res = "no";
        }
        return res;
    }

    /**
     * Joins display names with commas and cuts the trailing comma with substring. Example: Romance
     * and Revenge give "Romance,Revenge". A null name appears as "null", and a null or empty list
     * gives an empty string.
     */
    public static String createDramaCategoryStr(List<CategoryTag> categoryTags){
        String resStr = "";
        if(categoryTags!=null && !categoryTags.isEmpty()){
            StringBuffer stringBuffer = new StringBuffer();
            for (CategoryTag categoryTag : categoryTags) {
                String displayName = categoryTag.getDisplayName();
                stringBuffer.append(displayName);
                stringBuffer.append(",");
            }
            resStr = stringBuffer.toString().substring(0,stringBuffer.length()-1);
        }
        return resStr;
    }
    /**
     * Joins the same way as createDramaCategoryStr but uses getName instead of getDisplayName.
     */
    public static String createDramaCategoryStrChinese(List<CategoryTag> categoryTags){
        String resStr = "";
        if(categoryTags!=null && !categoryTags.isEmpty()){
            StringBuffer stringBuffer = new StringBuffer();
            for (CategoryTag categoryTag : categoryTags) {
                String displayName = categoryTag.getName();
                stringBuffer.append(displayName);
                stringBuffer.append(",");
            }
            resStr = stringBuffer.toString().substring(0,stringBuffer.length()-1);
        }
        return resStr;
    }

    /**
     * Returns the index field of the first element, not the smallest index, or -1 for a null or
     * empty list.
     */
    public static int getFirstIndexEp(List<Dramas> episodeList) {
        int res = -1;
        if(episodeList!=null && !episodeList.isEmpty()){
            res = episodeList.get(0).index;
        }
        return res;
    }
}
