/*
 * Read-only comment row; the annotations map the JSON keys id, userid, nickname, content and time
 * onto differently named fields.
 */
package com.selnelor.iparty.model.entities;

import com.google.gson.annotations.SerializedName;

/**
 * A comment on a party subject.
 */
public class TopicComment {
    /**
     * Kept as a string; TopicService.deleteComment takes this same string as commentid.
     */
    @SerializedName("id")
    private String commentId;
    @SerializedName("userid")
    private String userId;
    @SerializedName("nickname")
    private String nickName;
    private String avatar;
    @SerializedName("content")
    private String comment;
    /**
     * Despite its name, this holds the JSON "time" value.
     */
    @SerializedName("time")
    private String createtime;

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatetime() {
        return createtime;
    }
}
