/*
 * Plain data holder for the awaiting-reply row, with four public strings and no behaviour.
 */
package com.selnelor.iparty.model.entities;

/**
 * 等待回复
 */

public class LoverAwaitingReplyStateItem
{
    /**
     * Only public string fields, all null until assigned.
     */
    public String taskName; //活动名称
    public String state_btn; //左边文字信息，比如：多久未回复
    public String guideUrl;  //匹配对象的照片url
    public String time; // 右边详细信息,比如 剩余时间
}
