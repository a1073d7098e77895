/*
 * Eight public strings and no methods; whoever builds the row assigns every field directly.
 */
package com.selnelor.iparty.model.entities;

/**
 * 查看Ta
 */

public class LoverViewPartnerStateItem
{
    /**
     * Same fields as LoverReplyingStateItem but declared separately, with no shared base type.
     */
    public String taskName;
    public String state_btn;
    public String taskId;
    public String loverid;
    public String begin_time;

    public String state_info;

    public String guideUrl;
    public String time;
}
