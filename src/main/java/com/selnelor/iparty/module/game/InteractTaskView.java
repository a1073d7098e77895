/*
 * Callbacks the game task screen receives: a message to show as a toast, or the task to display.
 */
package com.selnelor.iparty.module.game;

import com.selnelor.iparty.base.mvp.MvpView;
import com.selnelor.iparty.model.entities.PartyTask;

/**
 * What TaskPresenter calls on the game task screen.
 */
public interface InteractTaskView extends MvpView {
    void showToast(String msg);

    void showTask(PartyTask task);
}
