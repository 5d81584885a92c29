/*
 * Gives callers typed, final references to the register screen's three DeletableEditText inputs
 * and its Button; the Impl subclass locates these views and passes them in through the
 * constructor.
 */
package com.norlatec.dvtime.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import com.norlatec.dvtime.view.DeletableEditText;

/** Hand-written stand-in for the generated binding base class of res/layout/activity_register.xml. */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
    public final DeletableEditText edtUserName;
    public final DeletableEditText edtUserPwd;
    public final DeletableEditText edtUserPwd2;
    public final Button tvRegister;

    /**
     * Each field is assigned exactly once, after the ViewDataBinding constructor has stored the
     * root; a null argument is stored as is.
     */
    protected ActivityRegisterBinding(Object bindingComponent, View root, int localFieldCount,
            DeletableEditText edtUserName, DeletableEditText edtUserPwd, DeletableEditText edtUserPwd2,
            Button tvRegister) {
        super(bindingComponent, root, localFieldCount);
        this.edtUserName = edtUserName;
        this.edtUserPwd = edtUserPwd;
        this.edtUserPwd2 = edtUserPwd2;
        this.tvRegister = tvRegister;
    }
}
