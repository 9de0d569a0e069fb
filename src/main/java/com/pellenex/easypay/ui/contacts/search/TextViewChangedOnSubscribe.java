/*
 * Bridges TextView edits into an RxJava Observable: addTextViewWatcher hooks a watcher onto the
 * view, call stores the subscriber when the Observable is subscribed, and each finished edit
 * pushes the whole text to that subscriber. Edits made before subscription, or after
 * unsubscribing, are dropped.
 */
package com.pellenex.easypay.ui.contacts.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits the text of a TextView after each change, for as long as the subscriber stays subscribed.
 */
public class TextViewChangedOnSubscribe implements Observable.OnSubscribe<String> {

    private Subscriber<? super String> subscriber;

    public void addTextViewWatcher(TextView tv) {
        tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (subscriber != null && !subscriber.isUnsubscribed()) {
                    subscriber.onNext(s.toString());
                }
            }
        });
    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        // Each subscription replaces the stored subscriber, so only the latest one receives text.
        this.subscriber = subscriber;
    }
}
