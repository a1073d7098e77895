/*
 * Abstract data source for CardSlidePanel: subclasses supply the card layout, the count, the
 * binding for each index and the items. Calling notifyDataSetChanged makes the registered panel
 * rebind from index 0. Registration is package-private, so only classes in this package can
 * subscribe.
 */
package com.selnelor.iparty.widget.card;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;

/**
 * Supplies the cards of a CardSlidePanel: the card layout, the card count, and the binding of a
 * card view to an index.
 */
public abstract class CardAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getLayoutId();

    public abstract int getCount();

    public abstract void bindView(View card, int index);

    public abstract Object getItem(int index);

    /**
     * The part of a card that responds to taps; the whole card by default.
     */
    public Rect getCardRect(View cardView) {
        // Built from the card's position in its parent, so the rect is in panel coordinates, the
        // same coordinates the panel tests its touch-down point against.
        return new Rect(cardView.getLeft(), cardView.getTop(), cardView.getRight(), cardView.getBottom());
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
