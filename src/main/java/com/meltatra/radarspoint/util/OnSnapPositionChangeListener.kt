/*
 * Callback that receives the adapter position of a newly snapped item.
 */
package com.meltatra.radarspoint.util

interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
