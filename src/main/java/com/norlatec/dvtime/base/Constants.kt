package com.norlatec.dvtime.base

/**
 * Screen size in px, set by BaseApplication at start.
 */
class Constants {
    companion object {
        @JvmField
        var DISPLAYW = 0

        @JvmField
        var DISPLAYH = 0
    }
}
