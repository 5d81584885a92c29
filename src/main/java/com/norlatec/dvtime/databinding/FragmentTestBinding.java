/*
 * Stores the two Button views of the fragment_test layout, btn and btnLoginOut. It assigns them
 * after handing the binding component, root and tracked-field count to the ViewDataBinding
 * constructor.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;

/** Hand-written stand-in for the generated binding base class of res/layout/fragment_test.xml. */
public abstract class FragmentTestBinding extends ViewDataBinding {
    public final Button btn; // @+id/btn
    public final Button btnLoginOut; // @+id/btn_login_out

    protected FragmentTestBinding(Object bindingComponent, View root, int localFieldCount,
            Button btn, Button btnLoginOut) {
        super(bindingComponent, root, localFieldCount);
        this.btn = btn;
        this.btnLoginOut = btnLoginOut;
    }
}
