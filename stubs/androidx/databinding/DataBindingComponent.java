// Stand-in for androidx.databinding.DataBindingComponent of the databinding runtime (not served).
package androidx.databinding;

public interface DataBindingComponent {
}
