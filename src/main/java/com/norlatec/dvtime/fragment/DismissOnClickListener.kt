/*
 * Stateless shared dialog handler that dismisses the clicked dialog for any button.
 */
package com.norlatec.dvtime.fragment

import android.content.DialogInterface

object DismissOnClickListener : DialogInterface.OnClickListener
{
    override fun onClick(dialog: DialogInterface, which: Int)
    {
        dialog.dismiss()
    }
}
