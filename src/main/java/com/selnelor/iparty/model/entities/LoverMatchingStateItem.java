/*
 * Two public strings, state_info and state_btn, and no behaviour.
 */
package com.selnelor.iparty.model.entities;

/**
 * 匹配中
 */

public class LoverMatchingStateItem
{
    /**
     * Both fields stay null until assigned; no defaults are set.
     */
    public String state_info;

    public String state_btn;

}
