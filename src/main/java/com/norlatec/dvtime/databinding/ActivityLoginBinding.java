/*
 * Holds typed references to two DeletableEditText views and a Button from one layout, set once by
 * a subclass constructor and read by callers as fields.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import com.norlatec.dvtime.view.DeletableEditText;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_login.xml. */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    public final DeletableEditText edtUserName;
    public final DeletableEditText edtUserPwd;
    public final Button tvLogin;

    protected ActivityLoginBinding(Object bindingComponent, View root, int localFieldCount,
            DeletableEditText edtUserName, DeletableEditText edtUserPwd, Button tvLogin) {
        // ViewDataBinding receives the component, root and observed-field count before the three
        // fields are assigned.
        super(bindingComponent, root, localFieldCount);
        this.edtUserName = edtUserName;
        this.edtUserPwd = edtUserPwd;
        this.tvLogin = tvLogin;
    }
}
