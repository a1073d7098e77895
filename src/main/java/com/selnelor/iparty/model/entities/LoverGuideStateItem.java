/*
 * Plain data holder for a guide entry, with no behaviour.
 */
package com.selnelor.iparty.model.entities;

/**
 * 恋爱指南
 */

public class LoverGuideStateItem
{
    /**
     * Holds only a task name and its text; both are null until assigned.
     */
    public String taskName;
    public String taskInfo;
}
