/*
 * Plain holder for the replying state: the four display fields of the awaiting-reply row, plus
 * taskId, loverid, begin_time and state_info, with no behaviour.
 */
package com.selnelor.iparty.model.entities;

/**
 * 回复中
 */

public class LoverReplyingStateItem
{
    public String taskName;
    public String state_btn;
    public String guideUrl;
    public String time;

    /**
     * Adds the task id, lover id and begin time as strings; all are null until set.
     */
    public String taskId;
    public String loverid;
    public String begin_time;

    public String state_info;

}
