package com.dalsaria.dbmusic.business.unpeeklivedata;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * A MutableLiveData that can also be observed as a stream of events: an observer added with
 * observeInActivity, observeInFragment or observeEvent gets only the values set after it was
 * added, never the one already held (no "peeking" at an old event when a page is re-created).
 * observe, observeData and bindObserver keep LiveData's usual behaviour and deliver the current
 * value too.
 */
public class UnPeekLiveData<T> extends MutableLiveData<T> {

    /**
     * Counts the values set; each event observer remembers the count it started at.
     */
    private int version = 0;

    public UnPeekLiveData() {
        super();
    }

    public UnPeekLiveData(T value) {
        super(value);
        version++;
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    /**
     * New values only, for as long as the activity lives.
     */
    public void observeInActivity(@NonNull FragmentActivity activity, @NonNull Observer<? super T> observer) {
        observeEvent(activity, observer);
    }

    /**
     * New values only, for as long as the fragment's view lives.
     */
    public void observeInFragment(@NonNull Fragment fragment, @NonNull Observer<? super T> observer) {
        observeEvent(fragment.getViewLifecycleOwner(), observer);
    }

    /**
     * New values only, for as long as owner lives.
     */
    public void observeEvent(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, new EventObserver(observer, version));
    }

    /**
     * The current value (if any) and every later one, for as long as owner lives.
     */
    public void observeData(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, observer);
    }

    public void bindObserver(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, observer);
    }

    private final class EventObserver implements Observer<T> {
        private final Observer<? super T> observer;
        private int seenVersion;

        EventObserver(Observer<? super T> observer, int startVersion) {
            this.observer = observer;
            this.seenVersion = startVersion;
        }

        @Override
        public void onChanged(T t) {
            if (version > seenVersion) {
                seenVersion = version;
                observer.onChanged(t);
            }
        }
    }
}
