package com.norlatec.dvtime.entity

/**
 * One option of a camera menu: name is the text shown, value the menu id sent to the camera.
 */
class DataBean(val name: String, val value: String) {

    // The options picker shows each item's toString().
    override fun toString(): String {
        return name
    }
}
