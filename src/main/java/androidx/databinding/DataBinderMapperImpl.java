// The mapper the DataBinding compiler generates for an app; this build has no DataBinding compiler.
// DataBindingUtil creates it by this name and ViewDataBinding.inflateInternal asks it for the binding
// of an inflated layout: it maps the app's two DataBinding layouts (fragment_volume_adjust and
// fragment_volume_adjust_cbus, whose roots carry the tag "layout/<name>_0") to their binding classes.
// The app declares no binding variables, so it has no BR ids.
package androidx.databinding;

import android.view.View;

import com.miretro.streammagic.R;
import com.miretro.streammagic.databinding.FragmentVolumeAdjustBindingImpl;
import com.miretro.streammagic.databinding.FragmentVolumeAdjustCbusBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Only the two DataBinding layouts are mapped; any other layout id gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_volume_adjust) {
            // A root without the matching tag throws here rather than binding views from a
            // different layout.
            checkTag(view, "layout/fragment_volume_adjust_0");
            return new FragmentVolumeAdjustBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_volume_adjust_cbus) {
            checkTag(view, "layout/fragment_volume_adjust_cbus_0");
            return new FragmentVolumeAdjustCbusBindingImpl(component, view);
        }
        return null;
    }

    /**
     * Neither layout is bound from several root views, so this form always gives null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/fragment_volume_adjust_0".equals(tag)) {
            return R.layout.fragment_volume_adjust;
        }
        if ("layout/fragment_volume_adjust_cbus_0".equals(tag)) {
            return R.layout.fragment_volume_adjust_cbus;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 is the "_all" id; with no other ids declared, every other id gives null.
        return localId == 0 ? "_all" : null;
    }

    private static void checkTag(View view, String expected) {
        if (!expected.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag of the layout root is invalid: " + view.getTag());
        }
    }
}
