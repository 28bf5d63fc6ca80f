/* Stand-in for the data binding runtime's DataBindingComponent (android.databinding), not served: empty marker. */
package android.databinding;

public interface DataBindingComponent {
}
