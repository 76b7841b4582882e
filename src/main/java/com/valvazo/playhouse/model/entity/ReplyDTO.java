/*
 * Carries one reply under a comment: its own id and parent comment id, the author (replier) and
 * the person answered (responder), the text, time, like count and like state, both sides' names
 * and avatar URLs, and an IP. Each value is exactly what the last setter or deserializer stored,
 * because it only pairs getters with setters.
 */
package com.valvazo.playhouse.model.entity;

import java.io.Serializable;

public class ReplyDTO implements Serializable {

    /*
id	String	ID
commentId	String	评论ID
replierId	String	回复人ID
responderId	String	被回复人ID
replyContent	String	回复内容
replyTime	String	回复时间
replyPraiseNum	int	回复点赞数
replyPraiseStatus	boolean	是否已点赞
replierName	String	回复人名称
responderName	String	被回复人名称
replierHeadUrl	String	回复人头像地址
responderHearUrl	String	被回复人头像地址
ip	String	IP 地址
     */

    private String commentId;
    /**
     * id names the reply itself, while commentId links it to its parent comment; nothing here
     * checks that either is set.
     */
    private String id;
    private String ip;
    private String replierHeadUrl;
    /**
     * Replier fields describe the author of this reply, and responder fields describe the person
     * being answered. Each side has its own id, name and avatar URL, and nothing ties a name to an
     * id.
     */
    private String replierId;
    private String replierName;
    private String replyContent;
    /**
     * The count and the liked flag are separate fields: nothing here changes the count when the
     * flag flips, so code that toggles a like must update both. They read 0 and false if never
     * set.
     */
    private int replyPraiseNum;
    private boolean replyPraiseStatus;
    private String replyTime;
    /**
     * replyTimeAgo is missing from the field table above and is stored apart from replyTime;
     * neither is derived from the other here.
     */
    private String replyTimeAgo;
    private String responderHearUrl;
    private String responderId;
    private String responderName;

    public String getCommentId() {
        return commentId;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getReplierHeadUrl() {
        return replierHeadUrl;
    }

    public String getReplierId() {
        return replierId;
    }

    public String getReplierName() {
        return replierName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public int getReplyPraiseNum() {
        return replyPraiseNum;
    }

    public boolean getReplyPraiseStatus() {
        return replyPraiseStatus;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getReplyTimeAgo() {
        return replyTimeAgo;
    }

    public String getResponderHearUrl() {
        return responderHearUrl;
    }

    public String getResponderId() {
        return responderId;
    }

    public String getResponderName() {
        return responderName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setReplierHeadUrl(String replierHeadUrl) {
        this.replierHeadUrl = replierHeadUrl;
    }

    public void setReplierId(String replierId) {
        this.replierId = replierId;
    }

    public void setReplierName(String replierName) {
        this.replierName = replierName;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyPraiseNum(int replyPraiseNum) {
        this.replyPraiseNum = replyPraiseNum;
    }

    public void setReplyPraiseStatus(boolean replyPraiseStatus) {
        this.replyPraiseStatus = replyPraiseStatus;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setReplyTimeAgo(String replyTimeAgo) {
        this.replyTimeAgo = replyTimeAgo;
    }

    public void setResponderHearUrl(String responderHearUrl) {
        this.responderHearUrl = responderHearUrl;
    }

    public void setResponderId(String responderId) {
        this.responderId = responderId;
    }

    public void setResponderName(String responderName) {
        this.responderName = responderName;
    }
}
