/*
 * Pairs a button label with a click handler that defaults to a no-op.
 */
package com.solronex.mobile.newenergy.util

data class BtnConfig(val txt: String, val handler: (()->Unit) = {  })
