/*
 * Serializable lovers task state: the task list, the current item, the relationship and a help
 * entry.
 */
package com.selnelor.iparty.model.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 恋爱任务
 */
public class LoversTask implements Serializable
{
    public List<LoversTaskItem> tasks;
    public int asksex;
    public LoversTaskItem current;
    public int role;
    public int status;
    public String title;

    public LoversInfo lover;

    public Help help;

    /**
     * Help is non-static, so each instance holds a reference to its enclosing LoversTask, which
     * Java serialization writes along with it.
     */
    public class Help implements Serializable
    {
        public String title;
        public String icon;
        public String digest;
        public String url;
    }
}
