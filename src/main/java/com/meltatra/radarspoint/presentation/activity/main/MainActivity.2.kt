package com.meltatra.radarspoint.presentation.activity.main

/**
 * Top-level constant, so other files can use it without a MainActivity instance.
 */
const val MY_REQUEST_CODE = 101
