/*
 * Keeps a list of NetDataListener observers without duplicates and pushes request results to all
 * of them through notifyObservers.
 */
package com.mivaro.mobile.paysdk.core.net;

import java.util.List;

/**
 * 请求完成时观察者更新视图
 *
 * @param <T>
 */
public class ObservableNetDataHelper<T> extends NetDataHelper {

    protected List<NetDataListener<T>> observers;

    public void addObserver(NetDataListener<T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer == null");
        }
        synchronized (this) {
            // The contains check keeps each observer registered at most once, so adding the same
            // one twice has no effect.
            if (!observers.contains(observer))
                observers.add(observer);
        }
    }

    public int countObservers() {
        return observers.size();
    }

    public synchronized void deleteObserver(NetDataListener<T> observer) {
        observers.remove(observer);
    }

    public synchronized void deleteObservers() {
        observers.clear();
    }

    public void notifyObservers(Object data) {
        NetDataListener<T>[] arrLocal;

        synchronized (this) {

            // The list is copied under the lock and callbacks run outside it, so an observer may
            // add or remove observers during onUpdate without changing who is called this round.
            arrLocal = new NetDataListener[observers.size()];

            observers.toArray(arrLocal);
        }

        if (arrLocal != null) {

            for (NetDataListener<T> observer : arrLocal)
                observer.onUpdate((T) data);
        }
    }
}
