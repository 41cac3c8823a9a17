// Stand-in for androidx.databinding.ObservableField of the databinding runtime (not served):
// get/set, notifying its callbacks on a change.
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private T value;

    public ObservableField() {
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
