// The interface the DataBinding compiler generates for an app; this build has no DataBinding
// compiler, and the app's checked-in DataBinding classes (databinding/FragmentVolumeAdjust*) name it.
// The app declares no binding adapters, so it has no members.
package androidx.databinding;

/**
 * It has no members; the bindings accept null for it because nothing reads from it.
 */
public interface DataBindingComponent {
}
