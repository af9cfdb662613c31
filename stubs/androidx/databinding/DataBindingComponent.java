// Stand-in for the data-binding runtime's androidx.databinding.DataBindingComponent (the
// databinding-runtime library is not served): the component that the binding classes are handed.
// The app declares no binding adapters that need an instance, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
