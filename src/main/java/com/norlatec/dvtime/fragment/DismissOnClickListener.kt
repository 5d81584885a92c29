package com.norlatec.dvtime.fragment

import android.content.DialogInterface

/**
 * Shared stateless listener; any dialog button that uses it just closes the dialog.
 */
object DismissOnClickListener : DialogInterface.OnClickListener
{
    override fun onClick(di: DialogInterface, i: Int)
    {
        di.dismiss()
    }
}
