/*
 * Dialog button listener that dismisses its dialog whichever button was pressed.
 */
package com.norlatec.dvtime.fragment

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }
}
