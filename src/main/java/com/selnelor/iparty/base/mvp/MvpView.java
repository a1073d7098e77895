package com.selnelor.iparty.base.mvp;

/**
 * What presenters call on every view.
 */
public interface MvpView {
}
