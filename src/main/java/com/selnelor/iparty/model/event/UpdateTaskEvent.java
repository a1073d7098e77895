/*
 * Names a page and can carry data of any type. The one-argument constructor leaves data null, so
 * receivers must check it.
 */
package com.selnelor.iparty.model.event;

/**
 * 更新Task任务
 */
public class UpdateTaskEvent {
    public String pageName;
    public Object data;

    public UpdateTaskEvent(Object dataList, String pageName) {
        this.data = dataList;
        this.pageName = pageName;
    }

    public UpdateTaskEvent(String pageName) {
        this.pageName = pageName;
    }
}
