/*
 * Extends BaseResponse, so the reply's shared response fields sit beside the picture, text and
 * comment list that TopicService.getTopicInfo delivers.
 */
package com.selnelor.iparty.model.entities;

import com.selnelor.iparty.model.response.BaseResponse;

import java.util.List;

/**
 * The answer of topic/info: a subject's picture, text and comments.
 */
public class TopicInfo extends BaseResponse {
    private String img;
    private String desc;
    private List<TopicComment> comments;

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public List<TopicComment> getComments() {
        return comments;
    }
}
