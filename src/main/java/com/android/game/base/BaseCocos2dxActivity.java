/*
 * Base activity that ties RxJava subscriptions to its lifetime: subclasses register them with
 * addDisposable, and onDestroy disposes them after the parent's teardown.
 */
package com.android.game.base;

import org.cocos2dx.lib.Cocos2dxActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The game activity's base: subscriptions added here end with the activity.
 */
public abstract class BaseCocos2dxActivity extends Cocos2dxActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes everything added so far but, unlike dispose, leaves the container open
        // for later adds.
        disposables.clear();
    }
}
