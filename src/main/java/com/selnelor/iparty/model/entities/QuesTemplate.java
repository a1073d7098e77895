/*
 * Serializable, so a template can travel whole in an Intent or Bundle extra; the fields are public
 * and the getters return them unchanged.
 */
package com.selnelor.iparty.model.entities;

import java.io.Serializable;

/**
 * A question template for a couple task.
 */
public class QuesTemplate implements Serializable {
    public String tplid;
    public String ask;
    public String type;
    public int times;

    public String getTplid() {
        return tplid;
    }

    public String getAsk() {
        return ask;
    }

    public String getType() {
        return type;
    }

    public int getTimes() {
        return times;
    }
}
