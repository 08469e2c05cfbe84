// Stand-in for the data binding library's runtime, written for this project because no served jar
// holds it.
package android.databinding;

/**
 * Holds the binding adapters that need an instance. The generated classes only pass it along.
 */
public interface DataBindingComponent {
}
